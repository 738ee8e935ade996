/*
 * Runnable that slides a TitanWebView with a translate animation lasting the given seconds. When
 * hideOnEnd is set, AnimationEndListener hides the view once the animation ends.
 */
package app.titan.bridge;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sellerex.titan.TitanWebView;

public final class TranslateTask implements Runnable {
    public final TitanWebView webView;
    public final boolean hideOnEnd;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float durationSeconds;

    @Override
    public final void run() {
        // When both transparent and flag are set, no animation runs: the view is hidden at once if
        // hideOnEnd asks for it, and otherwise nothing happens.
        if (!webView.transparent || !webView.flag) {
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
            // Seconds are converted to milliseconds and truncated to int, so 0.25 gives 250 and
            // 0.0015 gives 1.
            animation.setDuration((int) (durationSeconds * 1000.0f));
            // Fill-after keeps the view at the end position once the animation stops.
            animation.setFillAfter(true);
            animation.setAnimationListener(new AnimationEndListener(webView, hideOnEnd));
            webView.webView.startAnimation(animation);
        } else if (hideOnEnd) {
            webView.hideWebView();
        }
    }

    public TranslateTask(final TitanWebView webView, final boolean hideOnEnd, final float fromX, final float toX, final float fromY, final float toY, final float durationSeconds) {
        this.webView = webView;
        this.hideOnEnd = hideOnEnd;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.durationSeconds = durationSeconds;
    }
}
