/*
 * Runnable with two modes over an untyped target. Mode 0 loads url into a TitanWebView and records
 * it in the view's url field. Any other mode passes url to onReceivedError on the
 * TitanWebViewClient's webView.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewLoadTask implements Runnable {
    public final int mode;
    public final Object target;
    public final String url;

    @Override
    public final void run() {
        switch (mode)
        {
            case 0:
            {
                final TitanWebView titanWebView = ((TitanWebView) target);
                final String url = this.url;
                // When the TitanWebView has no webView yet, the url is neither loaded nor
                // recorded.
                if (titanWebView.webView != null) {
                    titanWebView.webView.loadUrl(url);
                    // url is recorded only after loadUrl has returned.
                    titanWebView.url = url;
                    return;
                }
                break;
            }

            default:
            {
                final TitanWebView.TitanWebViewClient webViewClient = (TitanWebView.TitanWebViewClient) target;
                final String url = this.url;
                webViewClient.webView.onReceivedError(url);
                return;
            }
        }
    }

    public WebViewLoadTask(final int mode, final String url, final Object target) {
        this.mode = mode;
        this.target = target;
        this.url = url;
    }
}
