/*
 * Animation listener that hides a TitanWebView when an animation ends, but only if it was built
 * with hideOnEnd. It ignores start and repeat events. TranslateTask attaches it to the animations
 * it starts.
 */
package app.titan.bridge;

import android.view.animation.Animation;

import com.sellerex.titan.TitanWebView;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final TitanWebView webView;
    public final boolean hideOnEnd;

    @Override
    public final void onAnimationEnd(final Animation animation) {
        if (this.hideOnEnd) {
            this.webView.hideWebView();
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    public AnimationEndListener(final TitanWebView webView, final boolean hideOnEnd) {
        this.webView = webView;
        this.hideOnEnd = hideOnEnd;
    }
}
