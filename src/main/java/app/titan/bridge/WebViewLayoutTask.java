/*
 * Runnable that makes a TitanWebView visible and places it at x, y with the given width and
 * height. It first saves the window's soft input mode into savedSoftInputMode, which WebViewAction
 * mode 1 later restores, and switches to adjust-pan when tracking is on. When transparent and flag
 * are both set, with flag having been set by WebViewSetupTask for landscape, it locks sensor
 * portrait, hides the stage view, goes immersive and swaps the axes.
 */
package app.titan.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.R;
import com.sellerex.titan.TitanWebView;

public final class WebViewLayoutTask implements Runnable {
    public final TitanWebView webView;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    @Override
    public final void run() {
        Context context = webView.webView.getContext();
        // A context that is not an Activity saves 0.
        webView.savedSoftInputMode = context instanceof Activity ? ((Activity) context).getWindow().getAttributes().softInputMode : 0;
        if (webView.trackVisibleDisplayFrame) {
            // Replaces the adjust mode by adjust-pan and keeps the other bits, so a saved 0x12
            // becomes 0x22.
            webView.applySoftInputMode((webView.savedSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        webView.webView.setVisibility(View.VISIBLE);
        ((View) webView.webView.getParent()).setVisibility(View.VISIBLE);
        // With layout params that are not margin params, the view is still made visible, but it is
        // not positioned and layoutParams is not updated.
        if (webView.webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.webView.getLayoutParams();
            if (webView.transparent && webView.flag) {
                GameApp.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                final View stage = GameApp.getInstance().getWindow().findViewById(R.id.stage);
                if (stage != null) {
                    stage.setVisibility(View.INVISIBLE);
                }
                webView.webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // Axes are swapped, so a request with x 10, y 20, width 300 and height 500 gives
                // left margin 20, top margin 10, width 500 and height 300.
                params.width = height;
                params.height = width;
                params.leftMargin = y;
                params.topMargin = x;
            } else {
                params.width = width;
                params.height = height;
                params.leftMargin = x;
                params.topMargin = y;
            }
            // The same params object is stored on the TitanWebView and set on the view.
            webView.layoutParams = params;
            webView.webView.setLayoutParams(params);
        }
    }

    public WebViewLayoutTask(final TitanWebView webView, final int x, final int y, final int width, final int height) {
        this.webView = webView;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
