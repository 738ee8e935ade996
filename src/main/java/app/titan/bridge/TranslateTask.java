package app.titan.bridge;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sellerex.titan.TitanWebView;

/**
 * Animates the web view. When both transparent and flag are set, it skips the animation.
 */
public final class TranslateTask implements Runnable {
    public final TitanWebView webView;
    public final boolean animate;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float durationSeconds;

    @Override
    public final void run() {
        TitanWebView view = webView;
        boolean animate2 = animate;
        float fromXVal = fromX;
        float toXVal = toX;
        float fromYVal = fromY;
        float toYVal = toY;
        float duration = durationSeconds;
        if (!view.transparent || !view.flag) {
            TranslateAnimation animation = new TranslateAnimation(fromXVal, toXVal, fromYVal, toYVal);
            // Converts seconds to milliseconds, truncated: 0.25 becomes 250.
            animation.setDuration((int) (duration * 1000.0f));
            // Keeps the web view at the end position after the animation.
            animation.setFillAfter(true);
            animation.setAnimationListener(new AnimationEndListener(view, animate2));
            view.webView.startAnimation(animation);
        } else if (animate2) {
            view.hideWebView();
        }
    }

    public TranslateTask(final TitanWebView mwebView, final boolean isanimate, final float mfromX, final float mtoX, final float mfromY, final float mtoY, final float mdurationSeconds) {
        this.webView = mwebView;
        this.animate = isanimate;
        this.fromX = mfromX;
        this.toX = mtoX;
        this.fromY = mfromY;
        this.toY = mtoY;
        this.durationSeconds = mdurationSeconds;
    }
}
