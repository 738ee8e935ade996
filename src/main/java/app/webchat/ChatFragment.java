/*
 * Builds the chat screen in code and wires it to the page. onCreateView creates the web view and
 * the progress bar, lays them out through HelpCenterFragment.page, registers a ChatSession as the
 * page's bridge and loads the server's chat url. The session calls back through ChatListener to
 * reveal the view, hide the progress bar, reload or restart the chat.
 */
package app.webchat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.PlatformResultListener;

import app.helpcenter.HelpCenterFragment;
import app.sdk.SdkInstance;
import cache.ContentStore;
import host.ChatHost;
import user.UserManager;

/**
 * The web chat screen: the SDK server's chat page in a web view, with a progress bar until the
 * page is ready. The page talks to the app through a ChatSession, and decides what a back press
 * does; the ChatHost that hosts this screen handles those it leaves.
 */
public class ChatFragment extends Fragment implements ChatListener {
    public ChatHost chatHost;
    public WebView webView;
    public ProgressBar progress;
    public String url;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // chatHost stays null when the activity is not a ChatHost.
        if (activity instanceof ChatHost) {
            chatHost = (ChatHost) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        SdkInstance sdk = SdkInstance.instance;
        webView = new WebView(context);
        progress = new ProgressBar(context);
        View layout = HelpCenterFragment.page(webView, progress);
        ChatSession session = new ChatSession(this, sdk.chatData, new ContentStore(context), new PlatformResultListener(0, sdk.settings), new UserManager(sdk.settings), webView);
        // The page sees the session as window.SupportBridge; renaming it breaks every call the
        // page makes.
        webView.addJavascriptInterface(session, "SupportBridge");
        // Kept so that onReset can load the same address again, <serverUrl>/webchat.
        url = SdkInstance.serverUrl(sdk.settings) + "/webchat";
        webView.loadUrl(url);
        return layout;
    }

    @Override
    public void attachWebView(WebView view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReady() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    /** The user's data was reset: the chat starts afresh. */
    @Override
    public void onReset() {
        progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** Asks the page whether it handles the back press; the answer goes to the host. */
    public void onBackPressed() {
        // The expression yields false when the page defines no onNativeBackPress, and that
        // function's result otherwise. The result reaches BackPressCallback as JSON text.
        webView.evaluateJavascript("typeof onNativeBackPress === 'function' && onNativeBackPress()", new BackPressCallback(this));
    }

    @Override
    public void onDestroy() {
        // SdkInstance.instance must still be set here. The analytics call runs before the
        // fragment's own teardown.
        SdkInstance.instance.analytics.quit("webchat");
        super.onDestroy();
    }
}
