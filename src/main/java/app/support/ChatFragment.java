/*
 * Routes the game's support calls to the SDK instance. install makes the instance once and queues
 * HelpshiftInstallTask. The show methods hand a launch task, or an activity start, to the game's
 * UI thread. setLanguage, login, the push token and breadcrumbs write to the instance's settings
 * on its task queue. options is shared static state: the last prepare wins, and config merges it
 * with those settings for the pages.
 */
package app.support;

import android.app.Application;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;
import com.sellerex.titan.GameApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.SdkInstance;

/**
 * The support SDK's entry points as the game reaches them. Install makes the SDK instance; until
 * then every other call does nothing. Screens open on the UI thread; other work runs on the SDK's
 * thread.
 */
public final class ChatFragment {
    /** The options of the screen opened last, where the SDK's activity reads them. */
    public static Map options = new HashMap();

    public static synchronized void install(Application app, String apiKey, String domain, Map installOptions) {
        // The method is synchronized, so two installs cannot run this check and the setup below at
        // the same time.
        if (SdkInstance.isInstalled()) {
            return;
        }
        SdkInstance sdk = new SdkInstance(app);
        // The instance is set before the task is queued, so calls that test SdkInstance.instance
        // accept work from this point on, even before the install task has run.
        SdkInstance.instance = sdk;
        // installOptions is copied, so it must not be null, and later edits by the caller are not
        // seen.
        sdk.taskQueue.submit(new HelpshiftInstallTask(sdk, apiKey, domain, app, new HashMap(installOptions), new HashMap()));
    }

    public static void prepare(Map params) {
        // Stores a copy, so later edits to params do not reach options; a null params throws.
        options = new HashMap(params);
    }

    public static void showWithOptions(GameApp game, Map params) {
        if (SdkInstance.isInstalled()) {
            game.runOnUiThread(new HelpCenterLaunchTask(params, SdkInstance.instance, game));
        }
    }

    public static void showFAQSection(GameApp game, String sectionId, Map params) {
        if (SdkInstance.isInstalled()) {
            game.runOnUiThread(new FaqSectionLaunchTask(params, SdkInstance.instance, game, sectionId));
        }
    }

    public static void showConversation(GameApp game, Map params) {
        if (SdkInstance.isInstalled()) {
            game.runOnUiThread(new ChatLaunchTask(params, SdkInstance.instance, game));
        }
    }

    public static void showSingleFAQ(GameApp game, String faqId, Map params) {
        if (SdkInstance.isInstalled()) {
            // Writes into the caller's own map, which must therefore be mutable, before prepare
            // copies it.
            params.put("enableLogging", SdkInstance.instance.loggingEnabled);
            prepare(params);
            Intent intent = new Intent(game, HSMainActivity.class);
            intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
            intent.putExtra("HELPCENTER_MODE", "SINGLE_FAQ");
            intent.putExtra("FAQ_PUBLISH_ID", faqId);
            intent.putExtra("source", "api");
            game.runOnUiThread(() -> game.startActivity(intent));
        }
    }

    public static void setLanguage(String language) {
        SdkInstance sdk = SdkInstance.instance;
        if (sdk != null) {
            sdk.taskQueue.submit(new BackgroundTask(0, language, sdk));
        }
    }

    public static void login(Map user) {
        SdkInstance sdk = SdkInstance.instance;
        if (sdk != null) {
            // The whole user map is stored as one JSON string, such as {"id":"7"}, and replaces
            // any earlier one.
            sdk.taskQueue.submit(() -> sdk.settings.putString("user", new JSONObject(user).toString()));
        }
    }

    /** Registers the device's push token. */
    public static void registerPushToken(String token) {
        SdkInstance sdk = SdkInstance.instance;
        if (sdk != null) {
            sdk.taskQueue.submit(() -> sdk.settings.putString("push_token", token));
        }
    }

    /** Leaves a breadcrumb, sent with the next conversation. */
    public static void leaveBreadcrumb(String breadcrumb) {
        SdkInstance sdk = SdkInstance.instance;
        if (sdk != null) {
            sdk.taskQueue.submit(() -> {
                String crumbs = sdk.settings.getString("breadcrumbs");
                // Appends after a newline: with "a" stored, leaving "b" stores "a\nb". The first
                // breadcrumb is stored alone.
                sdk.settings.putString("breadcrumbs", crumbs == null ? breadcrumb : crumbs + "\n" + breadcrumb);
            });
        }
    }

    /**
     * What the SDK's web pages read through their bridges: the options of the screen opened last,
     * and the user, push token, breadcrumbs and language stored by the game's calls.
     */
    public static String config() {
        // Starts from the options; a stored setting then overwrites an option that has the same
        // key.
        JSONObject config = new JSONObject(options);
        SdkInstance sdk = SdkInstance.instance;
        try {
            for (String key : new String[] {"user", "push_token", "breadcrumbs", "language"}) {
                // putOpt skips a null value. A setting that was never stored leaves its key out,
                // or leaves an option of that name unchanged.
                config.putOpt(key, sdk.settings.getString(key));
            }
        } catch (JSONException e) {
            // Not thrown for string values.
        }
        return config.toString();
    }
}
