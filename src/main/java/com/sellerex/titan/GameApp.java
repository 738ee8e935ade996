/*
 * Activity that hosts the engine. onCreate records the instance and application context, builds
 * the GL view and loads the native library. It also wires inset, layout and display listeners that
 * send changes to the engine on its GL thread. Static methods called by the engine reach the live
 * activity through instance, which onDestroy clears. runOnUiThread work goes to the main thread
 * and runOnView work to the GL thread. The stopped flag gates delivery of notification data, and
 * the listener lists let other components receive activity and permission results.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.titan.bridge.DisplayChangeListener;
import app.titan.bridge.HapticTask;
import app.titan.bridge.MiscTask;
import app.titan.bridge.NativeRunnable;
import app.titan.bridge.PlatformQueryCallable;
import app.titan.bridge.PushNotificationTask;
import app.titan.bridge.SafeMarginTask;
import app.titan.bridge.StartupTask;

/**
 * The game's activity. It hosts the engine's GL view, loads the engine library and carries calls
 * between the engine and Android: the engine calls the public statics below and the bridge
 * classes, and hears back through the native methods.
 */
public class GameApp extends Activity {
   /** The engine library, libtitan.so. */
   public static final String ENGINE_LIBRARY = "titan";

   /** Told about results of activities that the game started for a result. */
   public interface OnActivityResultListener {
      void onActivityResult(int requestCode, int resultCode, Intent data);
   }

   /** Told about results of permission requests. */
   public interface ActivityEventListener {
      void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
   }

   /**
    * Cleared in onDestroy only while it still points to that activity, so a newer activity's value
    * survives an older one's destroy; volatile because other threads read it.
    */
   private static volatile GameApp instance;
   /**
    * Application context kept beyond the activity's life, so cancelNotification works without a
    * live game.
    */
   private static Context appContext;
   /**
    * True only after System.loadLibrary succeeded; until then the native methods cannot be bound.
    */
   private static boolean nativeLibraryLoaded;
   public final Lock keyboardLock = new ReentrantLock();
   public final ArrayList<OnActivityResultListener> activityResultListeners = new ArrayList<>();
   public final ArrayList<ActivityEventListener> activityEventListeners = new ArrayList<>();
   public final DisplayChangeListener displayListener = new DisplayChangeListener();
   public GL2JNISurfaceView mainView;
   public PurchaseManager purchaseManager;
   /**
    * Compared before and after the layout listener runs its StartupTask, to detect a change.
    */
   public volatile float keyboardSize;
   public String gameName;
   public int defaultOrientation;
   /**
    * Starts true, so notification data is held on the intent until onStart runs.
    */
   public volatile boolean stopped = true;

   public GameApp(Class<?> gameActivity, Class<?> pauseReceiverService) {
   }

   public static GameApp getInstance() {
      return instance;
   }

   public static boolean isNativeLibraryLoaded() {
      return nativeLibraryLoaded;
   }

   public static void debuggerException(Throwable e) {
      Log.e("GameApp", "Exception", e);
   }

   public static void debuggerWarning(String message) {
      Log.w("GameApp", message);
   }

   // Calls into the engine.
   public static native void dialogDismissed(int id, int button);

   public static native void setSafeMargins(int bottom, int top, int left, int right);

   public static native void setPushNotificationValues(int type, String title, String message);

   public static native void nOnDisplayAdded(int displayId);

   public static native void nOnDisplayChanged(int displayId);

   public static native void nOnDisplayRemoved(int displayId);

   public static native void nRunFromUiThread(long handle);

   // Calls from the engine.
   /** Runs the engine's callback handle on the UI thread. */
   public static void runOnUiThread(long handle) {
      // Wraps the engine's handle in a NativeRunnable for the UI thread's queue; it needs a live
      // activity in instance.
      instance.runOnUiThread(new NativeRunnable(instance, handle));
   }

   public static void performHapticFeedback(int feedbackType) {
      instance.runOnUiThread(new HapticTask(feedbackType));
   }

   /** Reads the clipboard on the UI thread; the calling thread waits for it. */
   public static String getClipboardText() {
      // The query runs on the UI thread inside a FutureTask, whose get blocks the calling thread
      // until the query finishes.
      FutureTask<Object> task = new FutureTask<Object>(new PlatformQueryCallable(0, instance));
      instance.runOnUiThread(task);
      try {
         return (String) task.get();
      } catch (Exception e) {
         debuggerException(e);
         return "";
      }
   }

   /**
    * Cancels the alarm that would deliver local notification id to TimeAlarm. Needs no running
    * game, only a context that the game has seen in this process.
    */
   public static void cancelNotification(int id) {
      Context context = appContext;
      if (context == null) {
         return;
      }
      Intent intent = new Intent(context, TimeAlarm.class);
      // FLAG_NO_CREATE returns a matching existing PendingIntent or null, so nothing new is made.
      // The request code id tells one notification's alarm from another.
      PendingIntent alarm = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
      if (alarm != null) {
         ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
         // Cancelling the PendingIntent as well means a later lookup for this id finds nothing.
         alarm.cancel();
      }
   }

