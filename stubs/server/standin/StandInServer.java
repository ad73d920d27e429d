/*
 * Stand-in for the servers the app talks to, which cannot be had here: an Xtream Codes panel
 * (XcPanel: player_api.php, get.php and the stream files), a Stalker (MAG) portal
 * (StalkerPortal: portal.php), a speed-test file and the icons that the data names (logo/…, all
 * answered with logo.png beside this file). Listens on loopback only; every reply is computed
 * from iptv-data.json beside this file and from the request.
 *
 * Start: StandInServer PORT (0 picks a free port).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long MAX_SPEED_TEST_BYTES = 100_000_000L;

    final JsonObject data;
    final HttpServer server;
    final XcPanel xc;
    final StalkerPortal stalker;

    public StandInServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("iptv-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        xc = new XcPanel(this);
        stalker = new StalkerPortal(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String base = "http://127.0.0.1:" + s.port() + "/";
        System.out.println("Stand-in IPTV servers listening on " + base);
        System.out.println("XC host: " + base + "  (username demo, password demo123)");
        System.out.println("M3U link: " + base + "get.php?username=demo&password=demo123&type=m3u_plus");
        System.out.println("Stalker portal: " + base + "stalker_portal/c/  (MAC 00:1A:79:12:34:56)");
        System.out.println("Speed test: " + base + "speedtest?size=10000000");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("portal.php")) {
                stalker.handle(exchange, query);
            } else if (path.equals("/player_api.php")) {
                xc.playerApi(exchange, query);
            } else if (path.equals("/get.php")) {
                xc.playlist(exchange, query);
            } else if (path.startsWith("/speedtest")) {
                String size = query.getOrDefault("size", path.substring("/speedtest".length()).replace("/", ""));
                long bytes = size.matches("\\d{1,12}") ? Long.parseLong(size) : -1;
                if (bytes < 0 || bytes > MAX_SPEED_TEST_BYTES) {
                    send(exchange, 400, "text/plain", "size must be 0 to " + MAX_SPEED_TEST_BYTES);
                } else {
                    stream(exchange, bytes);
                }
            } else if (path.startsWith("/logo/")) {
                icon(exchange, path.substring(1));
            } else if (path.startsWith("/play/")) {
                stalker.play(exchange, path);
            } else {
                xc.streamFile(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** An icon or cover that a channel, movie or series of the data names: the image beside this file. */
    private void icon(HttpExchange exchange, String name) throws IOException {
        for (String list : new String[]{"channels", "movies", "series"}) {
            for (JsonElement item : array(list)) {
                if (XcPanel.icon("", item.getAsJsonObject()).equals(name)) {
                    byte[] png = StandInServer.class.getResourceAsStream("logo.png").readAllBytes();
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "not found");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The address the client used, so links point back at this server. */
    static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** The item of a data list whose "id" field is the given one, or null. */
    JsonObject find(String list, String id) {
        for (JsonElement item : array(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsString() : "";
    }

    static void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(body));
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A media body of the data file's stream size. */
    void stream(HttpExchange exchange) throws IOException {
        stream(exchange, data.get("stream_bytes").getAsLong());
    }

    /**
     * Filler bytes, not media. Within each 8192-byte chunk every 188th byte from 0 is 0x47, the
     * MPEG-TS sync byte, and the others just count up. A player sees packet starts but no
     * programme in them.
     */
    static void stream(HttpExchange exchange, long bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
        exchange.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
        byte[] chunk = new byte[8192];
        for (int i = 0; i < chunk.length; i++) {
            chunk[i] = (byte) (i % 188 == 0 ? 0x47 : i);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = bytes; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }
}
