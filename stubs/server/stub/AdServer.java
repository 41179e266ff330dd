package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the SDK's ad server, which can't be had here. It listens on 127.0.0.1 and answers
 * the SDK's endpoints with the envelope {code, msg, data}, data being the JSON answer in URL-safe
 * Base64 as stubs/native/QuaraLixAd.c encodes it. Answers are built from the request and from
 * ads.json beside this folder; every request is recorded with its decoded body.
 */
public final class AdServer {
    public static final Path DIR = Paths.get("stubs", "server");

    public final HttpServer http;
    public final JSONObject data;
    /**
     * Each entry: {"path": "/ssp-aggregate/sdk/init", "body": {decoded request JSON}}.
     */
    public final List<JSONObject> received = new ArrayList<>();

    private AdServer(HttpServer http, JSONObject data) {
        this.http = http;
        this.data = data;
    }

    public static AdServer start() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("ads.json")), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdServer server = new AdServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The recorded bodies sent to the path, oldest first.
     */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (JSONObject request : received) {
            if (path.equals(request.optString("path"))) {
                bodies.add(request.optJSONObject("body"));
            }
        }
        return bodies;
    }

    /**
     * The recorded track events with the given name.
     */
    public List<JSONObject> events(String name) {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject body : requests("/ssp-aggregate/sdk/track")) {
            if (name.equals(body.optString("event"))) {
                events.add(body);
            }
        }
        return events;
    }

    public static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        return new String(Base64.getUrlDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(decode(raw));
            synchronized (this) {
                received.add(new JSONObject().put("path", path).put("body", body));
            }
            JSONObject answer;
            switch (path) {
                case "/ssp-aggregate/sdk/init":
                    answer = init(body);
                    break;
                case "/adx/router/V100/adsdk/globalRule":
                    answer = globalRule(body);
                    break;
                case "/ssp-aggregate/sdk/track":
                    answer = null;
                    break;
                default:
                    send(exchange, 404, "not found");
                    return;
            }
            JSONObject envelope = new JSONObject().put("code", 0).put("msg", "ok");
            if (answer != null) {
                envelope.put("data", encode(answer.toString()));
            }
            send(exchange, 200, envelope.toString());
        } catch (JSONException | IllegalArgumentException e) {
            send(exchange, 200, "{\"code\":400,\"msg\":\"bad request\"}");
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /**
     * The app's config from ads.json, or resultCode 4001 for an unknown appId.
     */
    private JSONObject init(JSONObject body) throws JSONException {
        JSONObject app = data.getJSONObject("apps").optJSONObject(body.optString("appId"));
        if (app == null) {
            return new JSONObject().put("resultCode", 4001).put("resultInfo", "unknown appId " + body.optString("appId"));
        }
        JSONObject config = new JSONObject(app.toString()).put("resultCode", 0);
        JSONArray ads = config.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            ads.getJSONObject(i).put("appId", ads.getJSONObject(i).optString("appId", body.optString("appId")));
        }
        return config;
    }

    /**
     * The same config as init. The SDK sends appId only once it holds a config with an end time;
     * without it the answer carries no data.
     */
    private JSONObject globalRule(JSONObject body) throws JSONException {
        return body.has("appId") ? init(body) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
