/*
 * Stand-in for the publisher's server (not rebuilt), started by tests on 127.0.0.1 and an
 * ephemeral port; the program reaches it through its address settings (sp_urls). It takes stats
 * events, checks logins (accepting only the accounts that a test's own call adds), creates
 * orders that are never paid, signs channel orders, and serves the collect calls. Every request
 * is kept, as "path field=value&...", sorted by field.
 */
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublisherServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The accounts whose logins pass; a test's own call adds them, every other login is refused. */
    public final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private final Map<String, String> mOrders = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public PublisherServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/api/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = form("GET".equals(exchange.getRequestMethod()) ? query : body);
        requests.add(path + " " + (path.startsWith("/api/v1/collect/report") ? body : join(fields)));
        JSONObject answer;
        try {
            answer = answer(path, fields, body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, Map<String, String> fields, String body) throws JSONException {
        switch (path) {
            case "/api/v1/stats/report":
                return new JSONObject().put("code", 0);
            case "/api/v1/user/verify":
                String user = user(fields);
                if (!accounts.contains(user)) {
                    return new JSONObject().put("code", -10301).put("msg", "login not verified");
                }
                return ok(new JSONObject().put("user_id", user).put("token", UUID.randomUUID().toString()));
            case "/api/v1/order/create":
                if (fields.getOrDefault("product_id", "").isEmpty()) {
                    return new JSONObject().put("code", -10304).put("msg", "no product");
                }
                String orderId = "O" + (mOrders.size() + 1);
                mOrders.put(orderId, "unpaid");
                return ok(new JSONObject().put("order_id", orderId));
            case "/api/v1/order/check":
                String status = mOrders.get(fields.getOrDefault("order_id", ""));
                if (status == null) {
                    return new JSONObject().put("code", -1).put("msg", "no such order");
                }
                return ok(new JSONObject().put("order_id", fields.get("order_id")).put("status", status));
            case "/api/v1/order/other":
                return ok(null).put("order_sign", sha1(join(fields)));
            case "/api/v1/collect/token":
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("token", UUID.randomUUID().toString()));
            case "/api/v1/collect/report":
                String deviceId = UUID.nameUUIDFromBytes(body.getBytes(StandardCharsets.UTF_8)).toString();
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("device_id", deviceId));
            default:
                return null;
        }
    }

    /**
     * The user of a token (Base64 of JSON with a username), or of a channel login with an access
     * key; "" when there is none.
     */
    private static String user(Map<String, String> fields) {
        if (!fields.getOrDefault("accesskey", "").isEmpty()) {
            return fields.getOrDefault("user_name", "");
        }
        try {
            byte[] token = Base64.getDecoder().decode(fields.getOrDefault("token", ""));
            return new JSONObject(new String(token, StandardCharsets.UTF_8)).optString("username");
        } catch (IllegalArgumentException | JSONException e) {
            return "";
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 1).put("msg", "ok");
        return data == null ? answer : answer.put("data", data);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new TreeMap<>();
        if (text != null && !text.isEmpty()) {
            for (String field : text.split("&")) {
                String[] pair = field.split("=", 2);
                fields.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
            }
        }
        return fields;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String join(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        return text.toString();
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
