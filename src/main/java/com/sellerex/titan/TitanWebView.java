package com.sellerex.titan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.titan.bridge.WebViewLoadTask;
import app.titan.bridge.WebViewAction;
import app.titan.bridge.WebViewSetupTask;
import app.titan.bridge.WebViewCommandTask;
import app.titan.bridge.WebViewNavTask;
import app.titan.bridge.TranslateTask;
import app.titan.bridge.WebViewLayoutTask;
import app.titan.bridge.WebViewDispatchTask;
import app.titan.bridge.JavascriptTask;
import app.titan.bridge.AlphaTask;

/**
 * Java side of a web view driven from native code. Most public calls post their work to the UI
 * thread. objPtr is the native handle that close sets to 0.
 */
public class TitanWebView {
   /**
    * Shared by all instances, so only one fullscreen custom view can exist at a time. Non-null
    * means one is showing.
    */
   public static View fullscreenView;
   public static TitanWebView$TitanWebChromeClient activeChromeClient;
   public final Rect visibleRect = new Rect();
   public long objPtr = 0L;
   public ValueCallback<Uri[]> filePathCallback;
   public ViewGroup.MarginLayoutParams layoutParams;
   public WebView webView;
   public FrameLayout container;
   public TitanWebView$TitanWebChromeClient chromeClient;
   public WebChromeClient.CustomViewCallback customViewCallback;
   public FrameLayout customViewContainer;
   public String url;
   public boolean backAvailable;
   public boolean trackVisibleDisplayFrame;
   public boolean flag;
   public boolean transparent;
   public int savedSoftInputMode;

   public static boolean isInCustomView() {
      return fullscreenView != null;
   }

   public static void hideCustomView() {
      TitanWebView$TitanWebChromeClient client = activeChromeClient;
      if (client == null) {
         return;
      }
      client.onHideCustomView();
   }

   /**
    * Puts back GameApp's default orientation and re-shows the stage view. Expects a live GameApp
    * instance.
    */
   public static void restoreOrientation() {
      GameApp app = GameApp.getInstance();
      GameApp current = GameApp.getInstance();
      app.setRequestedOrientation(current.defaultOrientation);
      View stage = GameApp.getInstance().getWindow().findViewById(R.id.stage);
      if (stage != null) {
         stage.setVisibility(0);
      }
   }

   /**
    * If the WebView constructor throws, webView stays null and nothing is added. container and
    * chromeClient must be set first. The view starts hidden and fully transparent, so nothing
    * shows until the show and alpha tasks run.
    */
   public final void createWebView() {
      try {
         this.webView = new WebView(GameApp.getInstance());
      } catch (Exception e) {
         this.webView = null;
         return;
      }

      this.webView.setVisibility(4);
      this.webView.setBackgroundColor(0);
      this.webView.setAlpha(0.0F);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setDomStorageEnabled(true);
      this.webView.setWebViewClient(new TitanWebView$TitanWebViewClient(this, this));
      this.webView.setWebChromeClient(this.chromeClient);
      this.container.addView(this.webView);
   }

   public void addSwipeRightRecognizer() {
      Runnable task = new WebViewDispatchTask(this, this, 1);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void reload() {
      Runnable task = new WebViewCommandTask(this, 0);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void hide() {
      Runnable task = new WebViewAction(1, this);
      GameApp.getInstance().runOnUiThread(task);
   }

   /**
    * Reads the view directly on the calling thread rather than posting to the UI thread.
    */
   public boolean isVisible() {
      return this.webView.getVisibility() == 0;
   }

   /**
    * Must run on the UI thread. Restores the soft-input mode saved earlier, then tells the native
    * side via runOnView.
    */
   public final void hideWebView() {
      this.webView.setVisibility(8);
      ((View)this.webView.getParent()).setVisibility(8);
      this.applySoftInputMode(this.savedSoftInputMode);
      GameApp.getInstance().runOnView(new WebViewCommandTask(this, 1));
   }

   /**
    * Applied only when the view's context is an Activity.
    */
   public final void applySoftInputMode(int mode) {
      Context context = this.webView.getContext();
      if (context instanceof Activity) {
         ((Activity)context).getWindow().setSoftInputMode(mode);
      }
   }

   /**
    * Enabling is posted to the UI thread, while disabling clears the touch listener on the calling
    * thread.
    */
   public void setIgnoreTouches(boolean ignore) {
      if (ignore) {
         Runnable task = new WebViewNavTask(this, 0);
         GameApp.getInstance().runOnUiThread(task);
      } else {
         this.webView.setOnTouchListener(null);
      }
   }

   @SuppressLint({"SourceLockedOrientationActivity"})
   public void show(int x, int y, int width, int height) {
      Runnable task = new WebViewLayoutTask(this, x, y, width, height);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void moveView(float startX, float startY, float endX, float endY, float width, float height, float duration, boolean animated) {
      Runnable task = new TranslateTask(this, animated, startX, endX, startY, endY, duration);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void setAlpha(float alpha) {
      Runnable task = new AlphaTask(this, alpha);
      GameApp.getInstance().runOnUiThread(task);
   }

   /**
    * Returns a cached flag, not a live query of the WebView.
    */
   public boolean canGoBack() {
      return this.backAvailable;
   }

   public void goBack() {
      Runnable task = new WebViewNavTask(this, 1);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void loadURL(String url) {
      Runnable task = new WebViewLoadTask(0, url, this);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void loadHTML(String html) {
      Runnable task = new WebViewDispatchTask(this, html, 0);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void eval(String script) {
      Runnable task = new JavascriptTask(this, script);
      GameApp.getInstance().runOnUiThread(task);
   }

   /**
    * objPtr is zeroed synchronously, before the teardown task is queued.
    */
   public void close() {
      Activity activity = GameApp.getInstance();
      this.objPtr = 0L;
      Runnable task = new WebViewAction(0, this);
      activity.runOnUiThread(task);
   }

   /**
    * transparent is stored on the caller's thread before the setup task that reads it is posted.
    */
   public void init(boolean enabled, boolean transparent) {
      GameApp app = GameApp.getInstance();
      this.transparent = transparent;
      Runnable task = new WebViewSetupTask(this, app, this, enabled);
      app.runOnUiThread(task);
   }

   public void setObjPtr(long objPtr) {
      this.objPtr = objPtr;
   }

   public long getObjPtr() {
      return this.objPtr;
   }

   public void setTrackVisibleDisplayFrameEnabled(boolean enabled) {
      this.trackVisibleDisplayFrame = enabled;
   }

   public native boolean shouldOverrideUrlLoading(String url);

   public native void onReceivedError(String url);

   public native void onPageStarted(String url);

   public native void onPageFinished(String url);

   public native void onSwipeRight();

   public native void hideNative();

   public void slideUp(View view) {
      view.setVisibility(0);
   }
}
