package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

/**
 * Re-creates the WebView and reloads its URL.
 */
public final class WebViewRestoreTask implements Runnable {

    public final TitanWebView.TitanWebViewClient client;
    public final int visibility;

    public WebViewRestoreTask(TitanWebView.TitanWebViewClient client,
                              int visibility) {
        this.client = client;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        float alpha = client.owner.webView.getAlpha();

        // Tear down old WebView
        client.owner.container.removeView(client.owner.webView);
        // The view is removed from its container before it is destroyed, so the container never
        // holds a destroyed WebView.
        client.owner.webView.destroy();

        client.owner.webView = null;

        // Re-create WebView
        client.owner.createWebView();

        // Restore saved layout params
        if (client.owner.layoutParams != null) {
            // The saved params go on the new WebView, which also takes the old one's alpha below.
            client.owner.webView.setLayoutParams(client.owner.layoutParams);
        }

        // Re-load URL
        if (client.owner.url != null) {
            client.owner.webView.loadUrl(client.owner.url);
        }

        // Visibility and alpha are applied last, after the load starts, using the values captured
        // before the rebuild.
        client.owner.webView.setVisibility(visibility);
        client.owner.webView.setAlpha(alpha);
    }
}
