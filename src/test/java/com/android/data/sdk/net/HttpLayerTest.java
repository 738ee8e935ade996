/*
 * Robolectric tests of the SDK's HTTP layer: RequestBuilder turning params into a query or a form,
 * RequestDispatcher delivering async results on the main thread, ApiManager's client failing over
 * between configured hosts, and ThreadPoolManager swapping its executor. Each test starts small
 * in-process HTTP servers, which the @After method stops. ApiManager is a singleton, so each test
 * calls hosts() to set its own host lists before it uses the client.
 */
package com.android.data.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.ApiManager;
import com.android.data.sdk.api.ResultCallback;
import com.android.data.sdk.constant.ThreadPoolConfig;
import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.domain.model.RuntimeThread;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in hosts are loopback addresses on one port: the client keeps a request's port and swaps
 * only scheme and host, so hosts differ by address here as they differ by name in use.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /**
     * Holds every server that serve starts, so stopServers can stop them all even when a test
     * fails.
     */
    private final List<HttpServer> servers = new ArrayList<>();

    @After
    public void stopServers() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** A host on address:port (0 takes a free port) answering every path with code and body. */
    private int serve(String address, int port, int code, String body) throws IOException {
        // Binding to a given address lets two servers share one port on different loopback
        // addresses; a backlog of 0 leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", exchange -> {
            // The headers go out with the exact body length before the body, and close then ends
            // the response.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        servers.add(server);
        // With port 0 the system picks a free port, which is read back here so later hosts can
        // reuse it.
        return server.getAddress().getPort();
    }

    private static Request get(String url) {
        return new RequestBuilder().setUrl(url).setMethod(HttpMethod.GET).build();
    }

    /**
     * Replaces ApiManager's host lists by calling init with a PreDefined that carries them.
     */
    private static void hosts(List<String> schemaHosts, List<String> configHosts) {
        PreDefined preDefined = new PreDefined();
        preDefined.schemaHosts = schemaHosts;
        preDefined.configHosts = configHosts;
        ApiManager.getInstance().init(preDefined);
    }

    @Test
    public void buildsGetQueryPostFormAndHeaders() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b", "x y");
        // A LinkedHashMap keeps insertion order, so the query reads a, then b, with the space in
        // "x y" encoded as "+".
        RequestBuilder getBuilder = new RequestBuilder().setUrl("http://127.0.0.1/q").setMethod(HttpMethod.GET).setParams(params);
        getBuilder.encode = true;
        getBuilder.headers = Map.of("X-App", "7");
        Request get = getBuilder.build();
        assertEquals("http://127.0.0.1/q?a=1&b=x+y", get.url().toString());
        assertEquals("GET", get.method());
        assertEquals("7", get.header("X-App"));

        // For POST the params go into a form body and the URL gets no query; form values are held
        // decoded, so "x y" reads back with its space.
        Request post = new RequestBuilder().setUrl("http://127.0.0.1/p").setMethod(HttpMethod.POST).setParams(params).build();
        FormBody form = (FormBody) post.body();
        assertEquals("POST", post.method());
        assertEquals("http://127.0.0.1/p", post.url().toString());
        assertEquals(Arrays.asList("a", "b", "1", "x y"), Arrays.asList(form.name(0), form.name(1), form.value(0), form.value(1)));

        // An empty URL makes build return null instead of a request.
        assertNull(new RequestBuilder().setUrl("").setMethod(HttpMethod.GET).build());
    }

    /** Waits for the pool thread's call while running what it posts to the main looper. */
    private static void idleMainUntil(CountDownLatch done) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about five seconds. Each round first runs what the
        // pool thread has posted to the main looper, since Robolectric runs the main looper only
        // when it is idled.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(25, TimeUnit.MILLISECONDS);
        }
        // One last idle runs anything posted after the final wait; the assert then fails the test
        // if a call never came.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, done.getCount());
    }

    @Test
    public void deliversBodyOnMainThreadAndErrorCodeForMissingPage() throws Exception {
        int port = serve("127.0.0.1", 0, 200, "hello");
        int missingPort = serve("127.0.0.1", 0, 404, "none");
        // Empty host lists leave the client no other host to try.
        hosts(new ArrayList<>(), new ArrayList<>());
        List<String> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                results.add(result + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
                done.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add(throwable.getMessage() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
                done.countDown();
            }
        };
        RequestDispatcher dispatcher = new RequestDispatcher.Builder().withThreadAndCallback(RuntimeThread.MAIN, callback).withAsync(true).build();
        dispatcher.enqueue(ApiManager.getInstance().getClient(), get("http://127.0.0.1:" + port + "/ok"));
        // The two requests run on pool threads in either order, so results are checked with
        // contains rather than by position.
        dispatcher.enqueue(ApiManager.getInstance().getClient(), get("http://127.0.0.1:" + missingPort + "/missing"));
        idleMainUntil(done);
        assertTrue(results.toString(), results.contains("hello on main"));
        assertTrue(results.toString(), results.contains("HTTP_CODE: 404 ,HTTP_MESSAGE: Not Found on main"));
        // Both responses were closed: their two connections wait in the pool, none is held.
        ConnectionPool pool = ApiManager.getInstance().getClient().connectionPool();
        // Connections return to the pool just after the callback, so the count is polled for up to
        // about a second; two servers on two ports mean two connections.
        for (int i = 0; i < 100 && pool.idleConnectionCount() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, pool.idleConnectionCount());
    }

    @Test
    public void failsOverToTheNextAnsweringHostAndPutsItFirst() throws Exception {
        // 127.0.0.1 answers 500, 127.0.0.2 refuses, 127.0.0.3 answers.
        int port = serve("127.0.0.1", 0, 500, "down");
        serve("127.0.0.3", port, 200, "up");
        List<String> list = Arrays.asList("http://127.0.0.1:" + port, "http://127.0.0.2:" + port, "http://127.0.0.3:" + port);
        // Copies are handed over, so the reordering asserted below leaves list as first written.
        hosts(new ArrayList<>(list), new ArrayList<>(list));
        ApiManager api = ApiManager.getInstance();

        // The request names the failing host, yet the body comes from 127.0.0.3. The answering
        // host then heads the schema list, and the hosts ahead of it follow in their old order.
        assertEquals("up", api.getClient().newCall(get(list.get(0) + "/api/data")).execute().body().string());
        assertEquals(Arrays.asList(list.get(2), list.get(0), list.get(1)), api.getSchemaHostList().getSchemaHostList());
        // A repeat built on the head of the list, as README builds it, goes to the answering host.
        assertEquals("up", api.getClient().newCall(get(api.getSchemaHostList().getSchemaHostList().get(0) + "/api/data")).execute().body().string());

        // A config path also reaches the answering host, while the config list keeps its first
        // order.
        assertEquals("up", api.getClient().newCall(get(list.get(0) + "/app/time/conf")).execute().body().string());
        assertEquals(list, api.getSchemaHostList().getConfigSchemaHostList());
    }

    @Test
    public void endsOnTheLastAnswerOrErrorWhenNoLaterHostAnswers() throws Exception {
        int port = serve("127.0.0.1", 0, 500, "down");
        String down = "http://127.0.0.1:" + port;
        String refusing = "http://127.0.0.2:" + port;
        hosts(new ArrayList<>(Arrays.asList(down, refusing)), new ArrayList<>());
        // The refusing host after the 500 gives nothing better, so the call ends with the 500.
        assertEquals(500, ApiManager.getInstance().getClient().newCall(get(down + "/api/data")).execute().code());

        hosts(new ArrayList<>(Arrays.asList(refusing, "http://127.0.0.4:" + port)), new ArrayList<>());
        try {
            ApiManager.getInstance().getClient().newCall(get(refusing + "/api/data")).execute();
            // An AssertionError is not caught by the ConnectException catch, so a call that
            // returns fails the test.
            throw new AssertionError("no host answers");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void runsTasksOnPoolThreadsAndOnTheReplacedPool() throws Exception {
        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(2);
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        manager.execute(() -> {
            first.set(Thread.currentThread().getName());
            done.countDown();
        });
        // Replaces the pool between the two tasks; the latch needs both tasks, so the first one
        // must still run.
        manager.resetExecutor(ThreadPoolConfig.CORE_POOL_SIZE, ThreadPoolConfig.MAX_POOL_SIZE, 1000);
        manager.execute(() -> {
            second.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The default thread factory names threads "pool-N-thread-M"; a different N before
        // "-thread" shows the second task ran on a new executor.
        assertTrue(first.get(), first.get().matches("pool-\\d+-thread-\\d+"));
        assertTrue(second.get(), second.get().matches("pool-\\d+-thread-\\d+"));
        assertTrue(!first.get().split("-thread")[0].equals(second.get().split("-thread")[0]));
    }
}
