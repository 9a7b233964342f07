/*
 * Stand-in for the app's backend API and its radio station, which can't be had here: one small
 * HTTP server on 127.0.0.1 that answers the three AppApi calls from its own data (app settings,
 * pages of radios read from stubs/standin/radios.json, FCM token registration), serves the app
 * logo at /logo.png and hosts the station (standin.Station) under /station/. It runs from the
 * project root (the working directory of Maven and of its tests), where that path resolves.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    /**
     * The only API key this stand-in accepts: the app's placeholder MyApplication.API_KEY.
     */
    public static final String API_KEY = "YOUR_API_KEY";
    public static final int DEFAULT_PORT = 18080;
    static final int PAGE_SIZE = 10;
    /**
     * The radios, relative to the project root; their url and logo are paths on this server.
     */
    static final String DATA_FILE = "stubs/standin/radios.json";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonArray radios;
    private final byte[] logo;
    /**
     * Stored FCM token -> device id.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        radios = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonArray();
        logo = drawLogo();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/settings", this::settings);
        server.createContext("/api/radios", this::radios);
        server.createContext("/api/fcm-token", this::fcmToken);
        server.createContext("/logo.png", exchange -> send(exchange, 200, "image/png", logo));
        server.createContext("/station/", new Station());
        // One thread per exchange, so an endless station stream does not hold up the API.
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes any free port.
     */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Map<String, String> tokens() {
        return tokens;
    }

    /**
     * Starts on 18080 or on the port given as the first argument; the server threads keep it
     * running.
     */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port() + "/");
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * GET /api/settings?api_key=: the app settings, whose logo is this server's /logo.png.
     */
    private void settings(HttpExchange exchange) throws IOException {
        if (!keyAccepted(exchange, query(exchange))) {
            return;
        }
        JsonObject appSettings = new JsonObject();
        appSettings.addProperty("appLogo", base() + "/logo.png");
        JsonObject data = new JsonObject();
        data.add("appSettings", appSettings);
        answer(exchange, 200, "OK", data);
    }

    /**
     * GET /api/radios?api_key=&page=: page n (from 1) of PAGE_SIZE radios; past the end it is
     * empty. Station and logo paths in radios.json are made absolute on this server.
     */
    private void radios(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        if (!keyAccepted(exchange, params)) {
            return;
        }
        int page;
        try {
            page = Integer.parseInt(params.get("page"));
        } catch (NumberFormatException e) {
            answer(exchange, 422, "page must be a number", null);
            return;
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < radios.size() && list.size() < PAGE_SIZE; i++) {
            JsonObject radio = radios.get(i).getAsJsonObject().deepCopy();
            radio.addProperty("url", base() + radio.get("url").getAsString());
            radio.addProperty("logo", base() + radio.get("logo").getAsString());
            list.add(radio);
        }
        JsonObject data = new JsonObject();
        data.add("radios", list);
        answer(exchange, 200, "OK", data);
    }

    /**
     * POST /api/fcm-token (form: api_key, token, device_id, type, lang): stores the token with
     * its device id.
     */
    private void fcmToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!keyAccepted(exchange, form)) {
            return;
        }
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            answer(exchange, 422, "token is required", null);
            return;
        }
        tokens.put(token, form.getOrDefault("device_id", ""));
        answer(exchange, 200, "Token stored", null);
    }

    /**
     * Answers 401 and returns false unless the request carries API_KEY.
     */
    private boolean keyAccepted(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (API_KEY.equals(params.get("api_key"))) {
            return true;
        }
        answer(exchange, 401, "Invalid API key", null);
        return false;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    /**
     * Decodes "a=1&b=2" (a query or a url-encoded form).
     */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * Writes the JSON envelope {"code", "message", "data"} with the same code as HTTP status.
     */
    private static void answer(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data);
        send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The logo: a 96x96 PNG, a red disc on white.
     */
    private static byte[] drawLogo() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(0xC62828));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
