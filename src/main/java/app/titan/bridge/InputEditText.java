package app.titan.bridge;

import android.content.Context;
import android.widget.EditText;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * EditText that reports selection changes to the game counted in code points, not UTF-16 units.
 */
public final class InputEditText extends EditText {

    public static final OkPressedTask defaultSink = new OkPressedTask();
    public boolean suppressWatcher;

    public InputEditText(final Context context) {
        super(context);
        this.setOnEditorActionListener(new ImeDoneListener());
        this.addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    public final void onSelectionChanged(final int i, final int j) {
        super.onSelectionChanged(i, j);
        final GameApp gameApp = GameApp.getInstance();
        final CharSequence text = this.getText();
        // Counts code points before index i, so a surrogate pair counts as one. For "a", an emoji,
        // "b" and i = 3, begin is 2.
        final String oldStr = text.subSequence(0, i).toString();
        final int alen = oldStr.length();
        int begin = 0;
        for (int utf8Cursor = 0; utf8Cursor < alen; ) {
            utf8Cursor += Character.charCount(oldStr.codePointAt(utf8Cursor));
            begin++;
        }
        // A collapsed selection (j == i) reuses begin. Otherwise j is converted the same way.
        int limit = begin;
        if (j != i) {
            String limitStr = text.subSequence(0, j).toString();
            final int blen = limitStr.length();
            limit = 0;
            for (int utf8Cursor = 0; utf8Cursor < blen; ) {
                utf8Cursor += Character.charCount(limitStr.codePointAt(utf8Cursor));
                limit++;
            }
        }
        // The result is handed to GameApp.runOnView rather than sent directly.
        gameApp.runOnView(new SelectionChangedTask(begin, limit));
    }

    @Override
    public final void onWindowFocusChanged(final boolean flag) {
        super.onWindowFocusChanged(flag);
        // Acts only on gaining focus. It reshows the keyboard if it was marked shown and this view
        // has focus.
        if (flag) {
            final boolean keyboardShown = VirtualKeyboardHandler.keyboardShown;
            if (hasFocus() && keyboardShown) {
                VirtualKeyboardHandler.showKeyboard();
            }
            final GameApp gameApp = GameApp.getInstance();
            if (gameApp != null) {
                gameApp.handleFocusGained();
                VirtualKeyboardHandler.updateUIFlags();
            }
        }
    }
}
