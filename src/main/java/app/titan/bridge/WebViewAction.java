/*
 * Runnable whose mode chooses an action on an untyped target. Mode 0 empties a TitanWebView's page
 * and hides its parent. Mode 1 hides a TitanWebView and restores the game's keyboard and system UI
 * state. Any other mode stores in the owner's backAvailable whether the owner's web view can go
 * back.
 */
package app.titan.bridge;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewAction implements Runnable {
    public final int mode;
    public final Object webObj;

    @Override
    public final void run() {
        switch (mode) {
            // History and cache are cleared and about:blank is loaded, leaving an empty page
            // before memory is freed and the parent is set to GONE.
            case 0:
                ((TitanWebView)webObj).hide();
                ((TitanWebView)webObj).webView.clearHistory();
                ((TitanWebView)webObj).webView.clearCache(true);
                ((TitanWebView)webObj).webView.loadUrl("about:blank");
                ((TitanWebView)webObj).webView.freeMemory();
                ((View) ((TitanWebView)webObj).webView.getParent()).setVisibility(View.GONE);
                break;
            case 1: {
                final TitanWebView titanWebView = (TitanWebView) webObj;
                // Setting alpha to 0 together with INVISIBLE hides the view while it keeps its
                // place in the layout.
                titanWebView.webView.setAlpha(0.0f);
                titanWebView.webView.setVisibility(View.INVISIBLE);
                final GameApp gameApp = GameApp.getInstance();
                final InputMethodManager inputMethodManager = (InputMethodManager) gameApp.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The keyboard is closed through the web view's window token before focus is
                    // cleared.
                    inputMethodManager.hideSoftInputFromWindow(titanWebView.webView.getWindowToken(), 0);
                }
                titanWebView.webView.clearFocus();
                gameApp.setSystemUiVisibility();
                // System UI visibility is applied once now and once again after 2000 ms.
                gameApp.setSystemUiVisibilityDelayed(2000L);
                // This restores the soft input mode that WebViewLayoutTask saved before it
                // switched the window to adjust-pan.
                titanWebView.applySoftInputMode(titanWebView.savedSoftInputMode);
                break;
            }
            default:
                ((TitanWebView.TitanWebViewClient) webObj).owner.backAvailable = ((TitanWebView.TitanWebViewClient) webObj).owner.webView.canGoBack();
                break;
        }

    }

    public WebViewAction(final int mode, final Object webObj) {
        this.mode = mode;
        this.webObj = webObj;
    }
}
