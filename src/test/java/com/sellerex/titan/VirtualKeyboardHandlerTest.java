/*
 * Drives the keyboard dialog the engine opens for text input. Typed characters reach the engine as
 * inputTextChanged and inputSelectionChanged calls. Text the engine sets is echoed back only as a
 * selection change, and the done action sends inputOkPressed. The back key dismisses the dialog,
 * reports inputKeyboardDismissed and clears the static dialog field.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.titan.bridge.InputEditText;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardHandlerTest {
    @Test
    public void typedTextDoneAndBackReachTheEngine() {
        GameApp game = Engine.start();
        VirtualKeyboardHandler.setMaxTextLength(-1, 0);
        VirtualKeyboardHandler.showKeyboard(true, "");
        Engine.settle(game);
        InputEditText field = VirtualKeyboardHandler.dialog.inputField;
        // The new dialog's checkmark button is as tall as the input field, not collapsed.
        assertEquals(field.getHeight(), VirtualKeyboardHandler.dialog.closeButton.getHeight());
        assertTrue(field.getHeight() > 0);
        Engine.calls();
        // Characters are appended one at a time so each change is reported separately.
        for (char c : "héllo".toCharArray()) {
            field.append(String.valueOf(c));
        }
        Engine.settle(game);
        // The field drops the é, so four of the five characters remain and no call is made for it;
        // each kept character produces a text call followed by a selection at the end of the text.
        assertEquals("hllo", field.getText().toString());
        assertEquals("inputTextChanged h\ninputSelectionChanged 1 1\n"
                + "inputTextChanged hl\ninputSelectionChanged 2 2\n"
                + "inputTextChanged hll\ninputSelectionChanged 3 3\n"
                + "inputTextChanged hllo\ninputSelectionChanged 4 4\n", Engine.calls());

        // Text the engine sets is not sent back to it.
        VirtualKeyboardHandler.setText("abc".getBytes(StandardCharsets.UTF_8));
        Engine.settle(game);
        assertEquals("abc", field.getText().toString());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Engine.settle(game);
        // Setting "abc" produces no inputTextChanged, only the cursor at 3 3; the done action then
        // adds inputOkPressed.
        assertEquals("inputSelectionChanged 3 3\ninputOkPressed\n", Engine.calls());

        // Back is sent before the input method sees it, as a key-up event.
        VirtualKeyboardHandler.dialog.rootLayout.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Engine.settle(game);
        assertEquals("inputKeyboardDismissed\n", Engine.calls());
        assertNull(VirtualKeyboardHandler.dialog);
    }
}
