/*
 * Sends three kinds of stats report and checks the form fields each one posts to a
 * PublisherServer: a module invoke of stats/report, an error report, and a funnel report. The
 * stats addresses go to ConfigModule as sp_urls, two addresses joined by '|'. The first is a
 * loopback port that was bound and then released, so connecting to it is refused. next polls the
 * server's request list, checks the path and strips the time value, which differs on every run.
 */
package com.elvano.bcore.module.stat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class StatsInternalTest {

    @Test
    public void postsEventsToTheStatsAddress() throws Exception {
        PublisherServer server = new PublisherServer();
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket right away leaves that port
        // with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            BCoreModuleManager manager = BCoreModuleManager.getInstance();
            manager.attachBaseContext(app, app);
            // The first address refuses, so the post goes on to the second.
            ConfigModule.getInstance().attachBaseContext(app, app, "{\"sdk_list\":[{\"sp_urls\":\"http://127.0.0.1:"
                    + closedPort + "|" + server.url() + "\"}]}");

            Map<String, Object> event = new HashMap<>();
            event.put("event_id", "mubao_init");
            event.put("desc", "init");
            manager.invoke("stats", "report", event);
            // The fields come sorted. game_id and kind are added on the way to the server; the
            // event map holds only event_id and desc.
            assertEquals("desc=init&event_id=mubao_init&game_id=376&kind=event&time=", next(server));

            StatsInternal.getInstance().report("Error:Init", "crash", "trace", Collections.singletonMap("role", "r1"));
            // The error report puts its first argument in event_id, its second in desc and its
            // third in reason, adds each entry of the map (role=r1), and sets kind=error.
            assertEquals("desc=crash&event_id=Error:Init&game_id=376&kind=error&reason=trace&role=r1&time=", next(server));

            StatsInternal.getInstance().reportMelleRelFunnel("privacy-start", "2", "shown", new HashMap<String, String>());
            // The funnel report sends its second argument as step, its third as desc, and
            // kind=funnel.
            assertEquals("desc=shown&event_id=privacy-start&game_id=376&kind=funnel&step=2&time=", next(server));
        } finally {
            server.stop();
        }
    }

    /**
     * The fields of the next post to the stats address, sorted, with the time's value left out.
     */
    private static String next(PublisherServer server) throws InterruptedException {
        // Waits at most 500 × 20 ms = 10 s for a post; if none arrives, the list is still empty at
        // remove(0) and the test fails there.
        for (int i = 0; i < 500 && server.requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        String post = server.requests.remove(0);
        // Each recorded request is "path body". The part before the first space must be the stats
        // path.
        assertEquals(StatsInternal.STATS_PATH, post.substring(0, post.indexOf(' ')));
        // A value such as "time=123" becomes "time=", so the expected strings can be fixed.
        return post.substring(post.indexOf(' ') + 1).replaceAll("time=\\d+", "time=");
    }
}
