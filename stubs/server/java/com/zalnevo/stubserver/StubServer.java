// Stand-in for the shopping-guide app's API server (the real one can't be had): a small local
// HTTP server that answers the app's API endpoints from /stubserver/data.json.
package com.zalnevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer {
    private static final int PAGE_SIZE = 20;
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int port;
    private final HttpServer http;
    private final JsonObject data;
    private volatile boolean down;

    private StubServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IllegalStateException("resource /stubserver/data.json not found");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s != null) s.stop(); // every start begins from the data file again
        try {
            s = new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.start();
        RUNNING.put(port, s);
        return s;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (RUNNING.get(port) == this) RUNNING.remove(port);
        }
        http.stop(0);
    }

    /** While true every request is answered with HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public static void main(String[] args) {
        start(8866);
        System.out.println("StubServer listening on http://localhost:8866/");
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, "application/json; charset=utf-8", bytes("{\"status\":0,\"message\":\"service unavailable\"}"));
                return;
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("page/") || path.startsWith("static/")) {
                serveResource(ex, path);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port) + "/";
            JsonObject reply;
            try {
                reply = api(path, query(ex.getRequestURI().getRawQuery()), base);
            } catch (IllegalArgumentException e) {
                reply = new JsonObject();
                reply.addProperty("status", 0);
                reply.addProperty("server_time", now());
                reply.addProperty("message", e.getMessage());
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            } else {
                send(ex, 200, "application/json; charset=utf-8", bytes(GSON.toJson(reply)));
            }
        } finally {
            ex.close();
        }
    }

    private void serveResource(HttpExchange ex, String path) throws IOException {
        InputStream in = path.contains("..") ? null : StubServer.class.getResourceAsStream("/stubserver/" + path);
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            return;
        }
        byte[] body;
        try (InputStream r = in) {
            body = r.readAllBytes();
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".png") ? "image/png"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- endpoints ----

    private JsonObject api(String path, Map<String, String> q, String base) {
        switch (path) {
            case "category/list":
                return ok(data.getAsJsonArray("categories").deepCopy(), 1, data.getAsJsonArray("categories").size());
            case "home/modules": {
                JsonArray modules = data.getAsJsonArray("home_modules").deepCopy();
                for (JsonElement m : modules) {
                    for (JsonElement d : m.getAsJsonObject().getAsJsonArray("module_data")) {
                        absolutize(d.getAsJsonObject(), "image", base);
                        absolutize(d.getAsJsonObject(), "url", base);
                    }
                }
                return ok(modules, 1, modules.size());
            }
            case "goods/pick": {
                int page = page(q);
                List<JsonObject> picks = new ArrayList<>();
                long saving = 0;
                for (JsonObject g : list("goods")) {
                    if (g.get("pick").getAsBoolean()) {
                        picks.add(g);
                        saving += Math.round(num(g, "coupon_value"));
                    }
                }
                picks.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "sell_num")).reversed());
                JsonObject d = new JsonObject();
                d.add("list", slice(picks, page, base));
                d.addProperty("saving", saving);
                return ok(d, page, picks.size());
            }
            case "goods/list": {
                int page = page(q);
                int cid = intParam(q, "cid");
                if (!categoryExists(cid)) throw new IllegalArgumentException("unknown cid");
                String sort = q.getOrDefault("sort", "0");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : list("goods")) if (g.get("cid").getAsInt() == cid) found.add(g);
                if (sort.equals("1")) found.sort(Comparator.comparingDouble(g -> num(g, "price")));
                else if (sort.equals("2")) found.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "sell_num")).reversed());
                else if (!sort.equals("0")) throw new IllegalArgumentException("unknown sort");
                return ok(slice(found, page, base), page, found.size());
            }
            case "nine/list": {
                int page = page(q);
                int cid = q.containsKey("cid") && !q.get("cid").isEmpty() ? intParam(q, "cid") : 0;
                Set<Integer> cids = new HashSet<>();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : list("goods")) {
                    if (num(g, "price") > 9.9) continue;
                    cids.add(g.get("cid").getAsInt());
                    if (cid == 0 || g.get("cid").getAsInt() == cid) found.add(g);
                }
                JsonArray cats = new JsonArray();
                for (JsonObject c : list("categories")) if (cids.contains(c.get("cid").getAsInt())) cats.add(c.deepCopy());
                JsonObject d = new JsonObject();
                d.add("category", cats);
                d.add("list", slice(found, page, base));
                return ok(d, page, found.size());
            }
            case "ddq/list": {
                long now = now();
                JsonArray rounds = new JsonArray();
                int r = 0;
                for (JsonObject round : list("ddq")) {
                    r++;
                    String hhmm = round.get("round").getAsString();
                    long start = LocalDate.now().atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toEpochSecond();
                    JsonArray items = new JsonArray();
                    int n = 0;
                    for (JsonElement id : round.getAsJsonArray("goods")) {
                        JsonObject g = findGoods(id.getAsString());
                        if (g == null) continue;
                        JsonObject it = new JsonObject();
                        it.addProperty("id", String.valueOf(r * 100 + ++n));
                        it.addProperty("goods_id", id.getAsString());
                        it.add("title", g.get("title"));
                        it.addProperty("image", abs(g.get("image").getAsString(), base));
                        it.add("price", g.get("price"));
                        it.add("coupon_value", g.get("coupon_value"));
                        it.add("sell_num", g.get("sell_num"));
                        it.addProperty("start_time", start);
                        items.add(it);
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("current_round", hhmm);
                    d.addProperty("is_started", start <= now ? 1 : 0);
                    d.add("banner", new JsonArray());
                    d.add("list", items);
                    rounds.add(d);
                }
                return ok(rounds, 1, rounds.size());
            }
            case "search/hot":
                return ok(data.getAsJsonArray("hot_words").deepCopy(), 1, data.getAsJsonArray("hot_words").size());
            case "search/suggest": {
                String kw = keyword(q);
                Set<String> titles = new LinkedHashSet<>();
                for (JsonObject g : list("goods")) {
                    if (titles.size() == 10) break;
                    if (matches(g, kw)) titles.add(g.get("title").getAsString());
                }
                JsonArray d = new JsonArray();
                titles.forEach(d::add);
                return ok(d, 1, d.size());
            }
            case "search/goods": {
                int page = page(q);
                String kw = keyword(q);
                List<JsonObject> found = new ArrayList<>();
                // a category's name finds that category's goods too
                Set<Integer> cids = new HashSet<>();
                for (JsonObject c : list("categories")) if (c.get("name").getAsString().equals(kw)) cids.add(c.get("cid").getAsInt());
                for (JsonObject g : list("goods")) if (matches(g, kw) || cids.contains(g.get("cid").getAsInt())) found.add(g);
                if ("1".equals(q.get("all"))) {
                    for (JsonObject g : list("network_goods")) if (matches(g, kw)) found.add(g);
                }
                return ok(slice(found, page, base), page, found.size());
            }
            case "user/login": {
                String name = q.getOrDefault("name", "").trim();
                if (name.isEmpty()) throw new IllegalArgumentException("name required");
                JsonObject user = null;
                for (JsonObject u : list("users")) {
                    if (u.get("name").getAsString().equals(name)) user = u;
                }
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("name", name);
                    user.addProperty("token", UUID.randomUUID().toString());
                    user.add("favorites", new JsonArray());
                    user.add("used_coupons", new JsonArray());
                    data.getAsJsonArray("users").add(user);
                }
                JsonObject d = new JsonObject();
                d.add("token", user.get("token"));
                return ok(d, 1, 0);
            }
            case "user/collect": {
                JsonObject user = user(q);
                List<JsonObject> favs = new ArrayList<>();
                for (JsonElement f : user.getAsJsonArray("favorites")) favs.add(f.getAsJsonObject());
                favs.sort(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed());
                JsonArray d = new JsonArray();
                for (JsonObject f : favs) {
                    JsonObject g = findGoods(f.get("goods_id").getAsString());
                    if (g == null) continue;
                    JsonObject bean = bean(g, base);
                    bean.addProperty("invalid", f.get("invalid").getAsInt());
                    d.add(bean);
                }
                return ok(d, 1, d.size());
            }
            case "user/collect/delete": {
                JsonObject user = user(q);
                Set<String> ids = new HashSet<>();
                for (String id : q.getOrDefault("ids", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
                if (ids.isEmpty()) throw new IllegalArgumentException("ids required");
                user.getAsJsonArray("favorites").asList().removeIf(f -> ids.contains(f.getAsJsonObject().get("goods_id").getAsString()));
                return ok(new JsonObject(), 1, 0);
            }
            case "user/saving": {
                JsonObject user = user(q);
                JsonArray saving = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("used_coupons")) {
                    JsonObject g = findGoods(e.getAsJsonObject().get("goods_id").getAsString());
                    if (g == null) continue;
                    JsonObject s = new JsonObject();
                    s.add("time", e.getAsJsonObject().get("time"));
                    s.addProperty("coupon_num", Math.round(num(g, "coupon_value")));
                    saving.add(s);
                }
                JsonObject d = new JsonObject();
                d.add("total_saving", saving);
                return ok(d, 1, 0);
            }
            case "app/version": {
                JsonObject v = data.getAsJsonObject("app_version");
                JsonObject d = new JsonObject();
                d.add("version_code", v.get("version_code"));
                d.add("version_name", v.get("version_name"));
                d.addProperty("url", base + "static/app-update.apk");
                d.add("notification", v.get("notification"));
                return ok(d, 1, 0);
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject ok(JsonElement d, int page, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("server_time", now());
        o.addProperty("page", page);
        o.addProperty("size", PAGE_SIZE);
        o.addProperty("total", total);
        o.add("data", d);
        return o;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static int intParam(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad " + key);
        }
    }

    private static int page(Map<String, String> q) {
        if (!q.containsKey("page") || q.get("page").isEmpty()) return 1;
        int p = intParam(q, "page");
        if (p < 1) throw new IllegalArgumentException("bad page");
        return p;
    }

    private static String keyword(Map<String, String> q) {
        String kw = q.getOrDefault("kw", "").trim();
        if (kw.isEmpty()) throw new IllegalArgumentException("kw required");
        return kw.toLowerCase();
    }

    private static boolean matches(JsonObject g, String lowerKw) {
        return g.get("title").getAsString().toLowerCase().contains(lowerKw);
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(o.get(key).getAsString());
    }

    private boolean categoryExists(int cid) {
        for (JsonObject c : list("categories")) if (c.get("cid").getAsInt() == cid) return true;
        return false;
    }

    private JsonObject findGoods(String id) {
        for (String key : new String[] {"goods", "network_goods"}) {
            for (JsonObject g : list(key)) if (g.get("id").getAsString().equals(id)) return g;
        }
        return null;
    }

    private JsonObject user(Map<String, String> q) {
        String token = q.getOrDefault("token", "");
        for (JsonObject u : list("users")) if (!token.isEmpty() && u.get("token").getAsString().equals(token)) return u;
        throw new IllegalArgumentException("bad token");
    }

    private static JsonObject bean(JsonObject g, String base) {
        JsonObject b = g.deepCopy();
        b.remove("pick");
        b.addProperty("image", abs(g.get("image").getAsString(), base));
        b.addProperty("coupon_link", base + "page/goods.html?id=" + g.get("id").getAsString());
        return b;
    }

    private static JsonArray slice(List<JsonObject> all, int page, String base) {
        JsonArray a = new JsonArray();
        for (long i = (page - 1L) * PAGE_SIZE; i < Math.min(all.size(), (long) page * PAGE_SIZE); i++) {
            a.add(bean(all.get((int) i), base));
        }
        return a;
    }

    private static String abs(String url, String base) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    private static void absolutize(JsonObject o, String key, String base) {
        if (o.has(key)) o.addProperty(key, abs(o.get(key).getAsString(), base));
    }
}
