/*
 * Click handler for the title bar's forward icon. It moves the layout's WebView one page forward,
 * but only when its history allows.
 */
package com.mellerel.framework.userAgreement.web;

import android.view.View;

 class GoClickListener implements View.OnClickListener {

    public final WebLayout layout;

    public GoClickListener(WebLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mWebView != null && layout.mWebView.canGoForward()) {
            layout.mWebView.goForward();
        }
    }
}
