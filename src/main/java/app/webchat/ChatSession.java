/*
 * The object the chat page calls through the JavaScript bridge, holding the stores those calls act
 * on. Page events that change the screen are posted to the web view's thread as tasks that reach
 * the screen through listenerRef. Calls that save data are queued on the SDK's task queue. Only
 * getConfig answers at once.
 */
package app.webchat;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.PlatformResultListener;

import java.lang.ref.WeakReference;

import app.sdk.SdkInstance;
import app.support.BackgroundTask;
import cache.ContentStore;
import user.UserManager;

/**
 * The web chat's session and the bridge its page calls: what the page tells the app reaches the
 * session's stores on the SDK's thread, and its listener on the web view's thread.
 */
public class ChatSession {
    /**
     * Held weakly, so the session kept by the web view does not keep the screen alive; once the
     * screen is collected, get() returns null.
     */
    public final WeakReference<ChatListener> listenerRef;
    public final Object databaseManager;
    public final ContentStore contentStore;
    public final PlatformResultListener genericDataManager;
    public final UserManager userManager;
    public final WebView webView;

    public ChatSession(ChatListener listener, Object databaseManager, ContentStore contentStore, PlatformResultListener genericDataManager, UserManager userManager, WebView webView) {
        this.listenerRef = new WeakReference<ChatListener>(listener);
        this.databaseManager = databaseManager;
        this.contentStore = contentStore;
        this.genericDataManager = genericDataManager;
        this.userManager = userManager;
        this.webView = webView;
    }

    /**
     * Needs SdkInstance.instance to be set; every bridge call that saves data goes through here.
     */
    private static void store(Runnable task) {
        SdkInstance.instance.taskQueue.submit(task);
    }

    /** The page has loaded and can be shown. */
    @JavascriptInterface
    public void onWebchatLoaded() {
        // Bridge methods run on a WebView background thread rather than the UI thread, so screen
        // work is posted to the web view.
        webView.post(new BackgroundTask(this, webView, 2));
    }

    @JavascriptInterface
    public void onWebchatReady() {
        webView.post(new TokenSyncTask(this, 1));
    }

    @JavascriptInterface
    public void refresh() {
        webView.post(new ChatTask(this, 1));
    }

    @JavascriptInterface
    public void resetUser() {
        webView.post(new UserDataTask(this, 1));
    }

    @JavascriptInterface
    public void clearCache() {
        store(new ChatTask(this, 0));
    }

    @JavascriptInterface
    public void saveWebchatData(String data) {
        store(new PayloadTask(this, data, 0));
    }

    @JavascriptInterface
    public void setGenericSdkData(String data) {
        store(new PayloadTask(this, data, 1));
    }

    @JavascriptInterface
    public void onPushTokenSynced() {
        store(new TokenSyncTask(this, 0));
    }

    @JavascriptInterface
    public void clearAnonymousUser() {
        store(new UserDataTask(this, 0));
    }

    @JavascriptInterface
    public String getConfig() {
        // Answered at once on the bridge thread, from the support options and settings.
        return app.support.ChatFragment.config();
    }
}
