/*
 * Runnable whose mode decides how arg1 and arg2 are cast. Mode 0 loads the string arg2 as HTML
 * into the TitanWebView arg1. Mode 1 installs on arg1 a swipe detector that acts on the
 * TitanWebView arg2. Other modes pass the string arg2 to onPageFinished on arg1's
 * TitanWebViewClient.
 */
package app.titan.bridge;

import android.view.GestureDetector;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.TitanWebView.TitanWebViewClient;

public final class WebViewDispatchTask implements Runnable {
    public final int mode;
    public final Object arg1;
    public final Object arg2;

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                TitanWebView titanWebView = (TitanWebView)this.arg1;
                TitanWebView swipeTarget = (TitanWebView)this.arg2;
                // The detector uses the GameApp instance as its context. The new touch listener
                // replaces any touch listener set earlier, such as a TouchForwarder.
                GestureDetector gestureDetector = new GestureDetector(GameApp.getInstance(), new SwipeGestureListener(swipeTarget));
                titanWebView.webView.setOnTouchListener(new GestureTouchListener(gestureDetector));
                break;
            }
            default: {
                ((TitanWebViewClient)this.arg1).webView.onPageFinished((String) arg2);
                break;
            }
            case 0: {
                TitanWebView titanWebView = (TitanWebView)this.arg1;
                String html = (String)this.arg2;
                // arg2 is loaded as UTF-8 text/html, not URL-encoded data, so "#" and "%" stay as
                // they are. Case 0 is last, so omitting break is harmless.
                titanWebView.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }

    }

    public WebViewDispatchTask(final Object arg1, final Object arg2, final int mode) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.mode = mode;
    }
}
