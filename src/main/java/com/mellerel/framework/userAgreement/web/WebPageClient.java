/*
 * Keeps the layout's back and forward icons in step with the WebView's history after each page
 * load, and loads clicked links in that same WebView.
 */
package com.mellerel.framework.userAgreement.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

 class WebPageClient extends WebViewClient {
    public final WebLayout layoutOwner;

    public WebPageClient(WebLayout layoutOwner) {
        this.layoutOwner = layoutOwner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // mWebView is non-null here, because setUrl installs this client only when it exists. For
        // example, after going back from a second page, canGoForward is true and the forward icon
        // turns active.
        if (layoutOwner.mWebView.canGoBack()) {
            layoutOwner.changeStatus(layoutOwner.ivBack, "wbview_back");
        } else {
            layoutOwner.changeStatus(layoutOwner.ivBack, "wbview_unback");
        }

        if (layoutOwner.mWebView.canGoForward()) {
            layoutOwner.changeStatus(layoutOwner.ivGO, "wbview_go");
        } else {
            layoutOwner.changeStatus(layoutOwner.ivGO, "wbview_ungo");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Link navigations are loaded into this same WebView, once: true tells it not to load them
        // again.
        view.loadUrl(url);
        return true;
    }
}
