/*
 * Stand-in for the embedded ad SDK's ad server (not available): answers on 127.0.0.1 the requests
 * the SDK builds (ad.cache.policy.DeviceInfo) in the JSON its parser reads (RequestTracker: keys
 * named as AdContentHolder's fields). JDK only.
 *
 * GET /ad?app=..&c=..&sl=..&af=.. : for an app id added with addApp, one ad for each slot asked for
 *   ("sl" with its format number "af") whose format has an asset kind in the SDK's table, plus the
 *   slot index and cache settings; an unknown app, or no such slot, gets the empty answer that the
 *   SDK reads as no fill.
 * GET /ev, /err : event and error reports, kept for reports(). The click beacon (/ev with t=9, the
 *   SDK's REDIRECT event, which it opens in the browser) is answered with a redirect to the ad's
 *   redirectUrl.
 * GET /click/<ad id> : the ad's redirectUrl, a plain page made from the ad id standing in for the
 *   advertiser's landing page.
 * GET /media/<name>.png|.wav : media made from the name: a 64x64 picture in one colour, or a
 *   3-second quiet tone standing in for an ad's movie (MediaPlayer plays it as a movie without
 *   picture).
 *
 * Start: AdServer.start(port) (0 = any free port); getBaseUrl() is the value of the SDK's setting
 * pelrazo.ad.server (env PELRAZO_AD_SERVER).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AdServer {
    /** The asset kind an ad needs for each format number (AdEligibilityChecker's table). */
    private static final Map<Integer, String> ASSET_KINDS = Map.of(
            2, "imageAsset", 3, "richMediaAsset", 4, "videoAsset", 6, "htmlAsset", 7, "nativeAsset");
    private static final int WIDTH = 320;
    private static final int HEIGHT = 180;
    private static final int MOVIE_MS = 3000;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Set<String> apps = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private AdServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ad-server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** An app id the server serves ads to. */
    public void addApp(String appId) {
        apps.add(appId);
    }

    /** The /ev and /err reports received, each as its path ("path") and query parameters. */
    public List<Map<String, String>> reports() {
        return Collections.unmodifiableList(reports);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<String[]> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/ad")) {
            send(exchange, 200, "application/json", ads(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ev") || path.equals("/err")) {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("path", path);
            for (String[] pair : query) {
                report.put(pair[0], pair[1]);
            }
            reports.add(report);
            if ("9".equals(report.get("t")) && report.containsKey("ad")) {
                exchange.getResponseHeaders().set("Location", redirectUrl(report.get("ad")));
                send(exchange, 302, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/plain", new byte[0]);
            }
        } else if (path.startsWith("/click/")) {
            String page = "<html><body><h1>Landing page of " + path.substring("/click/".length()) + "</h1></body></html>";
            send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && (path.endsWith(".png") || path.endsWith(".wav"))) {
            String name = path.substring("/media/".length());
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "audio/wav", media(name));
        } else {
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The ads for the slots asked for, or "" (no fill). */
    private String ads(List<String[]> query) {
        String app = null;
        List<String> slots = new ArrayList<>();
        List<Integer> formats = new ArrayList<>();
        for (String[] pair : query) {
            if (pair[0].equals("app")) {
                app = pair[1];
            } else if (pair[0].equals("sl")) {
                slots.add(pair[1]);
            } else if (pair[0].equals("af")) {
                formats.add(Integer.valueOf(pair[1]));
            }
        }
        if (app == null || !apps.contains(app)) {
            return "";
        }
        List<Object> ads = new ArrayList<>();
        Map<String, Object> index = new LinkedHashMap<>();
        for (int i = 0; i < slots.size() && i < formats.size(); i++) {
            String kind = ASSET_KINDS.get(formats.get(i));
            if (kind != null) {
                String adId = app + "-" + slots.get(i) + "-" + formats.get(i);
                ads.add(ad(adId, slots.get(i), formats.get(i), kind));
                index.put(slots.get(i), List.of(adId));
            }
        }
        if (ads.isEmpty()) {
            return "";
        }
        Map<String, Object> cache = obj("reusable", true, "mediaIds", List.of(), "ttl", 1800000);
        return Json.write(obj("ads", ads, "slots", obj("primary", index, "cache", cache)));
    }

    /**
     * A 320x180 ad for the slot in its format: the native ad (7) an image with its texts and icon,
     * the others a 3-second movie. Each format gets the settings its view reads: the 320x180 view
     * (4) its exit button, the in-feed view (3) its page template around the movie, and full
     * screen plays the movie on one page; the interstitial (2) then leaves full screen, the reward
     * video shows the skip view, which closes on a tap.
     */
    private Object ad(String adId, String slotId, int format, String kind) {
        boolean image = format == 7;
        String media = getBaseUrl() + "/media/" + adId + (image ? ".png" : ".wav");
        Object movieItem = obj("x", 0, "y", 0, "width", WIDTH, "height", HEIGHT, "zIndex", 0,
                "content", obj("type", "MOVIE", "movie", obj("scaleInfo", List.of(WIDTH, HEIGHT, 0, 0))));
        Object page = obj("width", WIDTH, "height", HEIGHT, "enabled", true, "items", List.of(movieItem),
                "hitItems", List.of());
        Object fullScreen = obj("backgroundColor", "#000000", "settings", obj("rotatable", true),
                "endCard", obj("mode", "ACTION", "action", page),
                "video", format == 2 ? obj("mode", "EXIT") : obj("mode", "SKIP", "skip", obj("enabled", true, "buttons", List.of())));
        Map<String, Object> asset = obj("id", 1, "slotId", slotId, kind, obj(), "fullScreenConfig", fullScreen);
        Object redirect = obj("action", obj("type", "REDIRECT"));
        if (format == 4) {
            asset.put("exit", redirect);
        } else if (format == 3) {
            asset.put("click", redirect);
            asset.put("timer", obj("designWidth", WIDTH, "designHeight", HEIGHT, "offsetX", 0, "offsetY", 0,
                    "template", "<p>{{description}}</p><a href='{{click-url}}'>{{button}}</a>",
                    "description", "Stand-in ad " + adId, "buttonText", "Open"));
        }
        Map<String, Object> ad = obj("adId", adId, "adParameter", "slot=" + slotId,
                "advertiserName", "Stand-in advertiser", "title", "Title of " + adId,
                "description", "Stand-in ad " + adId, "buttonText", "Open",
                "redirectUrl", redirectUrl(adId),
                "creativeType", image ? "IMAGE" : "MOVIE", "size", List.of(WIDTH, HEIGHT),
                "duration", image ? 0 : MOVIE_MS, "endTime", System.currentTimeMillis() + 86400000L,
                "assets", List.of(asset), "creativeRefs", List.of(obj("assetId", 1)));
        ad.put(image ? "image" : "movie", List.of(image ? "image" : "movie", media));
        if (image) {
            ad.put("iconImage", List.of("icon", getBaseUrl() + "/media/" + adId + "-icon.png"));
        }
        return ad;
    }

    private String redirectUrl(String adId) {
        return getBaseUrl() + "/click/" + adId;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The query's pairs in order; a name may come more than once. */
    private static List<String[]> query(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                pairs.add(new String[]{URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8)});
            }
        }
        return pairs;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A picture in one colour taken from the name, or a quiet 3-second WAV tone. */
    private static byte[] media(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f).getRGB();
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, colour);
                }
            }
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        int rate = 8000;
        int samples = rate * MOVIE_MS / 1000;
        int[] header = {0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate, 0x00080001, 0x61746164, samples};
        for (int value : header) {
            out.write(value);
            out.write(value >> 8);
            out.write(value >> 16);
            out.write(value >> 24);
        }
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }
}
