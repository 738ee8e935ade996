package com.sellerex.titan;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.titan.bridge.FileChooserResultListener;

public class TitanWebView$TitanWebChromeClient
extends WebChromeClient {
    public final TitanWebView webView;

    /**
     * The second argument is not used.
     */
    public TitanWebView$TitanWebChromeClient(TitanWebView webView, TitanWebView webView2) {
        this.webView = webView;
    }

    /**
     * A second request is refused at once through its own callback, so the page is not left
     * waiting.
     */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (TitanWebView.fullscreenView != null) {
            callback.onCustomViewHidden();
            return;
        }
        TitanWebView.fullscreenView = view;
        TitanWebView.activeChromeClient = this;
        this.webView.customViewContainer.setVisibility(0);
        this.webView.customViewContainer.addView(view);
        this.webView.customViewCallback = callback;
    }

    /**
     * Does nothing when no custom view is showing. The statics are cleared last, so hideCustomView
     * will not reach this client again.
     */
    public void onHideCustomView() {
        super.onHideCustomView();
        if (TitanWebView.fullscreenView == null) {
            return;
        }
        this.webView.customViewContainer.setVisibility(8);
        TitanWebView.fullscreenView.setVisibility(8);
        this.webView.customViewContainer.removeView(TitanWebView.fullscreenView);
        this.webView.customViewCallback.onCustomViewHidden();
        TitanWebView.fullscreenView = null;
        TitanWebView.activeChromeClient = null;
    }

    @TargetApi(value=21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (this.webView.filePathCallback != null) {
            this.webView.filePathCallback.onReceiveValue(null);
        }
        this.webView.filePathCallback = callback;
        Intent intent = fileChooserParams.createIntent();
        try {
            GameApp.getInstance().startActivityForResult(intent, 41019);
            GameApp.getInstance().addActivityResultListener(new FileChooserResultListener(this.webView));
        }
        catch (ActivityNotFoundException e) {
            this.webView.filePathCallback = null;
            return false;
        }
        return true;
    }
}
