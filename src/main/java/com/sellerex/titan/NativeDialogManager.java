/*
 * Shows native alert dialogs one at a time, queues the rest, and opens share choosers. ShowDialog
 * assigns ids that increase from 1001. It shows a dialog at once when currentDialog is null and
 * otherwise adds it to pendingDialogs. When a dialog is dismissed, notifyDismissed clears
 * currentDialog, shows the oldest queued dialog and reports the id and button to
 * GameApp.dialogDismissed. The per-dialog dismissing flag makes that report happen at most once.
 */
package com.sellerex.titan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.util.Vector;

import app.titan.bridge.DialogClickListener;
import app.titan.bridge.NativeDialogShowTask;
import app.titan.bridge.PendingDialog;

public class NativeDialogManager extends DialogFragment {
   /**
    * Starts at 1000, so the first id handed out is 1001.
    */
   public static int dialogCounter = 1000;
   public static NativeDialogManager currentDialog;
   /**
    * Queued in first-in, first-out order. Each Vector call is synchronized on its own.
    */
   public static final Vector<PendingDialog> pendingDialogs = new Vector();
   public int dialogId = -1;
   public boolean dismissing;

   public static int ShowDialog(String title, String message, String button, String button2, String button3) {
      // The id is assigned before the show-or-queue choice, so a queued dialog keeps the id
      // returned here.
      int id = dialogCounter + 1;
      dialogCounter = id;
      if(currentDialog == null) {
         GameApp game = GameApp.getInstance();
         game.runOnUiThread(new NativeDialogShowTask(title, message, button, button2, button3, id, game));
      } else {
         // Another dialog is showing; queue this one until it is dismissed
         PendingDialog pending = new PendingDialog();
         pending.title = title;
         pending.message = message;
         pending.button = button;
         pending.button2 = button2;
         pending.button3 = button3;
         pending.id = id;
         pendingDialogs.add(pending);
      }

      return id;
   }

   public static void ShowPostDialog(String text, String chooserTitle) {
      Context context = GameApp.getInstance();

      try {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/plain");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
         intent.putExtra(Intent.EXTRA_TEXT, text);
         // If no app can handle ACTION_SEND, the ActivityNotFoundException is passed to
         // debuggerException instead of propagating.
         context.startActivity(Intent.createChooser(intent, chooserTitle));
      } catch (ActivityNotFoundException e) {
         GameApp.debuggerException(e);
      }

   }

   /**
    * Parameter order is subject, chooser title, then body text.
    */
   public static void ShowPostURLDialog(String subject, String chooserTitle, String text) {
      Context context = GameApp.getInstance();

      try {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/plain");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
         intent.putExtra(Intent.EXTRA_SUBJECT, subject);
         intent.putExtra(Intent.EXTRA_TEXT, text);
         context.startActivity(Intent.createChooser(intent, chooserTitle));
      } catch (ActivityNotFoundException e) {
         GameApp.debuggerException(e);
      }

   }

   public static boolean isDialogVisible() {
      boolean visible;
      if(currentDialog != null) {
         visible = true;
      } else {
         visible = false;
      }

      return visible;
   }

   public static void nativeDialogDismissAll() {
      // Clearing the queue first means nothing queued is shown afterward.
      pendingDialogs.clear();
      NativeDialogManager dialog = currentDialog;
      currentDialog = null;
      if(dialog != null) {
         // Setting dismissing before dismiss makes the resulting onDismiss call to notifyDismissed
         // return early. Dismissal through this method is therefore not reported to
         // dialogDismissed.
         dialog.dismissing = true;

         try {
            dialog.dismiss();
         } catch (Exception e) {
            GameApp.debuggerException(e);
         }
      }

      GameApp.getInstance().getView();
   }

   public final void notifyDismissed(int id, int button) {
      // The guard makes a second call for the same dialog do nothing.
      if(!this.dismissing) {
         this.dismissing = true;
         currentDialog = null;
         Context context = GameApp.getInstance();
         if(!pendingDialogs.isEmpty()) {
            // remove(0) takes the oldest queued dialog.
            PendingDialog pending = pendingDialogs.remove(0);
            GameApp game = GameApp.getInstance();
            game.runOnUiThread(new NativeDialogShowTask(pending.title, pending.message, pending.button, pending.button2, pending.button3, pending.id, game));
         } else {
            // Only when the queue is empty does it ask WifiManager to reconnect, ignoring any
            // error.
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null) {
               try {
                  wifiManager.reconnect();
               } catch (Exception e) {
                  ;
               }
            }
         }

         // Reported for the dialog just closed, even when a queued one is about to show.
         GameApp.dialogDismissed(id, button);
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      GameApp game = GameApp.getInstance();
      Dialog dialog;
      if(game == null) {
         // With no GameApp instance, no dialog is built.
         dialog = null;
      } else {
         DialogClickListener listener = new DialogClickListener(this);
         String title = this.getArguments().getString("title");
         String button = this.getArguments().getString("button");
         String button2 = this.getArguments().getString("button2");
         String button3 = this.getArguments().getString("button3");
         String message = this.getArguments().getString("message");
         this.dialogId = this.getArguments().getInt("id");
         // The neutral button is always added. The positive and negative buttons are added only
         // when their labels are non-empty.
         AlertDialog.Builder builder = (new AlertDialog.Builder(game, AlertDialog.THEME_DEVICE_DEFAULT_DARK)).setTitle(title).setMessage(message).setNeutralButton(button, listener);
         if(!button2.isEmpty()) {
            builder.setPositiveButton(button2, listener);
         }

         if(!button3.isEmpty()) {
            builder.setNegativeButton(button3, listener);
         }

         dialog = builder.create();
      }

      return dialog;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      super.onDismiss(dialogInterface);
      // Restores the game's system UI visibility, then reports the dismissal with button 0.
      GameApp.getInstance().setSystemUiVisibility();
      this.notifyDismissed(this.dialogId, 0);
   }

   public void startupDismiss() {
      // Set before dismiss so the resulting onDismiss neither reports the dismissal nor advances
      // the queue.
      this.dismissing = true;

      try {
         this.dismiss();
      } catch (Exception e) {
         GameApp.debuggerException(e);
      }

   }
}
