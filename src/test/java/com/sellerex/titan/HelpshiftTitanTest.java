/*
 * Tests the support SDK as the game and its web pages drive it, against a local HttpServer. setUp
 * starts the server on a free port, points SdkInstance.serverUrl at it, clears the static state an
 * earlier test may have left and starts the game. Each test installs the SDK, makes game-side
 * static calls or bridge calls a page would make, then checks the support_sdk preferences, cache
 * files, started intents, notifications and the requests the server recorded. drain is the sync
 * point after each step: it runs the UI, GL and SDK threads until the work they hand each other is
 * done. tearDown stops the SDK's thread and the server so that no test sees another's state.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.CrashHandler;
import androidx.appcompat.widget.Utils;

import com.google.android.material.internal.HelpCenterBridge;
import com.helpshift.activities.HSMainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.helpcenter.HelpCenterFragment;
import app.sdk.SdkInstance;
import app.support.ChatFragment;
import app.webchat.ChatSession;

/** The support SDK's jobs, from the game's HelpshiftTitan calls or the web pages' bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class HelpshiftTitanTest {
    private static final long MINUTE = 60_000L;
    /**
     * DAY is 24 × 60 × 60,000 = 86,400,000 ms; because MINUTE is a long, products such as 31 * DAY
     * cannot overflow int.
     */
    private static final long DAY = 24 * 60 * MINUTE;
    /**
     * Each entry reads "METHOD URI body"; the server's handler threads add to it while the test
     * thread reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; it is
     * the count the server reports.
     */
    private volatile int unread;
    /**
     * Status returned for every path except the unread count; one test sets it to 500.
     */
    private volatile int eventsStatus = 200;
    private HttpServer server;
    private GameApp game;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // Only /api/unread-count gets {"count":N} with status 200, e.g. unread = 3 gives
            // {"count":3}; every other path gets "{}" with eventsStatus.
            boolean count = exchange.getRequestURI().getPath().equals("/api/unread-count");
            byte[] answer = (count ? "{\"count\":" + unread + "}" : "{}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the body, which is UTF-8 encoded.
            exchange.sendResponseHeaders(count ? 200 : eventsStatus, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        SdkInstance.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The SDK instance and the two statics survive between tests in the same JVM, so they are
        // cleared before the game starts.
        SdkInstance.instance = null;
        HelpshiftTitan.started = false;
        HelpshiftTitan.notificationCount = 0;
        game = Engine.start();
        // The same preferences file the SDK writes to, so tests can read and seed its keys.
        settings = game.getSharedPreferences("support_sdk", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        if (SdkInstance.instance != null) {
            // shutdownNow stops the SDK's task thread so it does not keep running into the next
            // test.
            SdkInstance.instance.taskQueue.thread.shutdownNow();
        }
        SdkInstance.serverUrl = null;
        server.stop(0);
    }

    /** Lets the UI thread, the engine's thread and the SDK's thread run what they were given. */
    private void drain() throws Exception {
        // Three rounds cover work handed from one thread to another and back.
        for (int round = 0; round < 3; round++) {
            Engine.settle(game);
            if (SdkInstance.instance != null) {
                // An empty task is submitted after whatever the SDK has already queued; get waits
                // up to 10 s for it and throws TimeoutException rather than hang.
                FutureTask<Void> done = new FutureTask<>(() -> { }, null);
                SdkInstance.instance.taskQueue.submit(done);
                done.get(10, TimeUnit.SECONDS);
            }
        }
        // Runs anything the SDK thread posted to the main thread in the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install() throws Exception {
        // The domain string is stored split at its first dot, as "acme" and "example.com".
        HelpshiftTitan.start("{}", "key-1", "acme.example.com");
        drain();
    }

    private HSMainActivity open() {
        // getNextStartedActivity takes the intent off the queue, so each call opens the next
        // screen the game started.
        return Robolectric.buildActivity(HSMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static String mode(Intent intent) {
        // Builds "Class SERVICE_MODE HELPCENTER_MODE FAQ_SECTION_ID FAQ_PUBLISH_ID source"; the
        // regex keeps only the simple class name, and missing extras print as "null", e.g.
        // "HSMainActivity HELP_CENTER_SERVICE_FLAG FAQ_SECTION s-7 null api".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("SERVICE_MODE") + " "
                + intent.getStringExtra("HELPCENTER_MODE") + " " + intent.getStringExtra("FAQ_SECTION_ID") + " "
                + intent.getStringExtra("FAQ_PUBLISH_ID") + " " + intent.getStringExtra("source");
    }

    private long fetches() {
        // Counts only unread-count GETs whose query begins with platform_id=key-1, so other
        // requests do not affect the number.
        return requests.stream().filter(r -> r.startsWith("GET /api/unread-count?platform_id=key-1")).count();
    }

    @Test
    public void startInstallsTheSdk() throws Exception {
        long now = System.currentTimeMillis();
        // A last eviction 8 days ago makes install evict the cache again and store a new time no
        // earlier than now.
        settings.edit().putLong("last_helpcenter_cache_eviction_time", now - 8 * DAY).commit();
        File cache = new File(game.getCacheDir(), "helpshift/resource_cache/helpcenter");
        cache.mkdirs();
        File old = new File(cache, "old.css");
        File fresh = new File(cache, "fresh.css");
        old.createNewFile();
        fresh.createNewFile();
        // Only the file dated 31 days back is expected to be deleted; the new one stays.
        old.setLastModified(now - 31 * DAY);

        install();

        SdkInstance sdk = SdkInstance.instance;
        assertEquals("acme", settings.getString("domain", null));
        assertEquals("example.com", settings.getString("host", null));
        assertEquals("key-1", settings.getString("platform_id", null));
        assertTrue(settings.getBoolean("enable_inapp_notificaiton", false));
        assertEquals(-1, settings.getInt("screenOrientation", 0));
        assertTrue(settings.getLong("last_helpcenter_cache_eviction_time", 0) >= now);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals("10.2.0", ((Map) sdk.metadata.d).get("v"));
        assertEquals("androidx", ((Map) sdk.metadata.c).get("s"));
        assertTrue(sdk.sessionManager.startTime >= now);
        // Logging is off by default, so no log file is opened.
        assertNull(Utils.logConfig.logFile);
    }

    @Test
    public void aDebuggableAppWithLoggingOnGetsALogFileAndACrashHandler() throws Exception {
        // The debuggable flag goes onto the application's info before install, and together with
        // enableLogging it must produce a log file and a crash handler.
        game.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The previous default handler is restored in finally, so later tests never run with the
        // SDK's crash handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Map<String, Object> options = new HashMap<>();
        options.put("enableLogging", true);
        options.put("notificationChannelId", "alerts");
        ChatFragment.install(game.getApplication(), "key-1", "acme.example.com", options);
        drain();
        try {
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            String log = new String(Files.readAllBytes(Utils.logConfig.logFile.file.toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("Install called: Domain : acme.example.com"));
            // No notification channel named alerts exists in the test app, so install logs that it
            // is missing.
            assertTrue(log, log.contains("Notification channel alerts has not been created by the app"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void showCallsStartTheSupportScreenInTheirMode() throws Exception {
        install();
        // Tags are given as one comma-separated string and show up in the config as the array
        // ["vip","eu"].
        HelpshiftTitan.setMetadataTags("vip,eu");
        HelpshiftTitan.showFAQ();
        drain();
        // Each show call is drained before its intent is read, so the intents are read in the
        // order the calls were made.
        assertEquals("HSMainActivity HELP_CENTER_SERVICE_FLAG APP_MAIN_PAGE null null api", mode(shadowOf(game).getNextStartedActivity()));
        HelpshiftTitan.showFAQSection("s-7");
        drain();
        assertEquals("HSMainActivity HELP_CENTER_SERVICE_FLAG FAQ_SECTION s-7 null api", mode(shadowOf(game).getNextStartedActivity()));
        HelpshiftTitan.showSingleFAQ("f-9");
        drain();
        assertEquals("HSMainActivity HELP_CENTER_SERVICE_FLAG SINGLE_FAQ null f-9 api", mode(shadowOf(game).getNextStartedActivity()));
        HelpshiftTitan.showConversation();
        drain();
        assertEquals("HSMainActivity WEBCHAT_SERVICE_FLAG null null null api", mode(shadowOf(game).getNextStartedActivity()));
        JSONObject options = new JSONObject(ChatFragment.config());
        assertEquals("[\"vip\",\"eu\"]", options.getJSONArray("tags").toString());
        assertEquals("AFTER_VIEWING_FAQS", options.getString("enableContactUs"));
        assertFalse(options.getBoolean("enableLogging"));
    }

    @Test
    public void languageLoginTokenBreadcrumbsAndPushReachTheSdk() throws Exception {
        install();
        HelpshiftTitan.setSDKLanguage("fr");
        HelpshiftTitan.login("u-1", "Ann", "ann@example.com", "auth-1");
        HelpshiftTitan.setPushNotificationToken("token-1");
        HelpshiftTitan.leaveBreadcrumb("level 3");
        HelpshiftTitan.leaveBreadcrumb("shop");
        // The alert extra becomes the text of the notification checked below.
        HelpshiftTitan.handlePushInternal(game, new Intent().putExtra("alert", "An agent replied"));
        drain();

        JSONObject config = new JSONObject(ChatFragment.config());
        assertEquals("fr", config.getString("language"));
        JSONObject user = new JSONObject(config.getString("user"));
        assertEquals("u-1 Ann ann@example.com auth-1", user.getString("userId") + " " + user.getString("userName")
                + " " + user.getString("userEmail") + " " + user.getString("userAuthToken"));
        assertEquals("token-1", config.getString("push_token"));
        assertEquals("level 3\nshop", config.getString("breadcrumbs"));
        List<Notification> shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("An agent replied", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Exactly one unread-count request reaches the server over all of these calls.
        assertEquals(1, fetches());

        // A restart is simulated by stopping the thread and clearing the instance and the started
        // flag; the language set before must come back through the new install's metadata.
        SdkInstance.instance.taskQueue.thread.shutdown();
        SdkInstance.instance = null;
        HelpshiftTitan.started = false;
        install();
        assertEquals("fr", ((Map) SdkInstance.instance.metadata.d).get("dln"));
    }

    @Test
    public void unreadCountComesFromTheServerAtMostOnceAMinute() throws Exception {
        install();
        // The count is set before the request, so the server answers {"count":3}.
        unread = 3;
        HelpshiftTitan.requestNotificationCount();
        drain();
        assertEquals(3, HelpshiftTitan.getNotificationCount());
        assertEquals(1, fetches());

        // A second request within a minute makes no new request, so the count stays 3 although the
        // server would now answer 5.
        unread = 5;
        HelpshiftTitan.requestNotificationCount();
        drain();
        assertEquals(3, HelpshiftTitan.getNotificationCount());
        assertEquals(1, fetches());
    }

    @Test
    public void offlineTheCountWaitsFiveMinutes() throws Exception {
        install();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Last fetch 2 minutes ago gives no request; 6 minutes ago, past the five-minute wait,
        // gives one. fetches() counts across both rounds, so the expected totals are 0 and then 1.
        long[] agoMinutes = {2, 6};
        long[] expected = {0, 1};
        for (int i = 0; i < agoMinutes.length; i++) {
            // The last-access time is written straight into the preferences before each request to
            // set how long ago the last fetch was.
            settings.edit().putLong("last_unread_count_api_access", System.currentTimeMillis() - agoMinutes[i] * MINUTE).commit();
            HelpshiftTitan.requestNotificationCount();
            drain();
            assertEquals("offline, last fetch " + agoMinutes[i] + " min ago", expected[i], fetches());
        }
    }

    @Test
    public void helpCenterPageEventsReachTheScreenAndTheStores() throws Exception {
        install();
        HelpshiftTitan.showFAQSection("s-7");
        drain();
        HelpCenterFragment screen = (HelpCenterFragment) open().screen;
        // The page URL must start with the server's /helpcenter path and carry the section id from
        // showFAQSection.
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SdkInstance.serverUrl + "/helpcenter?") && url.contains("FAQ_SECTION_ID=s-7"));
        // The test calls the object the page sees as SupportBridge directly, as the page's
        // JavaScript would.
        HelpCenterBridge page = (HelpCenterBridge) shadowOf(screen.webView).getJavascriptInterface("SupportBridge");
        File cached = new File(game.getCacheDir(), "helpshift/resource_cache/helpcenter/faq.css");
        cached.getParentFile().mkdirs();
        // A file in the help-center cache that clearCache is expected to remove.
        cached.createNewFile();

        page.onHelpCenterLoaded();
        page.hideLoader();
        page.refresh();
        // Additions merge by key, {"a":1,"b":2} then {"b":3} giving {"a":1,"b":3}; removing "a"
        // leaves {"b":3}.
        page.addAdditionalData("{\"a\":1,\"b\":2}");
        page.addAdditionalData("{\"b\":3}");
        page.removeAdditionalData("{\"data\":[\"a\"]}");
        page.saveConfig("{\"theme\":\"dark\"}");
        page.clearCache();
        drain();
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
        assertEquals(View.GONE, screen.progress.getVisibility());
        // refresh must reload the web view exactly once.
        assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
        assertEquals("{\"b\":3}", settings.getString("additional_hc_data", null));
        assertEquals("{\"theme\":\"dark\"}", settings.getString("config_helpcenter", null));
        assertFalse(cached.exists());

        // A load error shows the error view, and showLoader must hide it again and show the
        // progress view.
        page.onLoadError();
        drain();
        assertEquals(View.VISIBLE, screen.error.getVisibility());
        page.showLoader();
        drain();
        assertEquals(View.GONE, screen.error.getVisibility());
        assertEquals(View.VISIBLE, screen.progress.getVisibility());
    }

    @Test
    public void webChatPageEventsReachTheScreenAndTheStores() throws Exception {
        install();
        HelpshiftTitan.showConversation();
        drain();
        HSMainActivity activity = open();
        app.webchat.ChatFragment chat = activity.chat;
        ChatSession page = (ChatSession) shadowOf(chat.webView).getJavascriptInterface("SupportBridge");
        // The anonymous-user map is seeded after the screen opens so that clearAnonymousUser has
        // something to remove.
        settings.edit().putString("anon_user_id_map", "{\"u\":\"a-1\"}").commit();
        File cached = new File(game.getCacheDir(), "helpshift/resource_cache/webchat/chat.db");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        page.onWebchatLoaded();
        page.onWebchatReady();
        page.refresh();
        page.saveWebchatData("{\"conversation\":1}");
        // The generic data is split into two keys: polling_route is stored as a string and
        // network_headers as its JSON text.
        page.setGenericSdkData("{\"polling_route\":\"/poll\",\"network_headers\":{\"x\":\"1\"}}");
        page.onPushTokenSynced();
        page.clearAnonymousUser();
        page.clearCache();
        drain();
        assertEquals(View.VISIBLE, chat.webView.getVisibility());
        assertEquals(View.GONE, chat.progress.getVisibility());
        assertEquals(1, shadowOf(chat.webView).getReloadInvocations());
        // Web-chat data goes to a second preferences file, support_content, not to support_sdk.
        assertEquals("{\"conversation\":1}", game.getSharedPreferences("support_content", 0).getString("webchat", null));
        assertEquals("/poll", settings.getString("polling_route", null));
        assertEquals("{\"x\":\"1\"}", settings.getString("network_headers", null));
        assertEquals("true", settings.getString("push_token_synced", null));
        assertNull(settings.getString("anon_user_id_map", null));
        assertEquals("{}", settings.getString("anon_user_data", null));
        assertFalse(cached.exists());

        // resetUser must show the progress view again.
        page.resetUser();
        drain();
        assertEquals(View.VISIBLE, chat.progress.getVisibility());

        activity.onBackPressed();
        // Back is handed to the page through JavaScript: an answer of "true" keeps the screen
        // open, and "false" lets it finish.
        shadowOf(chat.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(chat.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingASupportScreenSendsItsQuitEvent() throws Exception {
        install();
        HelpshiftTitan.showConversation();
        drain();
        ActivityController<HSMainActivity> chat = Robolectric.buildActivity(HSMainActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Taking the screen through pause, stop and destroy must send a quit event to /api/events.
        chat.pause().stop().destroy();
        drain();
        // get() throws if no events POST was recorded, which fails the test.
        String sent = requests.stream().filter(r -> r.startsWith("POST /api/events ")).findFirst().get();
        JSONObject body = new JSONObject(sent.substring("POST /api/events ".length()));
        assertEquals("key-1", body.getString("platform_id"));
        assertEquals("10.2.0", body.getJSONObject("meta").getString("v"));
        JSONObject event = body.getJSONArray("events").getJSONObject(0);
        // The first event's type and screen are read together, e.g. "quit" and "webchat".
        assertEquals("quit webchat", event.getString("type") + " " + event.getString("screen"));

        // Events now get status 500; the second quit must still be posted, for 2 in all, and its
        // failure logged under analyticsMngr.
        eventsStatus = 500;
        HelpshiftTitan.showFAQ();
        drain();
        Robolectric.buildActivity(HSMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().pause().stop().destroy();
        drain();
        assertEquals(2, requests.stream().filter(r -> r.startsWith("POST /api/events ")).count());
        // Only the first line of the first log under that tag is compared, so extra detail on
        // later lines does not matter.
        assertEquals("Failed to send quit event", ShadowLog.getLogsForTag("analyticsMngr").get(0).msg.split("\n")[0]);
    }
}
