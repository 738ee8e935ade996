/*
 * Wraps one Android WebView shown over the game and links it to native code. Most public control
 * methods build a task from app.titan.bridge with their arguments and post it with
 * GameApp.runOnUiThread rather than touching the view themselves. Events from the WebView arrive
 * in TitanWebViewClient, which posts tasks through GameApp.runOnView and asks the native
 * shouldOverrideUrlLoading whether to load a URL. Fullscreen content is tracked in the static
 * fullscreenView and activeChromeClient, so only one custom view can be shown across all instances
 * at a time.
 */
package com.sellerex.titan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.Objects;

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
import app.titan.bridge.WebViewRestoreTask;
import app.titan.bridge.PageStartedTask;
import app.titan.bridge.FileChooserResultListener;

public class TitanWebView {
   /**
    * Shared by all instances: the view being shown fullscreen and the chrome client that showed
    * it. Both are null when nothing is fullscreen.
    */
   public static View fullscreenView;
   public static TitanWebChromeClient activeChromeClient;
   public final Rect visibleRect = new Rect();
   public long objPtr = 0L;
   public ValueCallback<Uri[]> filePathCallback;
   public ViewGroup.MarginLayoutParams layoutParams;
   public WebView webView;
   public FrameLayout container;
   public TitanWebChromeClient chromeClient;
   public WebChromeClient.CustomViewCallback customViewCallback;
   public FrameLayout customViewContainer;
   public String url;
   public boolean backAvailable;
   public boolean trackVisibleDisplayFrame;
   public boolean flag;
   public boolean transparent;
   /**
    * Written back to the window's soft input mode by hideWebView.
    */
   public int savedSoftInputMode;

   public static boolean isInCustomView() {
      return fullscreenView != null;
   }

   /**
    * Does nothing when no custom view is showing. Otherwise the client that showed the view tears
    * it down.
    */
   public static void hideCustomView() {
      TitanWebChromeClient client = activeChromeClient;
      if (client == null) {
         return;
      }
      client.onHideCustomView();
   }

   /**
    * Assumes GameApp.getInstance() is non-null. Restores the app's default orientation and makes
    * the stage view visible again, skipping that step if there is no stage view.
    */
   public static void restoreOrientation() {
      GameApp app = GameApp.getInstance();
      app.setRequestedOrientation(app.defaultOrientation);
      View stage = GameApp.getInstance().getWindow().findViewById(R.id.stage);
      if (stage != null) {
         stage.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Must run on the UI thread, and container must already be set. If the WebView constructor
    * throws, webView stays null and nothing is added, and later methods that use webView need it
    * to exist. The view starts invisible, transparent and at alpha 0, with JavaScript and DOM
    * storage enabled. The same instance is both owner and target of its TitanWebViewClient.
    */
   public final void createWebView() {
      try {
         this.webView = new WebView(GameApp.getInstance());
      } catch (Exception e) {
         this.webView = null;
         return;
      }

      this.webView.setVisibility(View.INVISIBLE);
      this.webView.setBackgroundColor(Color.TRANSPARENT);
      this.webView.setAlpha(0.0F);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setDomStorageEnabled(true);
      this.webView.setWebViewClient(new TitanWebViewClient(this, this));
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

   public boolean isVisible() {
      return this.webView.getVisibility() == View.VISIBLE;
   }

   /**
    * Hides both the WebView and its parent, so the WebView must be attached. It then restores the
    * saved soft input mode and posts WebViewCommandTask mode 1 through runOnView.
    */
   public final void hideWebView() {
      this.webView.setVisibility(View.GONE);
      ((View)this.webView.getParent()).setVisibility(View.GONE);
      this.applySoftInputMode(this.savedSoftInputMode);
      GameApp.getInstance().runOnView(new WebViewCommandTask(this, 1));
   }

   /**
    * Only an Activity context has a window to change; with any other context the mode is left as
    * it is.
    */
   public final void applySoftInputMode(int mode) {
      Context context = this.webView.getContext();
      if (context instanceof Activity) {
         ((Activity)context).getWindow().setSoftInputMode(mode);
      }
   }

   /**
    * Turning touch-ignoring on goes through a posted task. Turning it off removes the touch
    * listener immediately on the calling thread.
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

   public void moveView(float startX, float startY, float endX, float endY, float width, float height, float duration, boolean hideOnEnd) {
      // TranslateTask takes both x values before both y values, so the arguments are passed in a
      // different order.
      Runnable task = new TranslateTask(this, hideOnEnd, startX, endX, startY, endY, duration);
      GameApp.getInstance().runOnUiThread(task);
   }

   public void setAlpha(float alpha) {
      Runnable task = new AlphaTask(this, alpha);
      GameApp.getInstance().runOnUiThread(task);
   }

   /**
    * Returns the cached flag rather than asking the WebView.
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
    * objPtr is set to zero immediately, before the posted close task runs, so getObjPtr returns 0
    * from then on unless setObjPtr is called again.
    */
   public void close() {
      Activity activity = GameApp.getInstance();
      this.objPtr = 0L;
      Runnable task = new WebViewAction(0, this);
      activity.runOnUiThread(task);
   }

   public void init(boolean enabled, boolean transparent) {
      GameApp app = GameApp.getInstance();
      // transparent is stored before the setup task is posted.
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

   /**
    * Implemented in native code. The WebViewClient passes each URL decision here and returns the
    * result as its own.
    */
   public native boolean shouldOverrideUrlLoading(String url);

   public native void onReceivedError(String url);

   public native void onPageStarted(String url);

   public native void onPageFinished(String url);

   public native void onSwipeRight();

   public native void hideNative();

   public void slideUp(View view) {
      view.setVisibility(View.VISIBLE);
   }

   /**
    * createWebView passes the same TitanWebView as both owner and webView.
    */
   public static class TitanWebViewClient
   extends WebViewClient {
       public final TitanWebView owner;
       public TitanWebView webView;

       public TitanWebViewClient(TitanWebView owner, TitanWebView webView) {
           this.owner = owner;
           this.webView = webView;
       }

       /**
        * Reports a failed load by posting WebViewLoadTask mode 1 with the failing URL through
        * runOnView.
        */
       public final void reportError(String url, CharSequence description) {
           Objects.toString(description);
           Runnable runnable = new WebViewLoadTask(1, url, this);
           GameApp.getInstance().runOnView(runnable);
       }

       /**
        * Posts two tasks: WebViewAction mode 2 on the UI thread, and WebViewDispatchTask mode 2
        * with the finished URL through runOnView.
        */
       public void onPageFinished(WebView view, String url) {
           super.onPageFinished(view, url);
           GameApp app = GameApp.getInstance();
           Runnable finishTask = new WebViewAction(2, this);
           app.runOnUiThread(finishTask);
           Runnable notifyTask = new WebViewDispatchTask(this, url, 2);
           app.runOnView(notifyTask);
       }

       public void onPageStarted(WebView view, String url, Bitmap favicon) {
           super.onPageStarted(view, url, favicon);
           Runnable task = new PageStartedTask(this, url);
           GameApp.getInstance().runOnView(task);
       }

       public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
           super.onReceivedError(view, errorCode, description, failingUrl);
           this.reportError(failingUrl, description);
       }

       /**
        * Returning true tells WebView that the app handled the dead renderer, so the app process
        * is not killed. Visibility is read before posting, so WebViewRestoreTask gets the value
        * the view had. Nothing is posted when no GameApp exists.
        */
       public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
           int visibility = webView.getVisibility();
           if (GameApp.getInstance() != null) {
               GameApp.getInstance().runOnUiThread(new WebViewRestoreTask(this, visibility));
           }
           return true;
       }

       /**
        * The answer comes from native code; true stops the WebView from loading the URL itself.
        */
       public boolean shouldOverrideUrlLoading(WebView webView, String url) {
           super.shouldOverrideUrlLoading(webView, url);
           GameApp.getInstance();
           return this.webView.shouldOverrideUrlLoading(url);
       }

       @TargetApi(value=23)
       public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
           super.onReceivedError(view, request, error);
           int errorCode = error.getErrorCode();
           CharSequence description = error.getDescription();
           String url = request.getUrl().toString();
           // super hands a main-frame error to the older onReceivedError, which reports it.
           if (!request.isForMainFrame()) {
               this.reportError(url, description);
           }
       }

       @TargetApi(value=23)
       public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
           super.onReceivedHttpError(view, request, response);
           int statusCode = response.getStatusCode();
           String reasonPhrase = response.getReasonPhrase();
           String url = request.getUrl().toString();
           this.reportError(url, reasonPhrase);
       }

   }

