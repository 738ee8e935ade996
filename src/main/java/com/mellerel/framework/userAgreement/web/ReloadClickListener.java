/*
 * Reloads the current page of the layout's WebView on click, and does nothing when the WebView was
 * never created.
 */
package com.mellerel.framework.userAgreement.web;

import android.view.View;

 class ReloadClickListener implements View.OnClickListener {
    public final WebLayout layout;

    public ReloadClickListener(WebLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mWebView != null) {
            layout.mWebView.reload();
        }
    }
}
