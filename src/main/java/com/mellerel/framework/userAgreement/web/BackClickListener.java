/*
 * Click handler for the title bar's back icon. It moves the layout's WebView one page back, but
 * only when its history allows.
 */
package com.mellerel.framework.userAgreement.web;

import android.view.View;

 class BackClickListener implements View.OnClickListener {
    public final WebLayout layout;

    public BackClickListener(WebLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mWebView != null && layout.mWebView.canGoBack()) {
            layout.mWebView.goBack();
        }
    }
}