   /**
    * Shows HTML5 fullscreen views in the owner's customViewContainer and handles file input
    * requests.
    */
   public static class TitanWebChromeClient
   extends WebChromeClient {
       public final TitanWebView webView;

       public TitanWebChromeClient(TitanWebView webView, TitanWebView webView2) {
           this.webView = webView;
       }

       /**
        * A second fullscreen request, from any instance, while one is already showing is refused
        * at once through its callback.
        */
       public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
           if (TitanWebView.fullscreenView != null) {
               callback.onCustomViewHidden();
               return;
           }
           TitanWebView.fullscreenView = view;
           TitanWebView.activeChromeClient = this;
           this.webView.customViewContainer.setVisibility(View.VISIBLE);
           this.webView.customViewContainer.addView(view);
           this.webView.customViewCallback = callback;
       }

       /**
        * Does nothing if no fullscreen view is shown. Otherwise it hides and detaches the view,
        * tells WebView through the saved callback that the view is gone, and then clears both
        * statics so a new fullscreen view can be shown.
        */
       public void onHideCustomView() {
           super.onHideCustomView();
           if (TitanWebView.fullscreenView == null) {
               return;
           }
           this.webView.customViewContainer.setVisibility(View.GONE);
           TitanWebView.fullscreenView.setVisibility(View.GONE);
           this.webView.customViewContainer.removeView(TitanWebView.fullscreenView);
           this.webView.customViewCallback.onCustomViewHidden();
           TitanWebView.fullscreenView = null;
           TitanWebView.activeChromeClient = null;
       }

       @TargetApi(value=21)
       public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
           if (this.webView.filePathCallback != null) {
               this.webView.filePathCallback.onReceiveValue(null);
           }
           this.webView.filePathCallback = callback;
           Intent intent = fileChooserParams.createIntent();
           try {
               GameApp.getInstance().startActivityForResult(intent, 41019);
               GameApp.getInstance().addActivityResultListener(new FileChooserResultListener(this.webView));
           }
           catch (ActivityNotFoundException e) {
               this.webView.filePathCallback = null;
               return false;
           }
           return true;
       }
   }
}
