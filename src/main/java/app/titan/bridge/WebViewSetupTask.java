/*
 * Runnable that, on its first run, adds a full-window FrameLayout as container to GameApp's window
 * and sets flag from the current orientation. It then installs a TitanWebChromeClient tied to
 * parent and calls createWebView. If that produces a webView, it attaches a KeyboardLayoutListener
 * and adds a second, hidden full-window customViewContainer.
 */
package app.titan.bridge;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

/**
 * Builds the web view once. When the TitanWebView already has its webView, run does nothing.
 */
public final class WebViewSetupTask implements Runnable {
    public final TitanWebView webView;
    public final GameApp gameApp;
    public final TitanWebView parent;
    public final boolean debugEnabled;

    @Override
    public final void run() {
        if (webView.webView == null) {
            // flag is true only when the configuration is landscape at setup time. TranslateTask
            // and WebViewLayoutTask read it together with transparent.
            webView.flag = gameApp.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            webView.container = new FrameLayout(gameApp);
            FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            gameApp.getWindow().addContentView(webView.container, matchParent);
            webView.chromeClient = new TitanWebView.TitanWebChromeClient(webView, parent);
            webView.createWebView();
            // If createWebView leaves webView null, the listener, the custom view container and
            // the debugging switch are skipped, but container stays in the window.
            if (webView.webView != null) {
                webView.webView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(webView));
                webView.customViewContainer = new FrameLayout(gameApp);
                final ViewGroup.MarginLayoutParams matchParent2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // customViewContainer starts out GONE and is added after container, so it lies
                // above container once shown.
                webView.customViewContainer.setVisibility(View.GONE);
                matchParent2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                gameApp.getWindow().addContentView(webView.customViewContainer, matchParent2);
                if (debugEnabled) {
                    // This is a static WebView switch, so it applies to every web view in the
                    // process.
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    public WebViewSetupTask(final TitanWebView webView, final GameApp gameApp, final TitanWebView parent, final boolean debugEnabled) {
        this.webView = webView;
        this.gameApp = gameApp;
        this.parent = parent;
        this.debugEnabled = debugEnabled;
    }
}
