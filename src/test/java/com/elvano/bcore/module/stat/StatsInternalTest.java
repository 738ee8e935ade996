package com.elvano.bcore.module.stat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigModule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatsInternalTest {

    @Test
    public void postsEventsToTheStatsAddress() throws Exception {
        final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(StatsInternal.STATS_PATH, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posts.add(new TreeSet<>(Arrays.asList(URLDecoder.decode(body, "UTF-8").split("&"))).toString());
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            BCoreModuleManager manager = BCoreModuleManager.getInstance();
            manager.attachBaseContext(app, app);
            // The first address refuses, so the post goes on to the second.
            ConfigModule.getInstance().attachBaseContext(app, app, "{\"sdk_list\":[{\"sp_urls\":\"http://127.0.0.1:"
                    + closedPort + "|http://127.0.0.1:" + server.getAddress().getPort() + "\"}]}");

            Map<String, Object> event = new HashMap<>();
            event.put("event_id", "mubao_init");
            event.put("desc", "init");
            manager.invoke("stats", "report", event);
            assertEquals("[desc=init, event_id=mubao_init, game_id=376, kind=event, time=]", next(posts));

            StatsInternal.getInstance().report("Error:Init", "crash", "trace", Collections.singletonMap("role", "r1"));
            assertEquals("[desc=crash, event_id=Error:Init, game_id=376, kind=error, reason=trace, role=r1, time=]", next(posts));

            StatsInternal.getInstance().reportMelleRelFunnel("privacy-start", "2", "shown", new HashMap<String, String>());
            assertEquals("[desc=shown, event_id=privacy-start, game_id=376, kind=funnel, step=2, time=]", next(posts));
        } finally {
            server.stop(0);
        }
    }

    /**
     * The next post's fields, sorted, with the time's value left out.
     */
    private static String next(BlockingQueue<String> posts) throws InterruptedException {
        String post = posts.poll(10, TimeUnit.SECONDS);
        return post == null ? null : post.replaceAll("time=\\d+", "time=");
    }
}
