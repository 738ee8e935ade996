package app.titan.bridge;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.KeyboardLocationTask;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.R;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Shows the keyboard dialog with the given text and style.
 * Supports both visible input fields and invisible capture mode.
 */
public final class ShowKeyboardTask implements Runnable {

    public final GameApp app;
    public final boolean showEditor;
    public final String initialText;

    public ShowKeyboardTask(GameApp app, boolean showEditor, String initialText) {
        this.app = app;
        this.showEditor = showEditor;
        this.initialText = initialText;
    }

    /**
     * Builds the dialog if needed and lays it out either as a styled editor or as a hidden 1-px
     * capture field. It then shows the dialog, requests the soft keyboard, and marks it shown.
     */
    @Override
    public final void run() {
        // Create or reuse keyboard dialog
        if (VirtualKeyboardHandler.dialog == null
                || !VirtualKeyboardHandler.dialog.isShowing()) {
            VirtualKeyboardHandler.dialog = new KeyboardDialog(app);
        }

        KeyboardDialog kb = VirtualKeyboardHandler.dialog;
        boolean visible = showEditor;
        String text = initialText;

        // Sync UI flags
        kb.updateUIFlags();

        if (visible) {
            // Show styled text field
            kb.inputField.setBackgroundResource(R.drawable.edit_text_style);
            kb.inputField.setTextAppearance(kb.activity, R.style.largeEdittextText);
            kb.inputField.setWidth(kb.screenWidth);
            kb.inputField.setTypeface(kb.typeface);

            int padH = KeyboardDialog.dpToPx(8);
            int padV = KeyboardDialog.dpToPx(6);
            kb.inputField.setPadding(padH, padV, padH, padV);

            // Hand the initial text to the dialog if provided
            if (text != null && text.trim().length() > 0) {
                kb.activity.runOnView(new KeyboardLocationTask(kb, text, 7));
            }

            // Show checkmark button
            int closePadH = KeyboardDialog.dpToPx(14);
            kb.closeButton.setBackgroundResource(R.drawable.edit_text_style);
            kb.closeButton.setText("\u2714");
            kb.closeButton.setPadding(closePadH, 0, closePadH, 0);

            // The 2 dp margin is only on the close button's start edge, so it sits just after the
            // input field.
            int margin = KeyboardDialog.dpToPx(2);
            RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeParams.setMargins(margin, 0, 0, 0);

            RelativeLayout.LayoutParams inputParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Both views are anchored to the bottom. The input ends where the close button starts,
            // so the close button needs a valid id.
            inputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            inputParams.addRule(RelativeLayout.START_OF, kb.closeButton.getId());

            kb.closeButton.setLayoutParams(closeParams);
            // The input is measured first, so a field that has not been laid out yet gives the
            // height it will have, not 0.
            kb.inputField.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            kb.closeButton.setHeight(kb.inputField.getMeasuredHeight());
            kb.inputField.setLayoutParams(inputParams);

        } else {
            // Show hidden capture mode
            kb.closeButton.setBackgroundDrawable(null);
            kb.closeButton.setText("");
            // The 1-px sizes keep the views in the layout, so the field can still take focus and
            // input while showing nothing.
            kb.closeButton.setHeight(1);

            kb.inputField.setBackgroundDrawable(null);
            kb.inputField.setTextAppearance(kb.activity, R.style.invisibleText);
            kb.inputField.setWidth(1);

            RelativeLayout.LayoutParams hiddenParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            hiddenParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            kb.inputField.setLayoutParams(hiddenParams);
        }

        // Show the dialog
        kb.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        kb.show();
        kb.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Focus the input and show soft keyboard
        kb.inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) kb.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);

        // From API 33 only one request is made, to the input field. Earlier versions try the root
        // layout, then the field with SHOW_FORCED, then fall back to a toggle with
        // HIDE_IMPLICIT_ONLY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            imm.showSoftInput(kb.inputField, 0);
        } else if (!imm.showSoftInput(kb.rootLayout, 0)) {
            if (!imm.showSoftInput(kb.inputField, InputMethodManager.SHOW_FORCED)) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }

        // The flag is set even if every show request returned false.
        VirtualKeyboardHandler.keyboardShown = true;
    }
}
