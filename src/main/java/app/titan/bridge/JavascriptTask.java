/*
 * Runnable that runs a script in the wrapped web view by loading the stored text, unchanged,
 * behind a javascript: prefix.
 */
package app.titan.bridge;

import com.sellerex.titan.TitanWebView;

public final class JavascriptTask implements Runnable {
    public final TitanWebView webView;
    public final String script;

    @Override
    public final void run() {
        webView.webView.loadUrl("javascript:" + this.script);
    }

    public JavascriptTask(TitanWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }
}
