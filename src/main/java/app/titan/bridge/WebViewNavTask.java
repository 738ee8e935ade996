/*
 * Runnable that, in mode 0, makes the web view pass its touches to the game view through a
 * TouchForwarder, replacing any earlier touch listener; in any other mode it navigates the web
 * view back one page.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewNavTask implements Runnable {
    public final int mode;
    public final TitanWebView webView;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                webView.webView.setOnTouchListener(new TouchForwarder());
                break;
            default:
                webView.webView.goBack();
                break;
        }

    }

    public WebViewNavTask(final TitanWebView webView, final int mode) {
        this.mode = mode;
        this.webView = webView;
    }
}
