/*
 * Exposes methods to the page's JavaScript through @JavascriptInterface and turns each call into a
 * task object that carries this bridge. View-related calls are posted to the WebView held in c,
 * while storage calls are submitted to SdkInstance's task queue. getConfig alone answers
 * synchronously, from ChatFragment.config(). JavaScript calls arrive on a thread of the WebView's
 * own, so none of these methods touches the view directly.
 */
package com.google.android.material.internal;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.helpcenter.CleanupTask;
import app.helpcenter.ConfigStoreTask;
import app.helpcenter.ViewCallbackTask;
import app.sdk.SdkInstance;
import app.support.BackgroundTask;
import app.support.ChatFragment;

/**
 * Small holder of four values, used by the support SDK both for its device metadata (a the
 * settings, b the PlatformInfo, c and d maps) and for its help-center bridge (a a weak reference to
 * the HelpCenterView, b the ConfigManager, c the page's WebView, d the help center's
 * ResourceCache). As the bridge, the page calls its methods: what concerns the view runs on the web
 * view's thread, what is stored on the SDK's thread.
 */
public final class HelpCenterBridge {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public HelpCenterBridge(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * c is cast on every call, so a bridge built with a c that is not a WebView throws
     * ClassCastException on the first view call.
     */
    private void view(Runnable task) {
        ((WebView) this.c).post(task);
    }

    private static void store(Runnable task) {
        // SdkInstance.instance must already be set when the page calls a storage method.
        SdkInstance.instance.taskQueue.submit(task);
    }

    @JavascriptInterface
    public void showLoader() {
        // The integer chooses the ViewCallbackTask action: 0 here, 1 for hideLoader and 2 for
        // onLoadError.
        view(new ViewCallbackTask(this, 0));
    }

    @JavascriptInterface
    public void hideLoader() {
        view(new ViewCallbackTask(this, 1));
    }

    @JavascriptInterface
    public void onLoadError() {
        view(new ViewCallbackTask(this, 2));
    }

    /** The page has loaded and can be shown. */
    @JavascriptInterface
    public void onHelpCenterLoaded() {
        // The WebView in c is also passed to the task as its own argument, together with mode 4.
        view(new BackgroundTask(this, this.c, 4));
    }

    @JavascriptInterface
    public void refresh() {
        // refresh and clearCache both use CleanupTask but differ in mode and thread: mode 1 runs
        // on the view, mode 0 on the SDK queue.
        view(new CleanupTask(this, 1));
    }

    @JavascriptInterface
    public void clearCache() {
        store(new CleanupTask(this, 0));
    }

    @JavascriptInterface
    public void addAdditionalData(String json) {
        store(new ConfigStoreTask(this, json, 0));
    }

    @JavascriptInterface
    public void removeAdditionalData(String json) {
        // This BackgroundTask constructor takes the mode first, then the JSON, then the bridge.
        store(new BackgroundTask(3, json, this));
    }

    @JavascriptInterface
    public void saveConfig(String json) {
        store(new ConfigStoreTask(this, json, 1));
    }

    @JavascriptInterface
    public String getConfig() {
        // Runs on the calling JavaScript thread and returns its value straight to the page.
        return ChatFragment.config();
    }
}
