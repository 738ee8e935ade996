/*
 * Carries a page-start URL from a web view client and, when run, passes it to that client's
 * webView.onPageStarted.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

/**
 * Notifies the WebView that page loading has started.
 */
public final class PageStartedTask implements Runnable {

    public final TitanWebView.TitanWebViewClient client;
    public final String url;

    public PageStartedTask(TitanWebView.TitanWebViewClient client,
                           String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void run() {
        client.webView.onPageStarted(url);
    }
}
