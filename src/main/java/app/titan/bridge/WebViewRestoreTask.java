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
        TitanWebView.TitanWebViewClient c = client;
        int vis = visibility;
        String savedUrl = c.owner.url;
        float alpha = c.owner.webView.getAlpha();

        // Tear down old WebView
        c.owner.container.removeView(c.owner.webView);
        // The view is removed from its container before it is destroyed, so the container never
        // holds a destroyed WebView.
        c.owner.webView.destroy();

        c.owner.webView = null;

        // Re-create WebView
        c.owner.createWebView();

        // Restore saved layout params
        if (c.owner.layoutParams != null) {
            // The saved params go on the new WebView, which also takes the old one's alpha below.
            c.owner.webView.setLayoutParams(c.owner.layoutParams);
        }

        // Re-load URL
        if (c.owner.url != null) {
            c.owner.webView.loadUrl(c.owner.url);
        }

        // Visibility and alpha are applied last, after the load starts, using the values captured
        // before the rebuild.
        c.owner.webView.setVisibility(vis);
        c.owner.webView.setAlpha(alpha);
    }
}
