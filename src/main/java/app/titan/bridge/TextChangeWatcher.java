/*
 * Saves the text before each edit. After the edit, if the text differs and the editor's
 * suppressWatcher flag is off, the new text goes to the game view in a KeyboardLocationTask.
 */
package app.titan.bridge;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.KeyboardLocationTask;

import com.sellerex.titan.GameApp;

/**
 * TextWatcher that monitors text changes in the input editor.
 */
public final class TextChangeWatcher implements TextWatcher {

    public final InputEditText editor;
    public String lastText;

    public TextChangeWatcher(InputEditText editor) {
        this.editor = editor;
        this.lastText = "";
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String current = s.toString();
        // An edit that leaves the text unchanged, such as replacing "a" with "a", sends nothing.
        if (current.equals(lastText)) return;
        if (!editor.suppressWatcher) {
            GameApp.getInstance().runOnView(
                new KeyboardLocationTask(this, current, 11));
        }
    }
}
