/*
 * Boots the SDK inside Robolectric and drives it the way a game would. The constructor gives
 * ConfigModule and PlatformModule their config before MelleRel.appOnCreate, then creates an
 * activity, reports a resume and calls MelleRel.init with this object as the listener. Results
 * reach onModule, possibly from other threads, and collect in one list; await takes matching
 * entries out one at a time while idling the main looper. Static helpers call platform functions,
 * find and tap views by exact text across all windows, and advance the main looper so that posted
 * UI work runs.
 */
package com.mellerel.openapi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.elvano.bcore.module.config.ConfigModule;
import com.mellerel.bcore.platform.PlatformModule;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import publisher.PublisherServer;

/**
 * Plays the game: boots the SDK through MelleRel on an activity, with the publisher's addresses
 * pointed at a stand-in server and the platform's config given, keeps the results that reach the
 * game's listener, and taps the platform's views by their text.
 */
public class TestGame implements OnMelleRelListener {
    /**
     * The demo plug-in as login and pay plug-in.
     */
    public static final String DEMO = "{\"module_name\":\"platform\",\"login_sdk\":\"com.mellerel.demo.platform.sdk.PluginImpl\"}";

    /**
     * Its url() goes into the config's sp_urls, and awaitRequest polls its requests list.
     */
    public final PublisherServer server = new PublisherServer();
    public final Activity activity;
    /**
     * Each entry reads "module.fn json"; the copy-on-write list lets the SDK add entries from any
     * thread while await iterates over it and removes from it.
     */
    private final List<String> mResults = new CopyOnWriteArrayList<>();

    /**
     * platformConfig: the platform's entry, or null for the one of the assets.
     */
    public TestGame(String platformConfig) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Base contexts are attached to MelleRel and both modules before appOnCreate, in the same
        // order an Application goes through attachBaseContext and then onCreate.
        MelleRel.attachBaseContext(app, app);
        // The SDK list holds one entry whose sp_urls is this server's url, so the publisher's
        // requests land in server.requests.
        ConfigModule.getInstance().attachBaseContext(app, app, "{\"sdk_list\":[{\"sp_urls\":\"" + server.url() + "\"}]}");
        // A null argument falls back to the platform_sdk object of the assets' config file.
        PlatformModule.getInstance().attachBaseContext(app, app, platformConfig != null ? platformConfig : assetPlatformConfig());
        MelleRel.appOnCreate(app);
        // setupActivity takes the activity through create, start and resume before the SDK is
        // handed it.
        activity = Robolectric.setupActivity(Activity.class);
        MelleRel.lifecycle.onResume();
        // Passing this as the listener routes every result into onModule.
        MelleRel.init(activity, this);
    }

    /**
     * The demo plug-in, started: agreement accepted, and the demo's init answered "success".
     */
    public static TestGame demo() throws Exception {
        TestGame game = new TestGame(DEMO);
        // The taps go in the order the dialogs are shown; click fails the test if no shown view
        // carries the text.
        TestGame.click("同意");
        TestGame.click("success");
        // await removes the initResult entry, so a later await for the same name only matches a
        // new one.
        game.await("initResult");
        return game;
    }

    @Override
    public void onModule(String module, String fn, String json) {
        // For example, module "platform", fn "initResult" and json "{}" are stored as
        // "platform.initResult {}", which is the form await matches by prefix.
        mResults.add(module + "." + fn + " " + json);
    }

    public static Object invoke(String fn, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments alternate key and value, e.g. ("a", 1, "b", 2) gives {a=1, b=2}; a trailing
        // key without a value is dropped, a repeated key keeps its last value, and a key that is
        // not a String throws ClassCastException.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return MelleRel.invoke("platform", fn, params);
    }

    /**
     * The JSON of the next platform result of that name, waited for up to 10 s.
     */
    public String await(String fn) throws InterruptedException {
        // The trailing space keeps "init" from matching "initResult".
        String prefix = "platform." + fn + " ";
        // 500 rounds of a 20 ms sleep make about 10 s of wall time, and each idle also moves the
        // looper clock 50 ms, so delayed tasks run as well.
        for (int i = 0; i < 500; i++) {
            idle();
            for (String result : mResults) {
                if (result.startsWith(prefix)) {
                    // Only the first matching entry is removed, so duplicate results are handed
                    // out one per call in arrival order.
                    mResults.remove(result);
                    return result.substring(prefix.length());
                }
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the return below never runs.
        fail("no " + fn + " in " + mResults);
        return null;
    }

    public List<String> results() {
        idle();
        // The live list is returned, not a copy, so the caller sees later additions and removals
        // made by await.
        return mResults;
    }

    /**
     * The first request that the server got with that text, waited for up to 10 s.
     */
    public String awaitRequest(String text) throws InterruptedException {
        // Unlike await, this loop never idles the looper and never removes a match, so repeated
        // calls return the same first request that contains the text.
        for (int i = 0; i < 500; i++) {
            for (String request : server.requests) {
                if (request.contains(text)) {
                    return request;
                }
            }
            Thread.sleep(20);
        }
        fail("no " + text + " in " + server.requests);
        return null;
    }

    /**
     * The map that the game's PurchaseManagerYoozoo.startPayment sends.
     */
    public static Map<String, Object> payMap() {
        // A fresh map is built on each call, so a test may change its entries without affecting
        // other tests.
        Map<String, Object> map = new HashMap<>();
        map.put("price", "6");
        map.put("productId", "gems60");
        map.put("productName", "60 gems");
        map.put("productDesc", "60 gems");
        map.put("pointRate", "10");
        map.put("pointName", "gem");
        map.put("orderTitle", "60 gems");
        map.put("payExtra", "6元");
        return map;
    }

    /**
     * The game enters with its role.
     */
    public static void enterGame() {
        // roleLevel is passed as an Integer while every other value is a String.
        invoke("onEnterGame", "accountId", "player", "roleId", "r1", "roleName", "Hero", "roleLevel", 3,
                "serverId", "s1", "serverName", "S1", "roleCreateTime", "1700000000");
    }

    /**
     * Taps the newest shown view with that text, in any window.
     */
    public static void click(String text) {
        List<View> found = find(text);
        if (found.isEmpty()) {
            fail("no view shows " + text);
        }
        // Windows are searched in getWindowViews order and each tree depth-first, so the last
        // match belongs to the last window listed; the idle afterwards runs whatever the click
        // posted.
        found.get(found.size() - 1).performClick();
        idle();
    }

    public static boolean shows(String text) {
        return !find(text).isEmpty();
    }

    private static List<View> find(String text) {
        idle();
        List<View> found = new ArrayList<>();
        // Every root view is searched, so dialogs and popups are found as well as the activity's
        // own content.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            find(root, text, found);
        }
        return found;
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals needs the whole text to match exactly, and isShown skips views that are
        // hidden or have a hidden ancestor.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Runs the main thread's due tasks, with the clock 50 ms on for the delayed ones.
     */
    public static void idle() {
        // Only tasks due within the next 50 ms run; tasks delayed further stay queued until later
        // calls move the clock past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String assetPlatformConfig() throws Exception {
        // The whole asset is read as UTF-8 and only its platform_sdk object is returned as a JSON
        // string; a missing key throws JSONException, and try-with-resources closes the stream
        // either way.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("bcore_module_config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("platform_sdk").toString();
        }
    }
}
