package com.sellerex.titan;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import app.titan.bridge.MiscTask;
import app.titan.bridge.ShowKeyboardTask;
import app.titan.bridge.HideKeyboardTask;
import app.titan.bridge.AsciiOnlyFilter;

/**
 * Lets native code drive a text entry dialog and receive its events. The static methods post tasks
 * to the UI thread or write KeyboardDialog's statics. When no dialog instance exists, text and
 * filters are kept in KeyboardDialog's pending fields instead. The native methods report
 * dismissal, selection, text, OK presses and size changes back. The last multiline flag and
 * initial text are remembered, so the no-argument showKeyboard reopens with the same settings.
 */
public class VirtualKeyboardHandler {
   public static boolean keyboardShown;
   public static boolean multiline;
   public static String initialText;
   public static KeyboardDialog dialog;
   public static final AsciiOnlyFilter blockingFilter = new AsciiOnlyFilter();

   public static void showKeyboard(boolean multiline, String initialText) {
      GameApp app = GameApp.getInstance();
      VirtualKeyboardHandler.multiline = multiline;
      VirtualKeyboardHandler.initialText = initialText;
      Runnable task = new ShowKeyboardTask(app, multiline, initialText);
      app.runOnUiThread(task);
   }

   public static native void inputKeyboardDismissed();

   public static native void inputSelectionChanged(int start, int end);

   public static native void inputOkPressed();

   public static native void inputTextChanged(String text);

   public static native void keyboardSizeChanged(float width, float height);

   public static native String getFontPath(String name);

   public static void showKeyboard() {
      showKeyboard(multiline, initialText);
   }

   /**
    * keyboardShown is cleared even when no dialog exists.
    */
   public static void hideKeyboard() {
      if (dialog != null) {
         Runnable task = new HideKeyboardTask(false, true);
         GameApp.getInstance().runOnUiThread(task);
      }

      keyboardShown = false;
   }

   /**
    * Decodes the bytes as UTF-8. If a dialog exists, the text goes to it through a UI-thread task,
    * and is dropped when no GameApp exists. Otherwise it waits in pendingText.
    */
   public static void setText(byte[] bytes) {
      String text;
      try {
         text = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         GameApp.debuggerException(e);
         return;
      }

      if (KeyboardDialog.instance != null) {
         if (GameApp.getInstance() != null) {
            Runnable task = new MiscTask(2, text);
            GameApp.getInstance().runOnUiThread(task);
         }
      } else {
         KeyboardDialog.pendingText = text;
      }

   }

   /**
    * Builds the filters: a LengthFilter when maxLength is 0 or more, then the ASCII filter when
    * allowNonAscii is 0. For example, (20, 0) gives two filters and adds FORCE_ASCII, while (-1,
    * 1) gives an empty array that removes every filter.
    */
   public static void setMaxTextLength(int maxLength, int allowNonAscii) {
      int asciiCount = 0;
      if (allowNonAscii == 0) {
         asciiCount = 1;
      }

      InputFilter[] filters = new InputFilter[asciiCount + (maxLength < 0?0:1)];
      int nextIndex = 0;
      if (maxLength >= 0) {
         filters[0] = new InputFilter.LengthFilter(maxLength);
         nextIndex = 1;
      }

      // no extract UI, no fullscreen, action done; force ASCII when only ASCII is allowed
      int imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;
      if (allowNonAscii == 0) {
         filters[nextIndex] = blockingFilter;
         imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_FORCE_ASCII;
      }

      KeyboardDialog.pendingFilters = filters;
      if (KeyboardDialog.instance != null) {
         TextView inputField = KeyboardDialog.instance.inputField;
         if (inputField != null) {
            KeyboardDialog.instance.inputField.setFilters(filters);
         }
      }

      KeyboardDialog.setImeOptions(imeOptions);
   }

   public static void updateUIFlags() {
      if (dialog != null) {
         dialog.updateUIFlags();
      }

   }

   public static float getKeyboardSize(int screenHeight) {
      return KeyboardDialog.getKeyboardSize(screenHeight);
   }
}
