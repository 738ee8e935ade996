/*
 * A full-screen, transparent dialog that holds a single-line text field and a close button on top
 * of the game, serving as a text-entry surface. Static fields carry state between dialog
 * instances. pendingText and pendingFilters are applied once in onCreate and then cleared, while
 * imeOptions stays in effect. instance points to the live dialog from construction until onStop,
 * so getKeyboardSize and setImeOptions work without the caller holding a reference.
 */
package com.sellerex.titan;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.CheckButtonListener;

import java.util.concurrent.atomic.AtomicInteger;

import app.titan.bridge.BackKeyLayout;
import app.titan.bridge.InputEditText;
import app.titan.bridge.KeyboardTouchListener;

public class KeyboardDialog extends Dialog {
   /**
    * Applied and then nulled in onCreate. onStop also nulls it, so leftover text never reaches a
    * later dialog.
    */
   public static String pendingText;
   public static InputFilter[] pendingFilters;
   public static int imeOptions;
   private static final AtomicInteger buttonId = new AtomicInteger(1);
   public static final Rect visibleFrame = new Rect();
   public static KeyboardDialog instance;
   public final GameApp activity;
   /**
    * Read once at construction, so a later change in display size is not reflected here.
    */
   public final int screenWidth;
   public final InputEditText inputField;
   public final Button closeButton;
   public final BackKeyLayout rootLayout;
   public Typeface typeface;

   public KeyboardDialog(GameApp game) {
      super(game, R.style.KeyboardDialog);
      this.activity = game;
      // FEATURE_NO_TITLE must be requested before any content is set.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.inputField = new InputEditText(game);
      this.closeButton = new Button(game);
      this.rootLayout = new BackKeyLayout(game);
      Point size = new Point();
      game.getWindowManager().getDefaultDisplay().getSize(size);
      this.screenWidth = size.x;
      // Assigned before onCreate runs. The static helpers can therefore see a dialog whose views
      // are not yet laid out.
      instance = this;
   }

   public static int dpToPx(int dp) {
      GameApp.getInstance().getResources();
      // Uses the system display density and rounds by adding 0.5 before truncating. For example,
      // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
      return (int)(0.5F + (float)dp * Resources.getSystem().getDisplayMetrics().density);
   }

   /**
    * Returns 0 unless the keyboard is shown and a dialog exists.
    */
   public static float getKeyboardSize(int screenHeight) {
      float size;
      if(VirtualKeyboardHandler.keyboardShown && instance != null && instance.inputField != null) {
         instance.inputField.getWindowVisibleDisplayFrame(visibleFrame);
         size = (float)instance.inputField.getHeight();
         // Hidden height plus the field's own height. For example, a 2000 screen with a 1200-tall
         // visible frame and a 100-tall field gives 2000 - 1200 + 100 = 900. A negative result is
         // clamped to 0.
         size = (float)screenHeight - (float)(visibleFrame.bottom - visibleFrame.top) + size;
         float result;
         if(size < 0.0F) {
            result = 0.0F;
         } else {
            result = size;
         }

         return result;
      } else {
         size = 0.0F;
         return size;
      }
   }

   public static void setImeOptions(int options) {
      // Kept in the static field so that a dialog created later picks it up in onCreate.
      imeOptions = options;
      if(instance != null && instance.inputField != null) {
         instance.inputField.setImeOptions(options);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.typeface = this.inputField.getTypeface();
      this.inputField.setFocusable(true);
      this.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
      this.inputField.setSingleLine();
      this.rootLayout.setOnTouchListener(new KeyboardTouchListener(this));
      this.closeButton.setId(View.generateViewId());
      this.closeButton.setOnClickListener(new CheckButtonListener(4, this));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.rootLayout.addView(this.closeButton);
      this.rootLayout.addView(this.inputField);
      this.rootLayout.setFitsSystemWindows(true);
      this.setContentView(this.rootLayout, params);
      // Pending values are applied only after the views are added. Each one is then cleared so it
      // is used once.
      if(pendingText != null) {
         this.inputField.setText(pendingText);
         pendingText = null;
      }

      if(pendingFilters != null) {
         this.inputField.setFilters(pendingFilters);
         pendingFilters = null;
      }

      this.inputField.setImeOptions(imeOptions);
      // Runs after setContentView, once the window has its content.
      this.updateUIFlags();
   }

   @Override
   public final void onStop() {
      super.onStop();
      pendingText = null;
      // Clearing instance makes getKeyboardSize return 0 and lets setImeOptions skip the view.
      // pendingFilters is not cleared here.
      instance = null;
   }

   public void updateUIFlags() {
      Window window = this.getWindow();
      // Removes FLAG_DIM_BEHIND and uses a transparent background so the content behind stays
      // visible.
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }
}
