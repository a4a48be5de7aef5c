/*
 * Stand-in for the ad service (an ad server, not rebuilt here): a plain HTTP server on this
 * machine's loopback. It answers each placement with the ad JSON of its data file beside this
 * class, serves the media that JSON names, and records every tracking call it hands out.
 */
package stub.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> tracked = new CopyOnWriteArrayList<>();
    private final List<String> failing = new CopyOnWriteArrayList<>();

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves on a loopback port (0 takes a free one). */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    /** The SDK's ad URL template for this server. */
    public String urlTemplate() {
        return url() + "/c/v1/{hash}.json";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on the placement is answered with a server error, or again with its ad. */
    public void fail(String placement, boolean fail) {
        if (fail) failing.add(placement); else failing.remove(placement);
    }

    /** The ad requests, as "placement?query", in order. */
    public List<String> requests() {
        return requests;
    }

    /** The tracking calls received, as "event placement", in order. */
    public List<String> tracked() {
        return tracked;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("/c/v1/") && path.endsWith(".json")) {
            String placement = path.substring(6, path.length() - 5);
            requests.add(placement + "?" + exchange.getRequestURI().getRawQuery());
            if (failing.contains(placement)) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            byte[] ad = read(placement + ".json");
            body = ad == null ? null : new String(ad, StandardCharsets.UTF_8).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/m/")) {
            body = read("media/" + path.substring(3));
            type = path.endsWith(".png") ? "image/png" : "video/mp4";
        } else if (path.startsWith("/t/")) {
            tracked.add(path.substring(3).replace('/', ' '));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream(resource)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
