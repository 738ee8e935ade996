/*
 * EditText used for keyboard input that reports selection changes to the game and restores
 * keyboard and UI state when its window regains focus. It converts selection offsets from UTF-16
 * indices to code-point counts and posts them as a SelectionChangedTask through GameApp.runOnView.
 * The constructor attaches an editor-action listener and a text watcher that holds a reference to
 * this view.
 */
package app.titan.bridge;

import android.content.Context;
import android.widget.EditText;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class InputEditText extends EditText {

    public static final OkPressedTask defaultSink = new OkPressedTask();
    /**
     * MiscTask sets this to true only while it replaces the whole text from code, and resets it to
     * false right afterwards.
     */
    public boolean suppressWatcher;

    public InputEditText(final Context context) {
        super(context);
        this.setOnEditorActionListener(new ImeDoneListener());
        this.addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    public final void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        final GameApp gameApp = GameApp.getInstance();
        final CharSequence text = this.getText();
        // Counts code points before index i, so a surrogate pair counts as one. For "a", an emoji,
        // "b" and selStart = 3, begin is 2.
        final String startText = text.subSequence(0, selStart).toString();
        final int startLength = startText.length();
        int begin = 0;
        for (int index = 0; index < startLength; ) {
            index += Character.charCount(startText.codePointAt(index));
            begin++;
        }
        // A collapsed selection (selEnd == selStart) reuses begin. Otherwise selEnd is converted the
        // same way.
        int limit = begin;
        if (selEnd != selStart) {
            String endText = text.subSequence(0, selEnd).toString();
            final int endLength = endText.length();
            limit = 0;
            for (int index = 0; index < endLength; ) {
                index += Character.charCount(endText.codePointAt(index));
                limit++;
            }
        }
        // Both counts are passed as a task to GameApp.runOnView rather than applied directly in
        // this method.
        gameApp.runOnView(new SelectionChangedTask(begin, limit));
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            final boolean keyboardShown = VirtualKeyboardHandler.keyboardShown;
            // The keyboard is shown again only if this field has focus and VirtualKeyboardHandler
            // still records it as shown.
            if (hasFocus() && keyboardShown) {
                VirtualKeyboardHandler.showKeyboard();
            }
            final GameApp gameApp = GameApp.getInstance();
            // getInstance can return null here, and in that case the focus handling and the UI
            // flag update are both skipped.
            if (gameApp != null) {
                gameApp.handleFocusGained();
                VirtualKeyboardHandler.updateUIFlags();
            }
        }
    }
}
