/*
 * Runnable that reloads the wrapped web view in mode 0 and calls hideNative on the TitanWebView in
 * any other mode.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewCommandTask implements Runnable {
    public final int mode;
    public final TitanWebView webView;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                webView.webView.reload();
                break;
            default:
                webView.hideNative();
                break;
        }
    }

    public WebViewCommandTask(final TitanWebView webView, final int mode) {
        this.mode = mode;
        this.webView = webView;
    }
}
