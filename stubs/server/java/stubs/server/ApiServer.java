/*
 * Stand-in for the app's REST API server (not available): serves every path the app calls under
 * /api/v1/ on 127.0.0.1, with state kept in memory (ApiState) and seed data from seed.json, and the
 * media files the contents and ringtone lists point at under /media/ (small tones and images made
 * from their names). Every API request needs the api-key header equal to the environment variable
 * PELRAZO_API_KEY (the app's native-lib stand-in returns the same value); paths after login also
 * need "Authorization: Bearer <token>". Errors are answered with their HTTP status and a body
 * {"code": status, "message": ...}. JDK only.
 *
 * Start: ApiServer.start(port) (0 = any free port), or main [port], which prints the base URL the
 * app's setting pelrazo.api.base (env PELRAZO_API_BASE) takes, e.g. http://127.0.0.1:PORT/api/v1/.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public final class ApiServer {
    private static final String API = "/api/v1/";
    private static final String MEDIA = "/media/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final ApiState state;
    private final Set<String> mediaNames;
    private final Map<String, byte[]> mediaCache = new ConcurrentHashMap<>();
    private final String apiKey = System.getenv("PELRAZO_API_KEY");

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            state = new ApiState(seed, "http://127.0.0.1:" + getPort() + MEDIA);
        }
        mediaNames = state.mediaNames();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (server.apiKey == null) {
            System.err.println("PELRAZO_API_KEY is not set: every API request will be refused");
        }
        System.out.println(server.getBaseUrl());
    }

    private int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base-URL setting, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    /**
     * Lets the given purchase token pass as paid. Only a test's own call may do this; the billing
     * stand-in never makes a token paid.
     */
    public void verifyPurchaseToken(String token) {
        synchronized (state) {
            state.verifyPurchaseToken(token);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(MEDIA)) {
                sendMedia(exchange, path.substring(MEDIA.length()));
                return;
            }
            int status = 200;
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                if (!path.startsWith(API)) {
                    throw new ApiState.ApiError(404, "no such path: " + path);
                }
                Call call = new Call(exchange, path.substring(API.length()));
                Object data;
                synchronized (state) {
                    data = dispatch(call);
                }
                reply.put("code", 200);
                reply.put("message", "OK");
                if (data != null) {
                    reply.put("data", data);
                }
            } catch (ApiState.ApiError e) {
                status = e.status;
                reply.put("code", e.status);
                reply.put("message", e.message);
            } catch (RuntimeException e) {
                status = 500;
                reply.put("code", 500);
                reply.put("message", String.valueOf(e));
            }
            send(exchange, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Call c) {
        if (apiKey == null || !apiKey.equals(c.exchange.getRequestHeaders().getFirst("api-key"))) {
            throw new ApiState.ApiError(401, "invalid api key");
        }
        if (c.is("GET", "newest_version")) {
            return state.newestVersion();
        } else if (c.is("GET", "contents/download")) {
            return state.downloadContents(state.userOrNull(c.exchange.getRequestHeaders().getFirst("Authorization")), c.param("version"));
        } else if (c.is("GET", "ringtone")) {
            return state.ringtones();
        } else if (c.is("POST", "user")) {
            return state.register(c.body);
        } else if (c.is("POST", "login_by_id")) {
            return state.loginById(c.param("id"), c.param("secret_key"));
        } else if (c.is("POST", "takeover")) {
            return state.takeOver(c.param("takeover_id"), c.param("takeover_code"), c.param("terminal_identification_number"));
        } else if (c.is("POST", "restore_purchase")) {
            return state.restorePurchase(c.param("purchase_code"), c.param("terminal_identification_number"));
        } else if (c.is("PUT", "user")) {
            return state.updateUser(c.user(), c.body);
        } else if (c.is("GET", "user/all")) {
            return state.profile(c.user());
        } else if (c.is("GET", "user/check")) {
            return state.vipInfo(c.user());
        } else if (c.is("POST", "user/last_download")) {
            state.stampLastDownload(c.user());
            return null;
        } else if (c.is("PUT", "user/home_image")) {
            return state.setHomeImage(c.user(), c.param("home_image_id"));
        } else if (c.is("GET", "takeover")) {
            return state.takeoverCode(c.user());
        } else if (c.is("GET", "texts/all")) {
            return state.texts(null);
        } else if (c.is("GET", "texts/all/{}")) {
            return state.texts(c.captured);
        } else if (c.is("GET", "characters")) {
            c.user();
            return state.characters();
        } else if (c.is("GET", "shop/list")) {
            return state.shopList(c.user());
        } else if (c.is("POST", "purchase/{}")) {
            state.purchase(c.user(), c.captured, c.param("purchase_code"));
            return null;
        } else if (c.is("POST", "renew_purchase/{}")) {
            return state.renewPurchase(c.user(), c.param("purchase_code"));
        } else if (c.is("GET", "alarm_setting")) {
            return state.alarms(c.user());
        } else if (c.is("POST", "alarm_setting")) {
            return state.saveAlarm(c.user(), null, c.body);
        } else if (c.is("DELETE", "alarm_setting")) {
            state.deleteAlarms(c.user());
            return null;
        } else if (c.is("PUT", "alarm_setting/{}")) {
            return state.saveAlarm(c.user(), c.captured, c.body);
        } else if (c.is("DELETE", "alarm_setting/{}")) {
            state.deleteAlarm(c.user(), c.captured);
            return null;
        } else if (c.is("GET", "chat/{}/history")) {
            return state.chatHistory(c.self(), c.param("limit"), c.param("dt"));
        } else if (c.is("POST", "chat/{}")) {
            return state.chat(c.self(), c.body);
        } else if (c.is("POST", "login/{}")) {
            return state.loginMission(c.self(), c.param("tino"));
        } else if (c.is("POST", "adWatch/{}")) {
            return state.adWatched(c.self(), c.param("itype"));
        } else if (c.is("POST", "alarm/{}")) {
            return state.alarmAnswered(c.self(), c.param("ano"), c.param("response"));
        }
        throw new ApiState.ApiError(404, "no such path: " + c.method + " " + c.path);
    }

    /** One API request: verb, path below /api/v1/, query and body fields (JSON or form). */
    private final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, Object> query;
        final Map<String, Object> body;
        String captured;

        Call(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = form(exchange.getRequestURI().getRawQuery());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !text.trim().isEmpty()) {
                try {
                    this.body = (Map<String, Object>) Json.parse(text);
                } catch (RuntimeException e) {
                    throw new ApiState.ApiError(400, "the body is not a JSON object");
                }
            } else {
                this.body = form(text);
            }
        }

        /** Matches the verb and the path template; "{}" stands for one segment, kept in captured. */
        boolean is(String verb, String template) {
            String[] want = template.split("/");
            String[] have = path.split("/");
            if (!verb.equals(method) || want.length != have.length) {
                return false;
            }
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("{}")) {
                    captured = have[i];
                } else if (!want[i].equals(have[i])) {
                    return false;
                }
            }
            return true;
        }

        String param(String name) {
            Object value = body.containsKey(name) ? body.get(name) : query.get(name);
            return value == null ? null : value.toString();
        }

        ApiState.User user() {
            return state.userForAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));
        }

        /** The token's user, who must be the one the path names. */
        ApiState.User self() {
            ApiState.User user = user();
            ApiState.requireSelf(user, captured);
            return user;
        }
    }

    private static Map<String, Object> form(String text) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    // ---------------------------------------------------------------- media files

    /** GET sends the file, HEAD only its headers with Content-Length (the app probes sizes). */
    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        if (!mediaNames.contains(name)) {
            send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = mediaCache.computeIfAbsent(name, ApiServer::makeMedia);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        String type = extension.equals("png") ? "image/png" : extension.equals("jpg") ? "image/jpeg" : "audio/wav";
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Images: a 64x64 picture in one colour taken from the name. Sounds: a half-second WAV tone
     * whose pitch is taken from the name.
     */
    private static byte[] makeMedia(String name) {
        int hash = name.hashCode();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (extension.equals("png") || extension.equals("jpg")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color colour = Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, colour.getRGB());
                }
            }
            try {
                ImageIO.write(image, extension, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        int rate = 8000;
        int samples = rate / 2;
        double pitch = 300 + Math.floorMod(hash, 600);
        int[] header = {0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate, 0x00080001, 0x61746164, samples};
        for (int i = 0; i < header.length; i++) {
            int value = header[i];
            out.write(value);
            out.write(value >> 8);
            out.write(value >> 16);
            out.write(value >> 24);
        }
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return out.toByteArray();
    }
}
