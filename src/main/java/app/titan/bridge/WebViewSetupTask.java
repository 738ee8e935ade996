package app.titan.bridge;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

/**
 * Builds the web view once. When subject.webView already exists, run does nothing.
 */
public final class WebViewSetupTask implements Runnable {
    public final TitanWebView webView;
    public final GameApp gameApp;
    public final TitanWebView parent;
    public final boolean debugEnabled;

    @Override
    public final void run() {
        TitanWebView subject = webView;
        GameApp app = gameApp;
        TitanWebView webview = parent;
        boolean debugEnabled2 = debugEnabled;
        if (subject.webView == null) {
            // The orientation at creation time is stored in flag and later checked by layout and
            // translate tasks.
            subject.flag = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            subject.container = new FrameLayout(app);
            // -1 is MATCH_PARENT for both dimensions, and direction 0 is left-to-right.
            FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(-1, -1);
            subject.container.setLayoutDirection(0);
            app.getWindow().addContentView(subject.container, matchParent);
            subject.chromeClient = new TitanWebView.TitanWebChromeClient(subject, webview);
            subject.createWebView();
            // createWebView can leave webView null. The listener and custom view container are
            // then skipped.
            if (subject.webView != null) {
                subject.webView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(subject));
                subject.customViewContainer = new FrameLayout(app);
                final ViewGroup.MarginLayoutParams matchParent2 = new FrameLayout.LayoutParams(-1, -1);
                subject.customViewContainer.setVisibility(View.GONE);
                matchParent2.setLayoutDirection(0);
                // Added after the web view container, so it stacks above it.
                app.getWindow().addContentView(subject.customViewContainer, matchParent2);
                if (debugEnabled2) {
                    // This setting is static and applies to every WebView in the process.
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    public WebViewSetupTask(final TitanWebView webView, final GameApp gameApp, final TitanWebView parent, final boolean debugEnabled) {
        this.webView = webView;
        this.gameApp = gameApp;
        this.parent = parent;
        this.debugEnabled = debugEnabled;
    }
}
