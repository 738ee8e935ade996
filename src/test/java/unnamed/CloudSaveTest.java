/*
 * Tests the cloud-save download and upload tasks against a local HTTP server that is set up before
 * each test. A download unzips the fetched archive into the target folder, replacing what was
 * there. Through a callback it reports start, then success, failure with the server's code and
 * message, or error, then finish. When the response is not a zip or the old save cannot be moved
 * aside, the old folder stays as it was. An upload zips the save folder and sends it with its MD5
 * and version as query parameters, and it refuses a save that is too large before sending
 * anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
    /**
     * Callback events in the order they arrive, one string each; cleared between task runs within
     * a test.
     */
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    /**
     * The query of the last upload request, kept so fileMd5 and archiveVersion can be read;
     * uploadedBody keeps the raw bytes and stays null when nothing was sent.
     */
    private HttpUrl uploadUrl;
    private byte[] uploadedBody;

    /** The cloud-save server: saves/slot1 is a zip, saves/broken a page, other saves are a JSON 404, archive/upload takes a zip. */
    @Before
    public void startServer() throws Exception {
        // Gives the tasks an application context before they run.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] answer;
            int status = 200;
            if (path.equals("/archive/upload")) {
                // Only the path and query matter, so a fixed host is put in front of the request
                // URI to parse it with HttpUrl.
                uploadUrl = HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI());
                uploadedBody = exchange.getRequestBody().readAllBytes();
                answer = "{\"code\":0,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/saves/slot1")) {
                answer = zipOf("data/progress.txt", "level 3");
            } else if (path.equals("/saves/broken")) {
                answer = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            } else {
                // Any other path answers 404 with a JSON body whose code and message the download
                // task passes to onFailure.
                status = 404;
                answer = "{\"code\":40401,\"message\":\"no such save\"}".getBytes(StandardCharsets.UTF_8);
            }
            // Sends the exact length, so the client reads the whole body.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The base URL ends in a slash, and the tasks are given paths such as saves/slot1 without
        // a leading one.
        ArchiveConfig.sdkConfig = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadUnzipsTheSaveIntoTheTargetAndReportsServerErrors() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save");
        // A file that exists only in the old save, showing whether the download replaces the
        // folder or merges into it.
        write(new File(target, "old.txt"), "old");

        // run() executes on the test thread, and every callback has fired by the time it returns.
        new ArchiveDownloadTask("g1", "b1", "s1", "saves/slot1", Collections.singletonMap("slot", "1"), "md5",
                "key1", target.getPath(), new Recorder<>()).run();

        assertEquals(List.of("start", "success", "finish"), events);
        assertEquals("level 3", read(new File(target, "data/progress.txt")));
        // old.txt is gone, so the folder was replaced rather than merged.
        assertFalse(new File(target, "old.txt").exists());

        events.clear();
        new ArchiveDownloadTask("g1", "b1", "s1", "saves/slot2", null, "md5", "key2", target.getPath(),
                new Recorder<>()).run();

        // The 404 body's code and message reach onFailure, and the earlier save is kept.
        assertEquals(List.of("start", "failure 40401 no such save", "finish"), events);
        assertEquals("level 3", read(new File(target, "data/progress.txt")));
    }

    @Test
    public void downloadThatIsNotAZipKeepsTheOldSaveAndReportsTheError() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save");
        write(new File(target, "old.txt"), "old");

        new ArchiveDownloadTask("g1", "b1", "s1", "saves/broken", null, "md5", "key3", target.getPath(),
                new Recorder<>()).run();

        assertEquals(3, events.size());
        // An HTML page fails as a ZipException reported through onError, not through onFailure.
        assertTrue(events.get(1), events.get(1).startsWith("error java.util.zip.ZipException"));
        assertEquals("finish", events.get(2));
        // The folder still holds only old.txt; nothing from the failed download was written into
        // it.
        assertEquals(List.of("old.txt"), List.of(target.list()));
        assertEquals("old", read(new File(target, "old.txt")));

        // A link on the backup name keeps the old save from being moved aside: it stays, and
        // nothing is unzipped.
        events.clear();
        // The link sits at the backup path next to the target and points at a file that does not
        // exist.
        Files.createSymbolicLink(new File(target.getParent(), ".save_cs_bak").toPath(), new File("missing").toPath());
        new ArchiveDownloadTask("g1", "b1", "s1", "saves/slot1", null, "md5", "key4", target.getPath(),
                new Recorder<>()).run();

        // The failed backup ends the task before any unzipping and is reported as an
        // IllegalStateException.
        assertEquals(List.of("start", "error java.lang.IllegalStateException: failed to backup archive", "finish"), events);
        assertEquals(List.of("old.txt"), List.of(target.list()));
    }

    @Test
    public void uploadSendsTheZippedFolderWithItsMd5AndRefusesOversizedSaves() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slot");
        write(new File(folder, "data/progress.txt"), "level 4");

        UploadArchiveTask first = new UploadArchiveTask("app", "u1", "s1", "extra", Collections.emptyMap(), "manual", 3,
                "Chapter 4", folder.getPath(), new Recorder<>());
        first.run();

        assertEquals(List.of("start", "success 0", "finish"), events);
        // fileMd5 is the hex MD5 of exactly the bytes the server received.
        assertEquals(HexUtils.toHex(MessageDigest.getInstance("MD5").digest(uploadedBody)),
                uploadUrl.queryParameter("fileMd5"));
        assertEquals("3", uploadUrl.queryParameter("archiveVersion"));
        // Directory entries may come first in the archive, so they are skipped before the file
        // entry is checked.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(uploadedBody))) {
            ZipEntry entry = zip.getNextEntry();
            while (entry.isDirectory()) {
                entry = zip.getNextEntry();
            }
            assertEquals("data/progress.txt", entry.getName());
            assertEquals("level 4", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }

        events.clear();
        uploadedBody = null;
        try (RandomAccessFile big = new RandomAccessFile(new File(folder, "data/big.bin"), "rw")) {
            // setLength makes a 10 MiB file of zeros, which the task has to refuse as too large.
            big.setLength(10 * 1024 * 1024);
        }
        UploadArchiveTask second = new UploadArchiveTask("app", "u1", "s1", "extra", null, "manual", 4, "Chapter 5",
                folder.getPath(), new Recorder<>());
        second.run();

        // The size failure carries code -11001 and the task's own message, and uploadedBody
        // staying null shows that no request was sent.
        assertEquals(List.of("start", "failure -11001 存档文件过大，无法上传", "finish"), events);
        assertEquals(null, uploadedBody);
        // Two uploads zip to files of their own, so running together they don't overwrite each other.
        assertNotEquals(first.archiveFile, second.archiveFile);
    }

    /**
     * Records each callback as one line in events; on success a JsonResponse adds its code, so an
     * upload reads "success 0" while a download reads plain "success".
     */
    private class Recorder<T> implements DownloadCallback<T> {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(T result) {
            events.add(result instanceof JsonResponse ? "success " + ((JsonResponse<?>) result).getCode() : "success");
        }

        @Override
        public void onFailure(String code, String message) {
            events.add("failure " + code + " " + message);
        }

        @Override
        public void onError(Throwable error) {
            events.add("error " + error);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    /**
     * Builds an in-memory zip with one text entry. The bytes are read only after
     * try-with-resources has closed the stream, because closing writes the zip's central
     * directory.
     */
    private static byte[] zipOf(String name, String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Creates the parent folders first, so nested paths such as data/progress.txt can be written
     * into a fresh folder.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
