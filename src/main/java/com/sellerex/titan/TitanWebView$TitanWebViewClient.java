package com.sellerex.titan;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import app.titan.bridge.WebViewLoadTask;
import app.titan.bridge.WebViewAction;
import app.titan.bridge.WebViewDispatchTask;
import app.titan.bridge.WebViewRestoreTask;
import app.titan.bridge.PageStartedTask;

/**
 * createWebView passes the same instance as both owner and webView.
 */
public class TitanWebView$TitanWebViewClient
extends WebViewClient {
    public final TitanWebView owner;
    public TitanWebView webView;

    public TitanWebView$TitanWebViewClient(TitanWebView owner, TitanWebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    /**
     * Only the URL goes to the load task, which runs on the view thread.
     */
    public final void reportError(String string, CharSequence charSequence) {
        Objects.toString(charSequence);
        Runnable runnable = new WebViewLoadTask(1, string, this);
        GameApp.getInstance().runOnView(runnable);
    }

    /**
     * Two steps: a finish action on the UI thread, then the native notification through runOnView.
     */
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GameApp app = GameApp.getInstance();
        Runnable finishTask = new WebViewAction(2, this);
        app.runOnUiThread(finishTask);
        Runnable notifyTask = new WebViewDispatchTask(this, url, 2);
        app.runOnView(notifyTask);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Runnable task = new PageStartedTask(this, url);
        GameApp.getInstance().runOnView(task);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.reportError(failingUrl, description);
    }

    /**
     * Returning true tells WebView that the app handled the renderer loss, so the app process is
     * not killed. The visibility at the time of the loss is passed on for restoring. Without a
     * GameApp nothing is rebuilt.
     */
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        int n = webView.getVisibility();
        if (GameApp.getInstance() != null) {
            GameApp.getInstance().runOnUiThread(new WebViewRestoreTask(this, n));
        }
        return true;
    }

    /**
     * The native side decides; true means the WebView does not load the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String string) {
        super.shouldOverrideUrlLoading(webView, string);
        GameApp.getInstance();
        return this.webView.shouldOverrideUrlLoading(string);
    }

    @TargetApi(value=23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        int errorCode = error.getErrorCode();
        CharSequence description = error.getDescription();
        String url = request.getUrl().toString();
        this.reportError(url, description);
    }

    @TargetApi(value=23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        int statusCode = response.getStatusCode();
        String reasonPhrase = response.getReasonPhrase();
        String url = request.getUrl().toString();
        this.reportError(url, reasonPhrase);
    }

}
