package app.helpcenter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.internal.HelpCenterBridge;
import com.sellerex.titan.R;

import java.lang.ref.WeakReference;

import app.sdk.SdkInstance;

/**
 * The help center screen: the SDK server's help-center page in a web view, opened at the mode and
 * ids of its arguments. The page talks to the app through a HelpCenterBridge, which shows progress,
 * errors and the page itself here.
 */
public class HelpCenterFragment extends Fragment implements HelpCenterView {
    public WebView webView;
    public ProgressBar progress;
    public TextView error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        SdkInstance sdk = SdkInstance.instance;
        webView = new WebView(context);
        progress = new ProgressBar(context);
        error = new TextView(context);
        error.setText(R.string.support_load_error);
        error.setVisibility(View.GONE);
        FrameLayout layout = page(webView, progress, error);
        HelpCenterBridge bridge = new HelpCenterBridge(new WeakReference<HelpCenterView>(this), sdk.config, webView, sdk.helpCenterData);
        webView.addJavascriptInterface(bridge, "SupportBridge");
        Uri.Builder url = Uri.parse(SdkInstance.serverUrl(sdk.settings) + "/helpcenter").buildUpon();
        Bundle arguments = getArguments();
        for (String key : arguments.keySet()) {
            url.appendQueryParameter(key, arguments.getString(key));
        }
        loadUrl(url.toString());
        return layout;
    }

    /**
     * A support screen's layout: its web view, hidden until the page has loaded, with JavaScript
     * on, and the given views centered over it.
     */
    public static FrameLayout page(WebView webView, View... centered) {
        FrameLayout layout = new FrameLayout(webView.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.INVISIBLE);
        layout.addView(webView);
        for (View view : centered) {
            layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return layout;
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void showProgress() {
        error.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        progress.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void refresh() {
        webView.reload();
    }

    @Override
    public void setWebView(WebView view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        SdkInstance.instance.analytics.quit("helpcenter");
        super.onDestroy();
    }
}
