/*
 * Runnable that sets the wrapped web view's alpha to the value captured at construction, each time
 * it runs.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

public final class AlphaTask implements Runnable {
    public final TitanWebView webView;
    public final float alpha;

    @Override
    public final void run() {
        webView.webView.setAlpha(this.alpha);
    }

    public AlphaTask(final TitanWebView webView, final float alpha) {
        this.webView = webView;
        this.alpha = alpha;
    }
}
