/*
 * Drives PackageDownloader.fetchConfig against a local HTTP server. The server serves a package
 * config and the same payload for every zip address. The test then checks the files, the install
 * state and the "package_versions" preferences that are left behind. Zip replies are held until
 * all three downloads have been requested and the test's listener sits on every registered task.
 * The tail of each reply then waits for a progress event, so both onLoading and onFinish reach the
 * listener. Meanwhile the test thread idles the main looper by hand.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageDownloaderTest {

    @Test
    public void fetchConfigDownloadsCheckedPackagesAndSavesTheirVersions() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        byte[] zip = "zipped package bytes".getBytes(StandardCharsets.UTF_8);
        String md5 = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(zip));
        CountDownLatch requested = new CountDownLatch(3);
        CountDownLatch go = new CountDownLatch(1);
        CountDownLatch loadingHeard = new CountDownLatch(1);

        // The package-config server; each zip is sent in two parts, the second once loading was heard.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each exchange needs its own thread because the zip handler blocks on latches. With the
        // server's default executor, one blocked handler would keep the other requests from
        // arriving.
        server.setExecutor(Executors.newCachedThreadPool());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Single quotes become JSON quotes, B becomes the server address and M the payload's MD5.
        // The broken package keeps the checksum 0000 instead, so its check fails.
        String config = ("{'data':{'platform':{'version':4,'url':'B/zips/platform','checksum':'M'},'packages':["
                + "{'name':'game','version':7,'url':'B/zips/game','checksum':'M'},"
                + "{'name':'broken','version':1,'url':'B/zips/broken','checksum':'0000'}]}}")
                .replace('\'', '"').replace("B", base).replace("M", md5);
        server.createContext("/reactNativePackage/client/config", exchange -> {
            byte[] answer = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/zips/", exchange -> {
            requested.countDown();
            await(go);
            exchange.sendResponseHeaders(200, zip.length);
            OutputStream out = exchange.getResponseBody();
            // Of the 20 payload bytes, 8 go out now and the other 12 only after onLoading was
            // heard, so no download can finish before a progress event.
            out.write(zip, 0, 8);
            out.flush();
            await(loadingHeard);
            out.write(zip, 8, zip.length - 8);
            exchange.close();
        });
        server.start();
        AppContextHolder.baseUrl = base;
        // A stored version for a package the config does not list; by the end it must be 0.
        PackageStorage.saveVersion("retired", 2);

        List<String> heard = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onLoading(long id, long speed, long totalSize, long downloadedSize, int percent) {
                heard.add("loading");
                loadingHeard.countDown();
            }

            @Override
            public void onFinish(long id, String path, String filename) {
                heard.add("finish " + filename);
            }
        };
        try {
            PackageDownloader.fetchConfig("app-key", "p1", "g1", "1.0", "u1", "d1", "c1");
            idleUntil(() -> requested.getCount() == 0);
            // Once all three requests have arrived, this loop expects every download's task id to
            // be among the registry's keys.
            for (long id : DownloadListenerRegistry.getInstance().listenersByTask.keySet()) {
                DownloadListenerRegistry.getInstance().addListener(id, listener);
            }
            go.countDown();
            // Three finish events are needed, one per zip, because the broken package's failed
            // checksum still ends in onFinish.
            idleUntil(() -> heard.stream().filter(event -> event.startsWith("finish")).count() >= 3);
        } finally {
            server.stop(0);
        }

        assertTrue(heard.contains("loading"));
        heard.removeIf(event -> !event.startsWith("finish"));
        // Finish order varies with the server threads, so the names are sorted first; each name is
        // the version plus .zip.
        heard.sort(null);
        assertEquals(List.of("finish 1.zip", "finish 4.zip", "finish 7.zip"), heard);
        assertArrayEquals(zip, Files.readAllBytes(new File(PackageStorage.getPackageDir("game"), "7").toPath()));
        assertTrue(PackageStorage.isPlatformInstalled(4));
        // A failed checksum leaves the package uninstalled and its zip deleted, yet its version 1
        // is still saved, as checked below.
        assertFalse(PackageStorage.isInstalled("broken", 1));
        assertFalse(new File(PackageStorage.getPackageDownloadDir("broken"), "1.zip").exists());
        SharedPreferences versions = RuntimeEnvironment.getApplication().getSharedPreferences("package_versions", 0);
        assertEquals(4, versions.getInt("platform", -1));
        assertEquals(7, versions.getInt("game", -1));
        assertEquals(1, versions.getInt("broken", -1));
        assertEquals(0, versions.getInt("retired", -1));
    }

    /**
     * Gives up after 10 seconds without failing and leaves that to the later checks; an interrupt
     * is put back as the thread's flag.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper, as the app's main thread would, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Robolectric's paused main looper runs posted work only when the test idles it. The
            // sleep lets the server and download threads make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