   /** The store for this build; none unless a variant makes one. */
   public PurchaseManager createPurchaseManager() {
      return null;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Set before the view and library exist, so statics called from here on find this activity.
      instance = this;
      appContext = getApplicationContext();
      gameName = TimeAlarm.getApplicationName(this);
      defaultOrientation = getRequestedOrientation();
      mainView = new GL2JNISurfaceView(this);
      mainView.setId(R.id.stage);
      setContentView(mainView);
      try {
         // On failure the flag stays false, the error is logged and a StartupTask is posted
         // instead of the activity crashing.
         System.loadLibrary(ENGINE_LIBRARY);
         nativeLibraryLoaded = true;
      } catch (UnsatisfiedLinkError e) {
         debuggerException(e);
         runOnUiThread(new StartupTask(this, 1));
      }
      // Null means that onResume, onDestroy and the GL view's per-frame hook all skip store calls.
      purchaseManager = createPurchaseManager();
      ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(displayListener, null);
      // Cutouts are only read from Android P on; below that no margins are sent. The insets always
      // continue to the view's default handling.
      getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
         DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? insets.getDisplayCutout() : null;
         if (cutout != null) {
            runOnView(new SafeMarginTask(cutout));
         }
         return view.onApplyWindowInsets(insets);
      });
      mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // Each layout pass runs a StartupTask on this thread and then compares keyboardSize
            // with its earlier value; only a change is queued to the engine.
            float before = keyboardSize;
            new StartupTask(GameApp.this, 0).run();
            float size = keyboardSize;
            float width = mainView.getWidth();
            if (size != before) {
               // width and size are captured now, so the GL thread gets this pass's values even if
               // later passes change the fields.
               runOnView(() -> VirtualKeyboardHandler.keyboardSizeChanged(width, size));
            }
         }
      });
      setSystemUiVisibility();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes getIntent return this intent, so a later onStart sees it too.
      setIntent(intent);
      notificationOpened(intent);
   }

   /**
    * A local notification's launch intent carries its custom data as "userId"; the engine gets it once
    * the game runs (an intent that reaches a stopped game is handed on by onStart), and only once.
    */
   public void notificationOpened(Intent intent) {
      String userId = intent == null ? null : intent.getStringExtra("userId");
      // While the game is stopped the extra stays on the intent, for onStart to forward.
      if (userId != null && !stopped) {
         // Removed before queueing, so the same intent seen again by onStart or onNewIntent is not
         // forwarded twice.
         intent.removeExtra("userId");
         runOnView(new PushNotificationTask(0, "", userId));
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Cleared before notificationOpened, which would otherwise hold the intent back.
      stopped = false;
      notificationOpened(getIntent());
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (purchaseManager != null) {
         purchaseManager.onResume();
      }
      HelpshiftTitan.onResume();
   }

   @Override
   protected void onStop() {
      // Set before super, so intents arriving during the stop are held.
      stopped = true;
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      if (purchaseManager != null) {
         purchaseManager.onDestroy();
      }
      ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
      // Clears only this activity's own registration; a newer activity may already have replaced
      // instance.
      if (instance == this) {
         instance = null;
      }
      super.onDestroy();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Focus loss is ignored; regaining focus reapplies immersive mode, which the system can
      // drop, e.g. after a dialog.
      if (hasFocus) {
         handleFocusGained();
      }
   }

   public void handleFocusGained() {
      setSystemUiVisibility();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Iterates over a copy, so a listener may add or remove listeners while being called.
      for (OnActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
         listener.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      for (ActivityEventListener listener : new ArrayList<>(activityEventListeners)) {
         listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   public void addActivityResultListener(OnActivityResultListener listener) {
      // Duplicates are allowed: a listener added twice is called twice, and one remove takes out
      // one entry.
      activityResultListeners.add(listener);
   }

   public void removeActivityResultListener(OnActivityResultListener listener) {
      activityResultListeners.remove(listener);
   }

   public void addActivityEventListener(ActivityEventListener listener) {
      activityEventListeners.add(listener);
   }

   public void removeActivityEventListener(ActivityEventListener listener) {
      activityEventListeners.remove(listener);
   }

   public boolean isStopped() {
      return stopped;
   }

   /** Runs task on the engine's thread, the GL thread of the game view. */
   public void runOnView(Runnable task) {
      // queueEvent runs the task on the GL thread; mainView exists only after onCreate.
      mainView.queueEvent(task);
   }

   public GL2JNISurfaceView getView() {
      return mainView;
   }

   /** Immersive full screen: hides the navigation and status bars, sticky, with stable layout. */
   public void setSystemUiVisibility() {
      // The layout flags keep content drawn under the bars, so the view is not resized when they
      // show. Sticky immersive lets a swipe reveal the bars briefly without leaving the mode.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
   }

   public void setSystemUiVisibilityDelayed(long delayMillis) {
      // Posted to the decor view's queue, so the task runs on the UI thread after delayMillis.
      getWindow().getDecorView().postDelayed(new MiscTask(0, this), delayMillis);
   }
}
