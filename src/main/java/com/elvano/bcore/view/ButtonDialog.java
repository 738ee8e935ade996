/*
 * Puts a ButtonLayout, or any other panel, straight into the window manager as a centred floating
 * window, without an Android Dialog. Each instance owns one panel: add attaches it and remembers
 * it, and dismiss takes that same panel off again. The click wrappers call dismiss before they
 * call the caller's listener.
 */
package com.elvano.bcore.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elvano.bcore.view.layout.ButtonLayout;

/**
 * Shows a ButtonLayout as a panel in the activity's window; a click closes the panel and then
 * reaches the listener.
 */
public class ButtonDialog {

    public interface onDefineListener {
        void onClick();
    }

    public interface onCancelListener {
        void onClick();
    }

    private final WindowManager mWindow;
    private View mPanel;

    ButtonDialog(Context context) {
        // A TYPE_APPLICATION window needs an activity's window token, so the context should be an
        // Activity.
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Confirm only.
     */
    public static void show(Context context, String title, String content, onDefineListener defineListener) {
        ButtonDialog dialog = new ButtonDialog(context);
        dialog.add(new ButtonLayout(context, title, content, dialog.closing(defineListener)));
    }

    /**
     * Confirm and cancel.
     */
    public static void show(Context context, String title, String content, onDefineListener defineListener,
                            final onCancelListener cancelListener) {
        final ButtonDialog dialog = new ButtonDialog(context);
        // The cancel wrapper does for cancel what closing does for confirm: it dismisses first,
        // then calls the caller's listener if one was given.
        dialog.add(new ButtonLayout(context, title, content, dialog.closing(defineListener), new onCancelListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        }));
    }

    private onDefineListener closing(final onDefineListener listener) {
        return new onDefineListener() {
            @Override
            public void onClick() {
                // Removing the panel first lets the listener open another panel without this one
                // still on screen.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }

    /**
     * Adds the panel, centred and wrapping its content, as an application window.
     */
    void add(View panel) {
        mPanel = panel;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Translucent lets whatever is behind the panel show past its rounded corners.
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        mWindow.addView(panel, params);
    }

    void dismiss() {
        // Runs synchronously, so the panel is gone before any listener runs; add must have run
        // first.
        mWindow.removeViewImmediate(mPanel);
    }
}
