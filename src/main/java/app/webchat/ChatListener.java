/*
 * ChatFragment implements these to attach, show, reload or restart its chat page.
 */
package app.webchat;

import android.webkit.WebView;

/**
 * What the web chat's session tells its screen.
 */
public interface ChatListener {
    void attachWebView(WebView webView);

    void onRefresh();

    void onReady();

    void onReset();
}
