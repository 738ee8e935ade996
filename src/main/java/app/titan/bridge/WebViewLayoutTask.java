package app.titan.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.R;
import com.sellerex.titan.TitanWebView;

/**
 * Shows the web view and applies position and size.
 */
public final class WebViewLayoutTask implements Runnable {
    public final TitanWebView webView;
    public final int top;
    public final int left;
    public final int width;
    public final int height;

    @Override
    public final void run() {
        TitanWebView view = webView;
        int top = this.top;
        int left = this.left;
        int width = this.width;
        int height = this.height;
        Context context = view.webView.getContext();
        // Saves the current soft input mode so WebViewAction mode 1 can restore it. A non-Activity
        // context saves 0.
        view.savedSoftInputMode = context instanceof Activity ? ((Activity) context).getWindow().getAttributes().softInputMode : 0;
        if (view.trackVisibleDisplayFrame) {
            int saved = view.savedSoftInputMode;
            // -241 is ~0xF0. This clears bits 0xF0 and sets 0x20, so a saved 0x12 becomes 0x22.
            view.applySoftInputMode((saved & -241) | 32);
        }
        view.webView.setVisibility(View.VISIBLE);
        ((View) view.webView.getParent()).setVisibility(View.VISIBLE);
        // Only MarginLayoutParams are adjusted. Other params leave size and position unchanged.
        if (view.webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.webView.getLayoutParams();
            if (view.transparent && view.flag) {
                // Forces sensor portrait and hides the stage view when present.
                GameApp.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                final View stage = GameApp.getInstance().getWindow().findViewById(R.id.stage);
                if (stage != null) {
                    stage.setVisibility(View.INVISIBLE);
                }
                view.webView.setSystemUiVisibility(5894);
                // Width and height are swapped. A 1920 by 1080 request becomes 1080 wide and 1920
                // high.
                params.width = height;
                params.height = width;
                params.leftMargin = left;
                params.topMargin = top;
            } else {
                params.width = width;
                params.height = height;
                params.leftMargin = top;
                params.topMargin = left;
            }
            // The same params object is kept on the TitanWebView and applied to the view.
            view.layoutParams = params;
            view.webView.setLayoutParams(params);
        }
    }

    public WebViewLayoutTask(final TitanWebView mwebView, final int mtop, final int mleft, final int mwidth, final int mheight) {
        this.webView = mwebView;
        this.top = mtop;
        this.left = mleft;
        this.width = mwidth;
        this.height = mheight;
    }
}
