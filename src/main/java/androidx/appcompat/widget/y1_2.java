package androidx.appcompat.widget;

import android.view.View;

import com.sellerex.titan.GameApp;

import app.titan.bridge.InputEditText;

/**
 * Small app click listener of several kinds; kind 4 is the keyboard dialog's check button, which
 * tells the engine that input is done, as the IME's Done key does.
 */
public final class y1_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public y1_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        GameApp.getInstance().runOnView(InputEditText.defaultSink);
    }
}
