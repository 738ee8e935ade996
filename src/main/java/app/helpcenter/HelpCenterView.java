/*
 * Lists the callbacks a help-center web screen offers: progress and error display, page loading,
 * history, refresh, resume and intent launching.
 */
package app.helpcenter;

import android.content.Intent;
import android.webkit.WebView;

public interface HelpCenterView {
    void clearHistory();

    void hideProgress();

    void loadUrl(String url);

    void onResume();

    void refresh();

    void setWebView(WebView webView);

    void showError();

    void showProgress();

    void startIntent(Intent intent);
}
