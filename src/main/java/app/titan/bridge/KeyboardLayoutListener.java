/*
 * Global-layout listener that, while trackVisibleDisplayFrame is on, sets the web view's height to
 * the height of the window's visible display frame, pinned to the top.
 */
package app.titan.bridge;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.sellerex.titan.TitanWebView;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TitanWebView webView;

    @Override
    public final void onGlobalLayout() {
        if (webView.trackVisibleDisplayFrame) {
            // The old height is read before the shared visibleRect is refilled. A layout pass with
            // an unchanged visible height therefore causes no relayout, which keeps requestLayout
            // from being called on every pass.
            int visibleRectHeight = webView.visibleRect.height();
            webView.container.getWindowVisibleDisplayFrame(webView.visibleRect);
            int newVisibleRectHeight = webView.visibleRect.height();
            if (visibleRectHeight != newVisibleRectHeight) {
                FrameLayout.LayoutParams webViewLayoutParams = (FrameLayout.LayoutParams) webView.webView.getLayoutParams();
                webViewLayoutParams.height = newVisibleRectHeight;
                webViewLayoutParams.gravity = Gravity.TOP;
                webView.webView.requestLayout();
            }
        }
    }

    public KeyboardLayoutListener(final TitanWebView webView) {
        this.webView = webView;
    }
}
