// Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK
// HttpServer + Gson) that serves every endpoint of util/network/ApiService.java and
// api/ApiService.java from seed.json, keeps state in memory (see State), and serves placeholder
// cover images and short audio files. Users sign in through register-by-token/{type}/ and are
// known afterwards by the header "Authorization: Bearer <token>".
package com.evdevia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.evdevia.stub.server.State.m;

/**
 * Each request goes through handle, which fills a Req with the decoded query, the whole body, the
 * bearer token and the user State maps it to; dispatch then tries every route against the exact
 * path and then against the path with its trailing slash toggled, answering 401 for a signed-in
 * route without a user, 405 when only the method differs and 404 when no pattern matches. A Res
 * returned by a handler is sent as it is, and any other value is serialised by Gson as 200 JSON,
 * while Bad, Missing and parse or cast errors become 400 or 404 JSON and any other exception
 * becomes 500. Handlers run on an eight-thread pool, most of them lock the shared State around
 * their reads and changes, and generated PNG and WAV bytes are kept per path in mediaCache. A
 * non-JSON 200 response honours the first range of a bytes Range header, answering 206 with
 * Content-Range. defineRoutes has to fill the route list before the server starts, because the
 * list is then read from the pool threads without locking.
 */
public final class StubServer {

    /** One request: method, path, query, headers, body, signed-in user (or null), path groups. */
    static final class Req {
        String method, path, bearer; Map<String, String> query = new HashMap<>(); HttpExchange ex; byte[] body;
        State.User user; Matcher groups;
        String q(String k, String def) { String v = query.get(k); return v == null ? def : v; }
        int qi(String k, int def) { try { return Integer.parseInt(q(k, "").trim()); } catch (NumberFormatException e) { return def; } }
        long ql(String k, long def) { try { return Long.parseLong(q(k, "").trim()); } catch (NumberFormatException e) { return def; } }
        int pathInt(int g) { return Integer.parseInt(groups.group(g)); }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        JsonObject json() {
            JsonElement e = new Gson().fromJson(text(), JsonElement.class);
            if (e == null || !e.isJsonObject()) throw new Bad("a JSON object body is required");
            return e.getAsJsonObject();
        }
        /** A field from a form body or a JSON object body (api/ApiService sends maps as JSON). */
        String field(String k) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.contains("application/x-www-form-urlencoded")) return parseQuery(text()).get(k);
            JsonObject o = json();
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
        }
    }

    /** A response: status, content type and bytes. */
    static final class Res {
        final int status; final String type; final byte[] body;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final class Bad extends RuntimeException { Bad(String m) { super(m); } }
    static final class Missing extends RuntimeException { Missing(String m) { super(m); } }

    private static final class Route {
        final String method; final Pattern path; final boolean auth; final Function<Req, Object> handler;
        Route(String method, Pattern path, boolean auth, Function<Req, Object> handler) {
            this.method = method; this.path = path; this.auth = auth; this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> mediaCache = Collections.synchronizedMap(new HashMap<>());

    private StubServer(int port, String host) throws IOException {
        String seed = readSeed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://" + host + ":" + http.getAddress().getPort() + "/";
        try {
            state = new State(seed, baseUrl);
        } catch (RuntimeException e) {
            http.stop(0);
            throw new IOException("bad seed data: " + e, e);
        }
        defineRoutes();
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free port), bound to 127.0.0.1 and naming that host in its URLs. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, System.getProperty("stub.server.host", "127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** Root URL of the API, ending with '/'; the app's base URL. */
    public String baseUrl() { return baseUrl; }

    /** The live state (read it in tests through its public getters or snapshot()). */
    public State state() { return state; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Starts on args[0] (default 8080; args[1] optionally names the host written into URLs) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 1) System.setProperty("stub.server.host", args[1]);
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening at " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private static String readSeed() throws IOException {
        String override = System.getProperty("stub.server.seed");
        if (override != null) return Files.readString(Paths.get(override));
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path p = Paths.get("stubs/com/evdevia/stub/server/seed.json");
        if (!Files.exists(p)) throw new IOException("seed.json not found on the class path nor at " + p.toAbsolutePath());
        return Files.readString(p);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> r = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return r;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            r.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return r;
    }

    private void route(String method, String path, boolean auth, Function<Req, Object> h) {
        String regex = Pattern.quote(path).replaceAll("\\{[a-z_]+}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), auth, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.ex = ex; r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.bearer = auth.substring(7).trim();
            r.user = state.userForBearer(r.bearer);
            res = dispatch(r);
        } catch (Bad e) {
            res = json(400, m("Status", 0, "detail", e.getMessage()));
        } catch (Missing e) {
            res = json(404, m("Status", 0, "detail", e.getMessage()));
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException | ClassCastException e) {
            res = json(400, m("Status", 0, "detail", "bad request: " + e.getMessage()));
        } catch (Exception e) {
            res = json(500, m("Status", 0, "detail", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        byte[] body = res.body;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = res.status;
        if (status == 200 && range != null && range.startsWith("bytes=") && !res.type.startsWith("application/json")) {
            String[] se = range.substring(6).split(",")[0].split("-", -1);
            int from = se[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(se[1])) : Integer.parseInt(se[0]);
            int to = se[0].isEmpty() || se[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(se[1]));
            if (from < body.length && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                body = Arrays.copyOfRange(body, from, to + 1); status = 206;
            }
        }
        if (!res.type.startsWith("application/json")) ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    private Res dispatch(Req r) {
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        String alt = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path + "/";
        boolean pathKnown = false;
        for (String path : new String[]{r.path, alt}) {           // exact path first, then with the slash toggled
            for (Route rt : routes) {
                Matcher mt = rt.path.matcher(path);
                if (!mt.matches()) continue;
                pathKnown = true;
                if (!rt.method.equals(method)) continue;
                if (rt.auth && r.user == null) return json(401, m("Status", 0, "detail", "Authentication credentials were not provided."));
                r.groups = mt;
                Object out = rt.handler.apply(r);
                return out instanceof Res ? (Res) out : json(200, out);
            }
        }
        return pathKnown ? json(405, m("Status", 0, "detail", "method " + r.method + " not allowed"))
                : json(404, m("Status", 0, "detail", "no such endpoint: " + r.path));
    }

    private Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(String detail, Object data) { return m("Status", 1, "detail", detail, "data", data); }

    private static int intField(Req r, String... keys) {
        for (String k : keys) {
            String v = r.field(k);
            if (v != null && !v.isBlank()) return (int) Double.parseDouble(v.trim());
        }
        throw new Bad(keys[0] + " is required");
    }

    private static List<Integer> ints(String s) {
        List<Integer> r = new ArrayList<>();
        if (s == null) return r;
        Matcher mt = Pattern.compile("\\d+").matcher(s);
        while (mt.find()) r.add(Integer.parseInt(mt.group()));
        return r;
    }

    private State.Episode episode(int id) {
        State.Episode e = state.episodes.get(id);
        if (e == null) throw new Missing("no episode " + id);
        return e;
    }

    private State.Program program(int id) {
        State.Program p = state.programs.get(id);
        if (p == null) throw new Missing("no program " + id);
        return p;
    }

    private State.Message message(int id) {
        State.Message x = state.messages.get(id);
        if (x == null) throw new Missing("no message " + id);
        return x;
    }

    // ---------------------------------------------------------------- endpoints

    private void defineRoutes() {
        final State s = state;
        route("GET", "/", false, r -> m("Status", 1, "detail", "evdevia backend stand-in", "base_url", baseUrl));

        // --- accounts and devices
        route("GET", "/register-by-token/{type}/", false, r -> {
            String token = r.q("access_token", "").trim();
            if (token.isEmpty()) throw new Bad("access_token is required");
            return s.register(r.groups.group(1), token);
        });
        route("GET", "/logout-by-token-with-device/{type}/", false, r -> {
            synchronized (s) {
                if (!s.logout(r.user, r.bearer, r.query.get("access_token")))
                    return json(401, m("Status", 0, "detail", "unknown user"));
                String device = r.q("device_id", "");
                if (r.user != null) r.user.devices.remove(device);
                return ok("logged out", device);
            }
        });
        route("POST", "/register-device-id/", false, r -> {
            String device = r.field("device_id");
            if (device == null || device.isBlank()) throw new Bad("device_id is required");
            return ok("registered", s.registerDevice(r.user, device));
        });
        route("POST", "/batch-episode-listen-data-collect/", false, r -> {
            JsonElement list = r.json().get("episode_listen_data_list");
            if (list == null || !list.isJsonArray()) throw new Bad("episode_listen_data_list is required");
            return ok("collected", String.valueOf(s.collect(r.user, list.getAsJsonArray())));
        });

        // --- subscriptions
        for (boolean sub : new boolean[]{true, false})
            route("POST", sub ? "/subscribe-program-api/" : "/unsubscribe-program-api/", true, r -> {
                int pid = intField(r, "program_id", "p_id");
                synchronized (s) {
                    program(pid);
                    if (sub) r.user.subs.putIfAbsent(pid, System.currentTimeMillis()); else r.user.subs.remove(pid);
                }
                return ok(sub ? "subscribed" : "unsubscribed", String.valueOf(pid));
            });
        route("GET", "/subscribe-program-list/", true, r -> {
            synchronized (s) {
                return r.user.subs.keySet().stream().map(id -> s.program(s.programs.get(id), r.user)).collect(Collectors.toList());
            }
        });
        route("POST", "/v2/opml", true, r -> {
            Object[] part = Media.multipart(r.ex.getRequestHeaders().getFirst("Content-Type"), r.body).get("xml");
            if (part == null) throw new Bad("multipart part 'xml' is required");
            List<String[]> outlines;
            try { outlines = Media.opmlOutlines((byte[]) part[1]); } catch (Exception e) { throw new Bad("not an OPML document: " + e.getMessage()); }
            synchronized (s) {
                List<Object> imported = new ArrayList<>(), missed = new ArrayList<>();
                for (String[] o : outlines) {
                    State.Program p = s.programs.values().stream().filter(x -> x.title.equalsIgnoreCase(o[0])
                            || (!x.feedUrl.isEmpty() && x.feedUrl.equalsIgnoreCase(o[1]))).findFirst().orElse(null);
                    if (p == null) { missed.add(o[0].isEmpty() ? o[1] : o[0]); continue; }
                    r.user.subs.putIfAbsent(p.id, System.currentTimeMillis());
                    imported.add(m("author_name", p.author, "category", p.category, "id", p.id, "image_url", s.url(p.image),
                            "tag", p.tag(), "title", p.title));
                }
                return m("Status", 1, "import_list", imported, "unimport_list", missed);
            }
        });

        // --- catalogue
        route("GET", "/landing-list/", false, r -> {
            synchronized (s) {
                List<Object> cols = new ArrayList<>();
                for (Map<String, Object> c : s.collections) {
                    @SuppressWarnings("unchecked") List<Integer> ids = (List<Integer>) c.get("episodes");
                    cols.add(m("collections_id", c.get("id"), "collections_title", c.get("title"),
                            "episode_item_list", ids.stream().map(i -> s.landingItem(episode(i), r.user)).collect(Collectors.toList())));
                }
                return m("collections", cols, "selections", s.selections.stream().map(i -> s.landingItem(episode(i), r.user)).collect(Collectors.toList()));
            }
        });
        route("GET", "/v2/programs/{id}", false, r -> {
            synchronized (s) {
                State.Program p = program(r.pathInt(1));
                Map<String, Object> detail = s.program(p, r.user);
                return m("Status", 1, "program_detail", detail,
                        "episode_list", State.paged(s.episodes(p.episodes, r.user), r.qi("offset", 0), r.qi("limit", 10)));
            }
        });
        route("GET", "/v2/episodes/{id}", false, r -> {
            synchronized (s) {
                State.Episode e = episode(r.pathInt(1));
                State.Program p = s.programs.get(e.programId);
                List<State.Episode> like = s.latestEpisodes().stream().filter(x -> x.id != e.id)
                        .sorted(Comparator.comparingInt(x -> x.programId == p.id ? 0 : s.programs.get(x.programId).category.equals(p.category) ? 1 : 2))
                        .limit(6).collect(Collectors.toList());
                return m("Status", 1, "episode_detail", s.episode(e, r.user), "episode_list", State.paged(s.episodes(like, r.user), 0, 6));
            }
        });
        route("GET", "/v2/episode-details/", false, r -> {
            synchronized (s) {
                List<Object> list = new ArrayList<>();
                for (int id : ints(r.q("ep_ids", ""))) if (s.episodes.containsKey(id)) list.add(s.episode(s.episodes.get(id), r.user));
                return m("Status", 1, "episode_list", list);
            }
        });
        route("GET", "/v2/discovery/category", false, r -> {
            synchronized (s) {
                String tag = r.q("tag", "").trim();
                List<State.Program> ps = s.programs.values().stream().filter(p -> s.inCategory(p, tag)).collect(Collectors.toList());
                return m("Status", 1, "category", tag, "tag", tag,
                        "category_list", s.categories.values().stream().map(c -> c.name).collect(Collectors.toList()),
                        "program_list", State.paged(s.programs(ps, r.user), r.qi("offset", 0), r.qi("limit", 50)));
            }
        });
        route("GET", "/v2/discovery/", false, r -> {
            synchronized (s) {
                List<Object> cats = new ArrayList<>();
                for (State.Category c : s.categories.values()) {
                    List<State.Program> ps = s.programs.values().stream().filter(p -> s.inCategory(p, c.name)).collect(Collectors.toList());
                    if (!ps.isEmpty()) cats.add(m("tag", c.name, "content", s.programs(ps, r.user)));
                }
                return m("Status", 1, "popular_episode", m("results", s.episodes(popularEpisodes(), r.user)),
                        "popular_program", m("results", s.programs(popularPrograms(), r.user)),
                        "rank_program", m("results", s.programs(rankedPrograms(), r.user)), "category", cats);
            }
        });
        route("GET", "/v2/discovery/episode/", false, r -> {
            synchronized (s) { return m("Status", 1, "episode_list", State.paged(s.episodes(popularEpisodes(), r.user), 0, 20)); }
        });
        route("GET", "/v2/discovery/program/", false, r -> {
            synchronized (s) { return m("Status", 1, "program_list", State.paged(s.programs(popularPrograms(), r.user), 0, 20)); }
        });
        route("GET", "/v2/discovery/rank/", false, r -> {
            synchronized (s) { return m("Status", 1, "program_list", State.paged(s.programs(rankedPrograms(), r.user), 0, 20)); }
        });
        route("GET", "/v2/search", false, r -> {
            String q = r.q("q", "").trim().toLowerCase(Locale.ROOT);
            int limit = r.qi("limit", 10), offset = r.qi("offset", 0);
            synchronized (s) {
                List<State.Program> ps = s.programs.values().stream().filter(p -> !q.isEmpty() && (p.title.toLowerCase(Locale.ROOT).contains(q)
                        || matches(p.tags, q) || p.category.toLowerCase(Locale.ROOT).contains(q))).collect(Collectors.toList());
                List<State.Episode> es = s.latestEpisodes().stream().filter(e -> !q.isEmpty() && (e.title.toLowerCase(Locale.ROOT).contains(q)
                        || matches(e.tags, q) || matches(s.programs.get(e.programId).tags, q))).collect(Collectors.toList());
                return m("Status", 1,
                        "program_dict", m("limit", limit, "offset", offset, "results", State.page(s.programs(ps, r.user), offset, limit)),
                        "episode_list", m("limit", limit, "offset", offset, "results", State.page(s.episodes(es, r.user), offset, limit)));
            }
        });
        route("GET", "/v2/upgrade", false, r -> {
            String cur = r.q("current_version", "").trim();
            boolean show = false, force = false;
            try {
                show = !s.latestVersion.isEmpty() && State.compareVersions(cur, s.latestVersion) < 0;
                force = !s.minVersion.isEmpty() && State.compareVersions(cur, s.minVersion) < 0;
            } catch (NumberFormatException ignored) { }                  // not a dotted version: nothing to offer
            return m("Status", 1, "show_upgrade", show, "force_upgrade", force, "latest_version", s.latestVersion);
        });

        // --- categories
        route("GET", "/v2/favorite-category", false, r -> {
            synchronized (s) { return m("Status", 1, "category_list", s.categories.values().stream().map(s::dynamicCategory).collect(Collectors.toList())); }
        });
        route("GET", "/v2/favorite-category/", false, r -> board(r));
        route("PUT", "/v2/favorite-category/", true, r -> {
            String raw = r.field("favorite_list");
            if (raw == null) throw new Bad("favorite_list is required");
            synchronized (s) {
                r.user.favourites.clear();
                for (int id : ints(raw)) if (s.categories.containsKey(id) && !r.user.favourites.contains(id)) r.user.favourites.add(id);
                r.user.onboarded = true;
            }
            return board(r);
        });

        // --- feeds and history
        route("GET", "/v2/feed", true, r -> {
            synchronized (s) {
                State.User u = r.user;
                Set<String> fav = u.favourites.stream().map(i -> s.categories.get(i).name).collect(Collectors.toSet());
                List<State.Episode> eps = s.latestEpisodes();
                eps.sort(Comparator.comparingInt(e -> u.subs.containsKey(e.programId) ? 0 : fav.contains(s.programs.get(e.programId).category) ? 1 : 2));
                List<State.Program> rec = s.programs.values().stream().filter(p -> !u.subs.containsKey(p.id))
                        .sorted(Comparator.comparingInt(p -> fav.contains(p.category) ? 0 : 1)).limit(6).collect(Collectors.toList());
                return feed(s.episodes(State.page(eps, 0, 20), u), s.programs(rec, u), 20);
            }
        });
        route("GET", "/v2/feed/free", false, r -> {
            int limit = r.qi("limit", 20);
            Set<String> cats = Arrays.stream(r.q("category", "").replace("[", "").replace("]", "").split(","))
                    .map(String::trim).filter(x -> !x.isEmpty() && !x.equals("null")).collect(Collectors.toSet());
            synchronized (s) {
                List<State.Episode> eps = s.latestEpisodes();
                eps.sort(Comparator.comparingInt(e -> cats.contains(s.programs.get(e.programId).category) ? 0 : 1));
                List<State.Program> ps = s.programs.values().stream().sorted(Comparator.comparingInt(p -> cats.contains(p.category) ? 0 : 1))
                        .limit(6).collect(Collectors.toList());
                return feed(s.episodes(State.page(eps, 0, limit), r.user), s.programs(ps, r.user), limit);
            }
        });
        route("GET", "/v2/recent-history", true, r -> {
            synchronized (s) { return m("Status", 1, "episode_list", m("results", s.history(r.user))); }
        });
        route("DELETE", "/v2/recent-history/", true, r -> {
            int id = intField(r, "episode_id");
            synchronized (s) {
                boolean removed = r.user.history.remove(id) != null;
                return m("Status", removed ? 1 : 0, "detail", removed ? "removed" : "not in history", "episode_list", m("results", s.history(r.user)));
            }
        });

        // --- listen later
        route("GET", "/v2/listen-later", true, r -> listenLater(r, "ok", r.qi("offset", 0), r.qi("limit", 50)));
        route("PUT", "/v2/listen-later/", true, r -> {
            int id = intField(r, "episode_id");
            String sec = r.field("listen_second");
            synchronized (s) {
                episode(id);
                r.user.later.remove(id);
                r.user.later.put(id, new int[]{sec == null ? 0 : (int) Double.parseDouble(sec)});
                r.user.laterAt.put(id, System.currentTimeMillis());
            }
            return listenLater(r, "saved", 0, 50);
        });
        route("DELETE", "/v2/listen-later/", true, r -> {
            int id = intField(r, "episode_id");
            synchronized (s) {
                boolean removed = r.user.later.remove(id) != null;
                r.user.laterAt.remove(id);
                Map<String, Object> out = listenLater(r, removed ? "removed" : "not on the list", 0, 50);
                out.put("Status", removed ? 1 : 0);
                return out;
            }
        });

        // --- notifications
        route("GET", "/v2/activity/count", false, r -> {
            long ts = r.ql("timestamp", -1);
            synchronized (s) {
                long seen = r.user == null ? 0 : r.user.lastSeenActivity;
                long n = s.activities(r.user).stream().filter(a -> (Long) a[0] > seen && (ts <= 0 || (Long) a[0] <= ts)).count();
                return m("Status", 1, "count", n);
            }
        });
        route("GET", "/v2/activity/list", false, r -> {
            long ts = r.ql("timestamp", -1);
            synchronized (s) {
                Map<String, List<Object>> sections = new LinkedHashMap<>();
                int n = 0;
                for (Object[] a : s.activities(r.user)) {
                    if (ts > 0 && (Long) a[0] > ts) continue;
                    sections.computeIfAbsent(State.day((Long) a[0]), k -> new ArrayList<>()).add(a[1]);
                    n++;
                }
                if (r.user != null) r.user.lastSeenActivity = System.currentTimeMillis();
                List<Object> data = new ArrayList<>();
                sections.forEach((k, v) -> data.add(m("section_name", k, "data_list", v)));
                return m("Status", 1, "count", n, "data", data);
            }
        });

        // --- emoji and messages
        route("POST", "/add-web-episode-emoji-count/", false, r -> {
            JsonObject o = r.json();
            String name = o.has("emoji_description") ? o.get("emoji_description").getAsString() : "";
            int id = o.has("episode_id") ? o.get("episode_id").getAsInt() : 0;
            synchronized (s) {
                State.Episode e = episode(id);
                if (!e.emoji.containsKey(name)) throw new Bad("unknown emoji: " + name);
                e.emoji.merge(name, 1, Integer::sum);
                return m("Status", 1, "detail", String.valueOf(e.emoji.get(name)));
            }
        });
        route("GET", "/v2/message", false, r -> {
            synchronized (s) { return messages(r, episode(r.qi("episode_id", -1)).id); }
        });
        route("POST", "/v2/message", true, r -> {
            JsonObject o = r.json();
            String body = o.has("body") ? o.get("body").getAsString() : "";
            if (body.isEmpty()) throw new Bad("body is required");
            synchronized (s) {
                int id = episode(o.has("episode_id") ? o.get("episode_id").getAsInt() : -1).id;
                s.addMessage(r.user, id, body);
                return messages(r, id);
            }
        });
        messageAction("PUT", "/v2/message/{id}/report", false, (u, x) -> { x.reporters.add(u.id); return "reported"; });
        messageAction("PUT", "/v2/message/{id}/pin", true, (u, x) -> { x.pinned = true; x.pinTime = System.currentTimeMillis(); return "pinned"; });
        messageAction("DELETE", "/v2/message/{id}/pin", true, (u, x) -> { x.pinned = false; return "unpinned"; });
        messageAction("PUT", "/v2/message/{id}/like", false, (u, x) -> {
            x.likes.add(u.id);
            if (s.isProducerOf(u, x.episodeId) && !x.producerLike) { x.producerLike = true; x.producerLikeAt = System.currentTimeMillis(); }
            return "liked";
        });
        messageAction("PUT", "/v2/message/{id}/producer-like", true, (u, x) -> {
            x.likes.add(u.id);
            if (!x.producerLike) { x.producerLike = true; x.producerLikeAt = System.currentTimeMillis(); }
            return "producer liked";
        });
        route("DELETE", "/v2/message/{id}", true, r -> {
            synchronized (s) {
                State.Message x = message(r.pathInt(1));
                if (x.userId != r.user.id && !s.isProducerOf(r.user, x.episodeId))
                    return json(403, m("Status", 0, "detail", "only the author or the producer may delete"));
                s.messages.remove(x.id);
                return ok("deleted", String.valueOf(x.id));
            }
        });

        // --- media
        route("GET", "/media/{kind}/{key}.png", false, r -> new Res(200, "image/png", mediaCache.computeIfAbsent(r.path, k -> {
            try { return Media.png(s.colorFor(r.groups.group(2)), r.groups.group(1).equals("cover") ? 256 : 96); }
            catch (IOException e) { throw new IllegalStateException(e); }
        })));
        route("GET", "/media/audio/{id}.wav", false, r -> {
            State.Episode e; synchronized (s) { e = episode(r.pathInt(1)); }
            int secs = Math.max(1, Math.min(10, e.seconds));
            return new Res(200, "audio/wav", mediaCache.computeIfAbsent(r.path, k -> Media.wav(330 + (e.id % 12) * 40, secs)));
        });
    }

    private static boolean matches(List<String> tags, String q) {
        return tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(q));
    }

    private List<State.Episode> popularEpisodes() {
        List<State.Episode> all = state.latestEpisodes();
        all.sort((a, b) -> Integer.compare(state.listenCount(b), state.listenCount(a)));
        return all;
    }

    private List<State.Program> popularPrograms() {
        List<State.Program> all = new ArrayList<>(state.programs.values());
        all.sort((a, b) -> Integer.compare(state.fans(b), state.fans(a)));
        return all;
    }

    private List<State.Program> rankedPrograms() {
        List<State.Program> all = new ArrayList<>(state.programs.values());
        all.sort((a, b) -> Integer.compare(state.programListens(b), state.programListens(a)));
        return all;
    }

    private Map<String, Object> feed(List<Map<String, Object>> eps, List<Map<String, Object>> programs, int limit) {
        return m("Status", 1, "episode_list", m("limit", limit, "results", eps), "program_list", m("results", programs));
    }

    private Map<String, Object> board(Req r) {
        synchronized (state) {
            return m("Status", 1, "category_list", state.categories.values().stream().map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList()),
                    "favorite_list", r.user == null ? List.of() : new ArrayList<>(r.user.favourites));
        }
    }

    private Map<String, Object> listenLater(Req r, String detail, int offset, int limit) {
        synchronized (state) {
            return m("Status", 1, "detail", detail, "episode_list", m("limit", limit, "offset", offset,
                    "results", state.listenLaterList(r.user, offset, limit)));
        }
    }

    private Map<String, Object> messages(Req r, int episodeId) {
        return m("Status", 1, "episode_list", m("results", state.messagesOf(episodeId, r.user)));
    }

    /** A signed-in action on one message; producerOnly actions need the producer of the message's episode. */
    private void messageAction(String method, String path, boolean producerOnly, java.util.function.BiFunction<State.User, State.Message, String> act) {
        route(method, path, true, r -> {
            synchronized (state) {
                State.Message x = message(r.pathInt(1));
                if (producerOnly && !state.isProducerOf(r.user, x.episodeId))
                    return json(403, m("Status", 0, "detail", "only the producer of this episode may do that"));
                return ok(act.apply(r.user, x), String.valueOf(x.id));
            }
        });
    }
}
