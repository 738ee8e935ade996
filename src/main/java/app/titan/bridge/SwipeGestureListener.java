package app.titan.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

/**
 * Gesture listener that reports right swipes to the WebView.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public TitanWebView webView;

    public SwipeGestureListener(TitanWebView webView) {
        this.webView = webView;
    }

    /**
     * A fling counts as a right swipe only if it moves more than 120 px rightward and is faster
     * than 200 px/s horizontally in either direction.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
        // Detect right swipe (e2.x > e1.x means moving right)
        if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
            GameApp app = GameApp.getInstance();
            app.runOnView(new ActionTask(1, this));
        }
        // This always returns false, so the fling is never reported as consumed, even when a swipe
        // is posted.
        return false;
    }
}
