/*
 * Collects support-SDK settings in static fields and turns them into an options map each time a
 * conversation or FAQ screen is shown. Setters only store values. buildOptions takes a snapshot of
 * them, and each show method posts a task carrying that snapshot to GameApp's view. start must run
 * first: it fills fieldTypes, which setCustomIssueField reads, and it sets started, which gates
 * requestNotificationCount. Incoming pushes and onResume both lead to a request for the unread
 * count on the UI thread.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.FaqLocationTask;
import androidx.appcompat.widget.Utils;

import actions.ActionRunnable;

import java.util.HashMap;

import tasks.PushTask;
import tasks.ViewActionTask;

import app.titan.bridge.HelpshiftTask;
import app.titan.bridge.HelpshiftUnreadTask;
import app.titan.bridge.MiscTask;

import app.sdk.SdkInstance;

import login.LoginTask;

public class HelpshiftTitan {
   /**
    * Maps short type codes to field type names. It is empty until start fills it.
    */
   public static final HashMap<String, String> fieldTypes = new HashMap<String, String>();
   public static final HashMap<String, Object> metadata = new HashMap<String, Object>();
   public static final HashMap<String, Object> customMetadata = new HashMap<String, Object>();
   /**
    * setMetadataTags replaces this array as a whole rather than appending to it. A map built
    * earlier therefore keeps the array it was given.
    */
   public static String[] tags = new String[0];
   public static String[] matchingTags = new String[0];
   public static final HashMap customIssueFields = new HashMap();
   /**
    * Set once by start and never reset in this class. Until it is set, requestNotificationCount
    * does nothing.
    */
   public static boolean started = false;
   /**
    * Read and cleared only by onResume, so each time the flag is raised it yields at most one
    * count request.
    */
   public static boolean resumePending = false;
   public static boolean visible;
   public static boolean fullPrivacy;
   public static String initialMessage;
   public static int contactUsMode;
   /**
    * Declared volatile so that getNotificationCount, on any thread, sees the most recent write.
    */
   public static volatile int notificationCount;

   /**
    * Builds the options map for every show call from copies of metadata, customMetadata and
    * customIssueFields, so later setters don't change a map already handed off. Keys are added
    * only when a value is set.
    */
   public static HashMap buildOptions() {
      HashMap options = new HashMap(metadata);
      if(fullPrivacy) {
         options.put("fullPrivacy", Boolean.valueOf(fullPrivacy));
      }

      if(customMetadata.size() > 0) {
         options.put("customMetadata", new HashMap(customMetadata));
      }

      if(tags.length > 0) {
         // The tags array is put in by reference, not copied. This works because setMetadataTags
         // assigns a new array instead of editing the old one.
         options.put("tags", tags);
      }

      if(customIssueFields.size() > 0) {
         options.put("customIssueFields", new HashMap(customIssueFields));
      }

      if(initialMessage != null) {
         options.put("initialUserMessage", initialMessage);
      }

      // The static initializer makes 2 the default, which maps to "AFTER_VIEWING_FAQS". Any value
      // outside 0 to 3 adds no "enableContactUs" key.
      switch(contactUsMode) {
      case 0:
         options.put("enableContactUs", "ALWAYS");
         break;
      case 1:
         options.put("enableContactUs", "NEVER");
         break;
      case 2:
         options.put("enableContactUs", "AFTER_VIEWING_FAQS");
         break;
      case 3:
         options.put("enableContactUs", "AFTER_MARKING_ANSWER_UNHELPFUL");
      }

      if(matchingTags.length > 0) {
         ;
      }

      return options;
   }

   /**
    * Resets only the collected content. fullPrivacy, contactUsMode and fieldTypes keep their
    * values.
    */
   public static void clearMetadata() {
      metadata.clear();
      customMetadata.clear();
      tags = new String[0];
      matchingTags = new String[0];
      customIssueFields.clear();
      initialMessage = null;
   }

   public static void enableChat() {
   }

   public static int getNotificationCount() {
      return notificationCount;
   }

   public static void handlePushNotification(String payload) {
   }

   /**
    * Reads only the "alert" extra. The push is forwarded only when the SDK reports it is
    * installed, and the unread count is requested either way. Any exception is swallowed, for
    * example getExtras returning null when there are no extras. In that case the count request on
    * the last line is skipped as well.
    */
   public static void handlePushInternal(Context context, Intent intent) {
      try {
         HashMap data = new HashMap();
         data.put("alert", intent.getExtras().getString("alert"));
         boolean installed = SdkInstance.isInstalled();
         if(installed) {
            if(data.size() != 0) {
               Utils.logDebug("Helpshift", "handlePush() is called.", null);
               SdkInstance sdk = SdkInstance.instance;
               // The push is queued on the SDK's own task queue rather than handled inline.
               sdk.taskQueue.submit(new PushTask(sdk, data, 2));
            }
         }

         requestNotificationCount();
      } catch (Exception e) {
      }
   }

   public static boolean isVisible() {
      return visible;
   }

   public static void leaveBreadcrumb(String breadcrumb) {
      // Uses the same task class as setPushNotificationToken, told apart only by the second
      // argument.
      GameApp.getInstance().runOnUiThread(new HelpshiftTask(breadcrumb, 1));
   }

   public static void login(String userId, String userName, String email, String authToken) {
      // LoginTask takes userName before userId, which is the reverse of this method's parameter
      // order.
      GameApp.getInstance().runOnUiThread(new LoginTask(userName, userId, email, authToken));
   }

   public static void onResume() {
      if(resumePending) {
         resumePending = false;
         requestNotificationCount();
      }

   }

   public static void requestNotificationCount() {
      if(started) {
         GameApp.getInstance().runOnUiThread(new HelpshiftUnreadTask());
      }

   }

   public static void setContactUsMode(int mode) {
      contactUsMode = mode;
   }

   /**
    * For example, setCustomIssueField("level", "n", "12") stores {"type": "number", "value": "12"}
    * under "level". An unknown code, or a call made before start, stores a null type. Calling
    * again with the same key replaces the entry.
    */
   public static void setCustomIssueField(String key, String typeCode, String value) {
      HashMap field = new HashMap();
      field.put("type", fieldTypes.get(typeCode));
      field.put("value", value);
      customIssueFields.put(key, field);
   }

   public static void setEnableFullPrivacy(boolean enabled) {
      fullPrivacy = enabled;
   }

   public static void setInitialUserMessage(String message) {
      initialMessage = message;
   }

   public static void setMetadata(String key, String value) {
      customMetadata.put(key, value);
   }

   public static void setMetadataCallback() {
   }

   public static void setMetadataTags(String tagList) {
      // Splitting "a,b" gives ["a", "b"], and spaces are kept. An empty string gives [""], whose
      // length is 1, so buildOptions still adds "tags".
      tags = tagList.split(",");
      if(tags.length > 0) {
         String firstTag = tags[0];
      }

   }

   public static void setPushNotificationToken(String token) {
      GameApp.getInstance().runOnUiThread(new HelpshiftTask(token, 0));
   }

   public static void setSDKLanguage(String language) {
      GameApp.getInstance().runOnUiThread(new ActionRunnable(12, language));
   }

   public static void setWithTagsMatching(String tagList) {
      // Split the same way as setMetadataTags, so an empty string also yields one empty tag.
      matchingTags = tagList.split(",");
      if(matchingTags.length > 0) {
         String firstTag = matchingTags[0];
      }

   }

   /**
    * Each show call builds a fresh snapshot and posts it through runOnView, not runOnUiThread.
    */
   public static void showConversation() {
      HashMap options = buildOptions();
      GameApp.getInstance().runOnView(new ActionRunnable(11, options));
   }

   public static void showFAQ() {
      HashMap options = buildOptions();
      GameApp.getInstance().runOnView(new MiscTask(1, options));
   }

   public static void showFAQSection(String sectionId) {
      HashMap options = buildOptions();
      GameApp.getInstance().runOnView(new FaqLocationTask(sectionId, options, 8, 0));
   }

   public static void showSingleFAQ(String faqId) {
      HashMap options = buildOptions();
      GameApp.getInstance().runOnView(new ViewActionTask(faqId, options, 7));
   }

   /**
    * fieldTypes is refilled on every call. The start task is posted only once, and only when a
    * GameApp instance exists. If there is none, started stays false and a later call can still
    * start. ViewActionTask receives domain before apiKey.
    */
   public static void start(String config, String apiKey, String domain) {
      // Short type codes used by setCustomIssueField
      fieldTypes.clear();
      fieldTypes.put("sl", "singleline");
      fieldTypes.put("ml", "multiline");
      fieldTypes.put("n", "number");
      fieldTypes.put("dd", "dropdown");
      fieldTypes.put("dt", "date");
      fieldTypes.put("b", "checkbox");
      if(GameApp.getInstance() != null) {
         if(!started) {
            started = true;
            GameApp.getInstance().runOnUiThread(new ViewActionTask(domain, apiKey, 6));
         }

      }
   }

   static {
      contactUsMode = 2;
   }
}
