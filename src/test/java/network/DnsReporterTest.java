/*
 * Checks network start-up reporting for a connection whose DNS server is 127.0.0.1. init records
 * the DNS list and posts a task request with client type, product and opid to the task endpoint of
 * a local HTTP server. Later it stores the DNS server's average ping delay under its address in
 * the sp_task_data preferences.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.RequestClient;

@RunWith(RobolectricTestRunner.class)
public class DnsReporterTest {
    @Test
    public void collectsTheDnsServersAndReportsToTheTaskServer() throws Exception {
        // Holds one line per request in the form "METHOD URI BODY", so the test can wait for it
        // with a timeout.
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Port 0 picks a free port, which is read back below to build the endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 sends a 200 response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The endpoint is static, so the finally block resets it to keep later tests away from
            // this server.
            RequestClient.endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties link = new LinkProperties();
            link.addDnsServer(InetAddress.getByName("127.0.0.1"));
            // Every network the shadow reports gets the same link properties, so whichever one the
            // code reads, its DNS server is 127.0.0.1.
            for (Network network : connectivity.getAllNetworks()) {
                shadowOf(connectivity).setLinkProperties(network, link);
            }

            NetworkHolder.instance.init(context, "game", "7", false);
            assertEquals("127.0.0.1", NetworkHolder.instance.dnsList);
            // Waits up to 10 s, because the request is sent off the test thread.
            String request = requests.poll(10, TimeUnit.SECONDS);
            // Searching from index 5 skips the space after "POST", so the cut ends at the space
            // after the URI and yields "POST /api/v1/task/".
            assertEquals("POST /api/v1/task/", request.substring(0, request.indexOf(' ', 5)));
            // The body begins at the first '{', since neither the method nor the URI contains one.
            JSONObject params = new JSONObject(request.substring(request.indexOf('{')));
            assertEquals("android", params.getString("client_type"));
            assertEquals("game", params.getString("product"));
            assertEquals("7", params.getString("opid"));

            // The DNS server is pinged, and its average delay kept in the task data.
            SharedPreferences taskData = context.getSharedPreferences("sp_task_data", Context.MODE_PRIVATE);
            // Polls up to 300 times at 100 ms, about 30 s, for the ping result.
            for (int wait = 0; wait < 300 && !taskData.contains("127.0.0.1"); wait++) {
                Thread.sleep(100);
            }
            // The default of -1 comes back only when the key is missing; a stored delay is 0 or
            // more.
            assertTrue(taskData.getFloat("127.0.0.1", -1) >= 0);
        } finally {
            RequestClient.endpoint = null;
            server.stop(0);
        }
    }
}
