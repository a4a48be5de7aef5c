/*
 * Stand-in for the blog's backend (a server that can't be had here): a small HTTP server on this
 * machine's loopback that computes every answer from its data file, blog.json beside it.
 */
package stub.blog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BlogServer {
    private final HttpServer server;
    private volatile JsonObject data;

    private BlogServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the given data on a loopback port (0 takes a free one). */
    public static BlogServer start(JsonObject data, int port) throws IOException {
        return new BlogServer(data, port);
    }

    /** The data file that ships beside this class. */
    public static JsonObject defaultData() {
        try (InputStream in = BlogServer.class.getResourceAsStream("blog.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves other data from now on. */
    public void setData(JsonObject data) {
        this.data = data;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The slug the app derives from a category name: no accents, lower case, dashes for spaces. */
    static String slug(String name) {
        return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase().replace(" ", "-");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", read("images/" + path.substring(8)));
                return;
            }
            JsonElement body = answer(path, query);
            if (body == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (body.isJsonPrimitive()) {
                send(exchange, 200, "text/html; charset=utf-8", body.getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, String query) throws IOException {
        if (path.equals("/posts/all")) return page(query == null ? 1 : Integer.parseInt(query.replaceAll(".*page=(\\d+).*", "$1")));
        if (path.startsWith("/posts/one/")) {
            JsonObject post = post(Integer.parseInt(path.substring(11)));
            return post == null ? null : success(post);
        }
        if (path.equals("/posts/categories")) return categories();
        if (path.startsWith("/posts/category/")) {
            String slug = URLDecoder.decode(path.substring(16), "UTF-8");
            JsonArray posts = new JsonArray();
            for (JsonObject post : sortedPosts()) {
                for (JsonElement category : post.getAsJsonArray("categories")) {
                    if (slug(category.getAsString()).equals(slug)) {
                        posts.add(full(post));
                        break;
                    }
                }
            }
            return success(posts);
        }
        if (path.equals("/posts")) {
            JsonArray posts = new JsonArray();
            for (JsonObject post : sortedPosts()) posts.add(full(post));
            return success(posts);
        }
        if (path.equals("/css")) return success(data.get("css"));
        if (path.equals("/app/sampleblog/aboutUs.json")) {
            JsonObject about = data.getAsJsonObject("about_us").deepCopy();
            about.addProperty("photoPath", image(about.get("photoPath").getAsString()));
            about.addProperty("partners", image(about.get("partners").getAsString()));
            JsonObject body = new JsonObject();
            body.add("data", about);
            return body;
        }
        if (path.startsWith("/wp/") || path.startsWith("/comments/")) {
            return new Gson().toJsonTree("<html><body><h1>" + path + "</h1></body></html>");
        }
        return null;
    }

    /** One page of the posts, newest first, with the paginator's numbers. */
    private JsonObject page(int number) {
        List<JsonObject> posts = sortedPosts();
        int pageSize = data.get("page_size").getAsInt();
        int lastPage = Math.max(1, (posts.size() + pageSize - 1) / pageSize);
        int from = (number - 1) * pageSize;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(posts.size(), from + pageSize); i++) items.add(full(posts.get(i)));
        JsonObject page = new JsonObject();
        page.addProperty("current_page", number);
        page.addProperty("last_page", lastPage);
        page.addProperty("per_page", pageSize);
        page.addProperty("total", posts.size());
        page.addProperty("from", items.size() == 0 ? 0 : from + 1);
        page.addProperty("to", from + items.size());
        page.add("data", items);
        return success(page);
    }

    private JsonObject categories() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject post : sortedPosts()) {
            for (JsonElement category : post.getAsJsonArray("categories")) {
                counts.merge(category.getAsString(), 1, Integer::sum);
            }
        }
        JsonArray names = new JsonArray();
        JsonObject countsBySlug = new JsonObject();
        JsonObject imagesBySlug = new JsonObject();
        JsonObject images = data.getAsJsonObject("category_images");
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            names.add(entry.getKey());
            countsBySlug.addProperty(slug(entry.getKey()), entry.getValue());
            imagesBySlug.addProperty(slug(entry.getKey()), image(images.get(entry.getKey()).getAsString()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", names);
        body.add("counts", countsBySlug);
        body.add("images", imagesBySlug);
        return body;
    }

    private List<JsonObject> sortedPosts() {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : data.getAsJsonArray("posts")) posts.add(post.getAsJsonObject());
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("wp_date").getAsString()).reversed());
        return posts;
    }

    private JsonObject post(int id) {
        for (JsonObject post : sortedPosts()) {
            if (post.get("id").getAsInt() == id) return full(post);
        }
        return null;
    }

    /** A post as the app reads it: image and page URLs on this server, linked posts in full. */
    private JsonObject full(JsonObject stored) {
        JsonObject post = brief(stored);
        JsonArray linked = new JsonArray();
        for (JsonElement id : stored.getAsJsonArray("linked")) {
            for (JsonElement other : data.getAsJsonArray("posts")) {
                if (other.getAsJsonObject().get("id").equals(id)) linked.add(brief(other.getAsJsonObject()));
            }
        }
        post.add("linked", linked);
        return post;
    }

    private JsonObject brief(JsonObject stored) {
        JsonObject post = stored.deepCopy();
        String image = image(post.remove("image").getAsString());
        post.addProperty("image_url", image);
        post.addProperty("image_medium", image);
        post.addProperty("image_thumbnail", image);
        post.addProperty("wp_url", url() + "/wp/" + post.get("id").getAsInt());
        post.addProperty("webview", url() + "/comments/" + post.get("id").getAsInt());
        post.add("linked", new JsonArray());
        return post;
    }

    private String image(String name) {
        return url() + "/images/" + name;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return body;
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = BlogServer.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("No " + resource);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
