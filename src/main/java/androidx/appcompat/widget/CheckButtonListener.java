package androidx.appcompat.widget;

import android.view.View;

import com.sellerex.titan.GameApp;

import app.titan.bridge.InputEditText;

/**
 * Small app click listener of several kinds; kind 4 is the keyboard dialog's check button, which
 * tells the engine that input is done, as the IME's Done key does.
 */
public final class CheckButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CheckButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GameApp.getInstance().runOnView(InputEditText.defaultSink);
    }
}
