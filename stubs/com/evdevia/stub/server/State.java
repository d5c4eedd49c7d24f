// Stand-in for the app's backend server, which can't be had here: the in-memory state of the
// stand-in (catalogue from seed.json, users, subscriptions, listen later, history, messages,
// emoji counts, devices, received listening data) and the JSON shapes the app's model classes read.
package com.evdevia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

public final class State {

    static final class Category { int id; String name, bg, text, webBg, webText, icon, webIcon, onboarding; }

    static final class Program {
        int id, producerId, fans; String title, author, description, category, image, feedUrl, color;
        List<String> tags = new ArrayList<>(); List<Episode> episodes = new ArrayList<>();
        String tag() { return category; }
    }

    static final class Episode {
        int id, programId, seconds, listens; long released; String title, description, date, audio, image;
        List<String> tags = new ArrayList<>(); Map<String, Integer> emoji = new LinkedHashMap<>();
    }

    static final class History { int lastSec; long at; }

    static final class User {
        int id, producerId; String type, accessToken, name; boolean onboarded; long lastSeenActivity;
        final LinkedHashMap<Integer, Long> subs = new LinkedHashMap<>();           // program -> since
        final LinkedHashMap<Integer, int[]> later = new LinkedHashMap<>();         // episode -> {second}
        final LinkedHashMap<Integer, Long> laterAt = new LinkedHashMap<>();
        final LinkedHashMap<Integer, History> history = new LinkedHashMap<>();
        final List<Integer> favourites = new ArrayList<>();
        final List<String> devices = new ArrayList<>();
    }

    static final class Message {
        int id, episodeId, userId; String body; long created, pinTime, producerLikeAt; boolean pinned, producerLike;
        final Set<Integer> likes = new LinkedHashSet<>(), reporters = new LinkedHashSet<>();
    }

    static final class Announcement { int id; String title, content, image; long created; List<String> highlight = new ArrayList<>(); }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final Gson gson = new Gson();
    private final String baseUrl;
    String latestVersion = "", minVersion = "";
    final List<String> emojiNames = new ArrayList<>();
    final LinkedHashMap<Integer, Category> categories = new LinkedHashMap<>();
    final LinkedHashMap<Integer, Program> programs = new LinkedHashMap<>();
    final LinkedHashMap<Integer, Episode> episodes = new LinkedHashMap<>();
    final LinkedHashMap<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();                     // bearer -> user id
    final LinkedHashMap<Integer, Message> messages = new LinkedHashMap<>();
    final List<Announcement> announcements = new ArrayList<>();
    final List<Map<String, Object>> collections = new ArrayList<>();
    final List<Integer> selections = new ArrayList<>();
    final List<Map<String, Object>> listenData = new ArrayList<>();
    final List<Map<String, Object>> devices = new ArrayList<>();
    final Set<String> listeners = new HashSet<>();                             // "listener|episode"
    private int nextUserId = 1001, nextMessageId = 1;

    State(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject s = gson.fromJson(seedJson, JsonObject.class);
        JsonObject up = s.getAsJsonObject("upgrade");
        latestVersion = str(up, "latest_version", "");
        minVersion = str(up, "min_version", "");
        for (JsonElement e : s.getAsJsonArray("emojis")) emojiNames.add(e.getAsString());
        for (JsonElement e : s.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject(); Category c = new Category();
            c.id = o.get("id").getAsInt(); c.name = str(o, "name", ""); c.bg = str(o, "bg_color", "#EEEEEE");
            c.text = str(o, "text_color", "#333333"); c.webBg = str(o, "web_bg_color", c.text);
            c.webText = str(o, "web_text_color", "#FFFFFF"); c.icon = str(o, "icon", "media/icon/c" + c.id + ".png");
            c.webIcon = str(o, "web_icon", c.icon); c.onboarding = str(o, "onboarding", c.icon);
            categories.put(c.id, c);
        }
        for (JsonElement e : s.getAsJsonArray("programs")) {
            JsonObject o = e.getAsJsonObject(); Program p = new Program();
            p.id = o.get("id").getAsInt(); p.title = str(o, "title", ""); p.author = str(o, "author", "");
            p.producerId = o.has("producer_id") ? o.get("producer_id").getAsInt() : 0;
            p.fans = o.has("fans") ? o.get("fans").getAsInt() : 0; p.description = str(o, "description", "");
            p.category = str(o, "category", ""); p.image = str(o, "image", "media/cover/p" + p.id + ".png");
            p.feedUrl = str(o, "feed_url", ""); p.color = str(o, "color", null);
            if (o.has("tags")) for (JsonElement t : o.getAsJsonArray("tags")) p.tags.add(t.getAsString());
            for (JsonElement ee : o.getAsJsonArray("episodes")) {
                JsonObject eo = ee.getAsJsonObject(); Episode ep = new Episode();
                ep.id = eo.get("id").getAsInt(); ep.programId = p.id; ep.title = str(eo, "title", "");
                ep.description = str(eo, "description", ""); ep.date = str(eo, "date", "2024-01-01");
                ep.released = LocalDate.parse(ep.date).atStartOfDay(ZONE).toEpochSecond();
                ep.seconds = eo.has("seconds") ? eo.get("seconds").getAsInt() : 3;
                ep.listens = eo.has("listens") ? eo.get("listens").getAsInt() : 0;
                ep.audio = str(eo, "audio", "media/audio/" + ep.id + ".wav"); ep.image = str(eo, "image", null);
                if (eo.has("tags")) for (JsonElement t : eo.getAsJsonArray("tags")) ep.tags.add(t.getAsString());
                for (String n : emojiNames) ep.emoji.put(n, 0);
                if (eo.has("emoji")) for (Map.Entry<String, JsonElement> m : eo.getAsJsonObject("emoji").entrySet())
                    ep.emoji.put(m.getKey(), m.getValue().getAsInt());
                p.episodes.add(ep); episodes.put(ep.id, ep);
            }
            p.episodes.sort((a, b) -> Long.compare(b.released, a.released));
            programs.put(p.id, p);
        }
        for (JsonElement e : s.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "type", ""), str(o, "access_token", ""));
            u.name = str(o, "name", u.name);
            u.producerId = o.has("producer_id") ? o.get("producer_id").getAsInt() : 0;
            u.onboarded = o.has("onboarded") && o.get("onboarded").getAsBoolean();
        }
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject(); User by = userByAccess(str(o, "by", ""));
            Message m = addMessage(by, o.get("episode_id").getAsInt(), str(o, "body", ""));
            m.created = LocalDateTime.parse(str(o, "date", "2024-01-01 00:00"), MINUTE).atZone(ZONE).toInstant().toEpochMilli();
        }
        JsonObject landing = s.getAsJsonObject("landing");
        for (JsonElement e : landing.getAsJsonArray("collections")) {
            JsonObject o = e.getAsJsonObject(); List<Integer> ids = new ArrayList<>();
            for (JsonElement i : o.getAsJsonArray("episodes")) ids.add(i.getAsInt());
            collections.add(m("id", str(o, "id", ""), "title", str(o, "title", ""), "episodes", ids));
        }
        for (JsonElement i : landing.getAsJsonArray("selections")) selections.add(i.getAsInt());
        for (JsonElement e : s.getAsJsonArray("announcements")) {
            JsonObject o = e.getAsJsonObject(); Announcement a = new Announcement();
            a.id = o.get("id").getAsInt(); a.title = str(o, "title", ""); a.content = str(o, "content", "");
            a.image = str(o, "image", "media/cover/a" + a.id + ".png");
            a.created = LocalDateTime.parse(str(o, "date", "2024-01-01 00:00"), MINUTE).atZone(ZONE).toInstant().toEpochMilli();
            if (o.has("highlight")) for (JsonElement h : o.getAsJsonArray("highlight")) a.highlight.add(h.getAsString());
            announcements.add(a);
        }
    }

    private static String str(JsonObject o, String k, String def) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    static String hms(int s) { return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60); }
    static String day(long ms) { return DAY.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }
    static String minute(long ms) { return MINUTE.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }

    // ---------------------------------------------------------------- users and sessions

    private User newUser(String type, String access) {
        User u = new User(); u.id = nextUserId++; u.type = type; u.accessToken = access; u.name = "Listener " + u.id;
        users.put(u.id, u); return u;
    }

    synchronized User userByAccess(String accessToken) {
        for (User u : users.values()) if (u.accessToken.equals(accessToken)) return u;
        return null;
    }

    synchronized User userForBearer(String bearer) {
        Integer id = bearer == null ? null : sessions.get(bearer);
        return id == null ? null : users.get(id);
    }

    /** register-by-token: the same provider token always maps to the same user; each call opens a session. */
    synchronized Map<String, Object> register(String type, String accessToken) {
        User u = userByAccess(accessToken);
        if (u == null) u = newUser(type, accessToken);
        String bearer = UUID.randomUUID().toString().replace("-", "");
        sessions.put(bearer, u.id);
        return m("Status", 1, "detail", m("been_onboarding", u.onboarded, "been_validate", true,
                "id", u.producerId > 0 ? u.producerId : u.id, "is_producer", u.producerId > 0, "token", bearer));
    }

    /** Ends the bearer session and every session of the user the provider token names; false if neither is known. */
    synchronized boolean logout(User byBearer, String bearer, String accessToken) {
        User byToken = accessToken == null ? null : userByAccess(accessToken);
        if (byBearer == null && byToken == null) return false;
        if (byBearer != null) sessions.remove(bearer);
        if (byToken != null) sessions.values().removeIf(id -> id == byToken.id);
        return true;
    }

    synchronized String registerDevice(User u, String deviceId) {
        devices.add(m("device_id", deviceId, "user_id", u == null ? null : u.id, "at", System.currentTimeMillis()));
        if (u == null) return null;
        if (!u.devices.contains(deviceId)) u.devices.add(deviceId);
        return String.valueOf(u.id);
    }

    // ---------------------------------------------------------------- JSON views

    int listenCount(Episode e) {
        int n = e.listens;
        for (String k : listeners) if (k.endsWith("|" + e.id)) n++;
        return n;
    }

    int programListens(Program p) { return p.episodes.stream().mapToInt(this::listenCount).sum(); }

    int fans(Program p) { return p.fans + (int) users.values().stream().filter(u -> u.subs.containsKey(p.id)).count(); }

    int messageCount(Episode e) { return (int) messages.values().stream().filter(x -> x.episodeId == e.id).count(); }

    Map<String, Object> episode(Episode e, User u) {
        Program p = programs.get(e.programId);
        History h = u == null ? null : u.history.get(e.id);
        int last = h == null ? 0 : h.lastSec;
        List<Map<String, Object>> emoji = new ArrayList<>();
        e.emoji.forEach((k, v) -> emoji.add(m("description", k, "count", String.valueOf(v))));
        String image = url(e.image != null ? e.image : p.image);
        return m("episode_id", e.id, "episode_title", e.title, "description", e.description,
                "program_id", p.id, "program_title", p.title, "producer_id", p.producerId,
                "data_uri", url(e.audio), "image_url", image,
                "release_date", e.date, "release_timestamp", e.released, "duration", hms(e.seconds), "duration_second", e.seconds,
                "listen_count", listenCount(e), "message_count", messageCount(e), "emoji", emoji,
                "tags", e.tags, "tag", p.tag(), "category", p.category,
                "subscribed", u != null && u.subs.containsKey(p.id),
                "listened", h != null && last >= e.seconds - 1,
                "has_listen_later", u != null && u.later.containsKey(e.id),
                "last_active_time", hms(last), "last_active_time_second", last);
    }

    /** Landing-list item (Selection / EpisodeItemList): the episode shape plus the older key names. */
    Map<String, Object> landingItem(Episode e, User u) {
        Map<String, Object> r = episode(e, u);
        r.put("episode_data_url", r.get("data_uri")); r.put("image", r.get("image_url")); r.put("emojis", r.get("emoji"));
        return r;
    }

    Map<String, Object> program(Program p, User u) {
        String image = url(p.image);
        return m("program_id", p.id, "program_title", p.title, "image_url", image, "program_image", image,
                "author_name", p.author, "program_producer_name", p.author, "description", p.description,
                "program_description", p.description, "category", p.category, "tag", p.tag(),
                "subscribed", u != null && u.subs.containsKey(p.id), "listen_count", programListens(p),
                "episode_count", p.episodes.size(), "subscription_count", fans(p),
                "program_release_date", p.episodes.isEmpty() ? "" : p.episodes.get(0).date);
    }

    List<Map<String, Object>> episodes(Collection<Episode> list, User u) {
        return list.stream().map(e -> episode(e, u)).collect(Collectors.toList());
    }

    List<Map<String, Object>> programs(Collection<Program> list, User u) {
        return list.stream().map(p -> program(p, u)).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    /** Paged list: start = requested offset, offset = the offset of the next page, next = that offset or -1 at the end. */
    static Map<String, Object> paged(List<?> all, int offset, int limit) {
        List<?> part = page(all, offset, limit);
        int start = Math.max(0, Math.min(offset, all.size())), nextOffset = start + part.size();
        return m("start", start, "offset", nextOffset, "limit", limit, "next", nextOffset < all.size() ? nextOffset : -1, "results", part);
    }

    List<Episode> latestEpisodes() {
        List<Episode> all = new ArrayList<>(episodes.values());
        all.sort((a, b) -> a.released != b.released ? Long.compare(b.released, a.released) : Integer.compare(b.id, a.id));
        return all;
    }

    Category categoryByName(String name) {
        for (Category c : categories.values()) if (c.name.equals(name)) return c;
        return null;
    }

    boolean inCategory(Program p, String name) {
        return p.category.equalsIgnoreCase(name) || p.tags.stream().anyMatch(t -> t.equalsIgnoreCase(name));
    }

    Map<String, Object> dynamicCategory(Category c) {
        return m("id", c.id, "name", c.name, "bg_color", c.bg, "icon_img_url", url(c.icon), "onboarding_url", url(c.onboarding),
                "text_color", c.text, "web_icon_img_url", url(c.webIcon), "web_text_color", c.webText, "web_bg_color", c.webBg);
    }

    /** Shared shape of MessageResBean.MessageBean for the user u. */
    Map<String, Object> message(Message x, User u) {
        User by = users.get(x.userId);
        Program p = programs.get(episodes.get(x.episodeId).programId);
        User producer = users.values().stream().filter(o -> o.producerId > 0 && o.producerId == p.producerId).findFirst().orElse(null);
        return m("message_id", x.id, "episode_id", x.episodeId, "body", x.body, "created", minute(x.created),
                "nick_name", by == null ? "" : by.name, "image_url", by == null ? "" : url("media/avatar/u" + by.id + ".png"),
                "been_like", u != null && x.likes.contains(u.id), "like_count", x.likes.size(),
                "is_report", u != null && x.reporters.contains(u.id), "is_pin", x.pinned,
                "pin_time", x.pinned ? minute(x.pinTime) : null, "producer_like", x.producerLike,
                "producer_image_url", x.producerLike ? url("media/avatar/u" + (producer == null ? 0 : producer.id) + ".png") : "");
    }

    List<Map<String, Object>> messagesOf(int episodeId, User u) {
        List<Message> list = messages.values().stream().filter(x -> x.episodeId == episodeId).collect(Collectors.toList());
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1)
                : a.pinned ? Long.compare(b.pinTime, a.pinTime) : Long.compare(b.created, a.created));
        return list.stream().map(x -> message(x, u)).collect(Collectors.toList());
    }

    Message addMessage(User u, int episodeId, String body) {
        Message x = new Message(); x.id = nextMessageId++; x.episodeId = episodeId; x.userId = u == null ? 0 : u.id;
        x.body = body; x.created = System.currentTimeMillis(); messages.put(x.id, x); return x;
    }

    boolean isProducerOf(User u, int episodeId) {
        Episode e = episodes.get(episodeId);
        return u != null && e != null && u.producerId > 0 && programs.get(e.programId).producerId == u.producerId;
    }

    /** Listening records (EpisodePlayingStatistic JSON): kept as received; they feed listen counts and the user's history. */
    synchronized int collect(User u, JsonArray records) {
        int n = 0;
        for (JsonElement el : records) {
            if (!el.isJsonObject()) continue;
            JsonObject r = el.getAsJsonObject();
            int ep = r.has("ep_id") ? r.get("ep_id").getAsInt() : 0;
            Map<String, Object> rec = gson.fromJson(r, new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            rec.put("user_id", u == null ? null : u.id);
            listenData.add(rec); n++;
            Episode e = episodes.get(ep);
            if (e == null) continue;
            listeners.add((u == null ? "anonymous" : "u" + u.id) + "|" + ep);
            if (u != null) {
                History h = u.history.remove(ep);
                if (h == null) h = new History();
                h.lastSec = Math.max(0, Math.min(e.seconds, r.has("listen_end_sec") ? r.get("listen_end_sec").getAsInt() : 0));
                h.at = System.currentTimeMillis();
                u.history.put(ep, h);                                   // re-insert: most recent last
            }
        }
        return n;
    }

    List<Map<String, Object>> history(User u) {
        List<Integer> ids = new ArrayList<>(u.history.keySet());
        Collections.reverse(ids);
        return ids.stream().map(i -> episode(episodes.get(i), u)).collect(Collectors.toList());
    }

    List<Map<String, Object>> listenLaterList(User u, int offset, int limit) {
        List<Integer> ids = new ArrayList<>(u.later.keySet());
        Collections.reverse(ids);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i : ids) {
            Map<String, Object> e = episode(episodes.get(i), u);
            e.put("modified", minute(u.laterAt.get(i)));
            e.put("listen_second", u.later.get(i)[0]);
            all.add(e);
        }
        return page(all, offset, limit);
    }

    /** Activity feed for u (null: announcements only), newest first, each entry {created, item}. */
    List<Object[]> activities(User u) {
        List<Object[]> r = new ArrayList<>();
        for (Announcement a : announcements)
            r.add(new Object[]{a.created, m("type", "announcement", "announcement", m("announcement_id", a.id, "content", a.content,
                    "created", minute(a.created), "highlight", a.highlight, "image_url", url(a.image), "publish_date", day(a.created),
                    "title", a.title, "sectionPos", 0))});
        if (u != null) {
            for (int pid : u.subs.keySet()) {
                Program p = programs.get(pid);
                if (p.episodes.isEmpty()) continue;
                Episode e = p.episodes.get(0); long at = e.released * 1000;
                r.add(new Object[]{at, m("type", "new_episode", "new_episode", m("content", e.title, "created", minute(at),
                        "highlight", List.of(p.title), "image_url", url(p.image), "launch_url", "evdevia://single-program/" + p.id,
                        "program_id", p.id, "publish_date", e.date, "title", p.title, "sectionPos", 0))});
            }
            for (Message x : messages.values()) {
                Episode e = episodes.get(x.episodeId);
                User by = users.get(x.userId);
                if (isProducerOf(u, x.episodeId) && x.userId != u.id)
                    r.add(new Object[]{x.created, m("type", "new_episode_comment", "new_episode_comment", m("content", x.body,
                            "created", minute(x.created), "episode_id", e.id, "highlight", List.of(by == null ? "" : by.name),
                            "image_url", url("media/avatar/u" + x.userId + ".png"), "launch_url", "evdevia://single-episode/" + e.id,
                            "message_id", x.id, "publish_date", day(x.created), "title", e.title, "sectionPos", 0))});
                if (x.userId == u.id && x.producerLike)
                    r.add(new Object[]{x.producerLikeAt, m("type", "producer_like_comment", "producer_like_comment", m("content", x.body,
                            "created", minute(x.producerLikeAt), "episode_id", e.id, "highlight", List.of(programs.get(e.programId).author),
                            "image_url", url(programs.get(e.programId).image), "launch_url", "evdevia://single-episode/" + e.id,
                            "message_id", x.id, "publish_date", day(x.producerLikeAt), "title", e.title, "sectionPos", 0))});
            }
        }
        r.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Colour for a placeholder image key: pN = program N, cN = category N (icons), else derived from the key. */
    synchronized int colorFor(String key) {
        try {
            int id = Integer.parseInt(key.replaceAll("\\D", "").isEmpty() ? "-1" : key.replaceAll("\\D", ""));
            if (key.startsWith("p") && programs.containsKey(id) && programs.get(id).color != null)
                return Integer.decode(programs.get(id).color.replace("#", "0x"));
            if (key.startsWith("c") && categories.containsKey(id)) return Integer.decode(categories.get(id).webBg.replace("#", "0x"));
        } catch (NumberFormatException ignored) { }
        return java.awt.Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.55f, 0.85f) & 0xffffff;
    }

    // ---------------------------------------------------------------- state for tests

    /** Program ids the user signed in with this provider token subscribes to, in order (empty if unknown). */
    public synchronized List<Integer> subscriptionsOf(String accessToken) {
        User u = userByAccess(accessToken);
        return u == null ? List.of() : new ArrayList<>(u.subs.keySet());
    }

    /** Episode ids on the user's listen-later list, oldest first. */
    public synchronized List<Integer> listenLaterOf(String accessToken) {
        User u = userByAccess(accessToken);
        return u == null ? List.of() : new ArrayList<>(u.later.keySet());
    }

    /** Episode ids of the user's recent history, most recent first. */
    public synchronized List<Integer> historyOf(String accessToken) {
        User u = userByAccess(accessToken);
        if (u == null) return List.of();
        List<Integer> ids = new ArrayList<>(u.history.keySet());
        Collections.reverse(ids);
        return ids;
    }

    /** Every listening record received (batch-episode-listen-data-collect), plus the sender's user id. */
    public synchronized List<Map<String, Object>> listenData() { return new ArrayList<>(listenData); }

    /** Every message now held (as the app reads it, seen by nobody), newest first. */
    public synchronized List<Map<String, Object>> messages() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Message x : messages.values()) r.add(0, message(x, null));
        return r;
    }

    /** The whole state as JSON (users with their lists, messages, devices, listening data, emoji counts). */
    public synchronized JsonObject snapshot() {
        Map<String, Object> us = new LinkedHashMap<>();
        for (User u : users.values())
            us.put(String.valueOf(u.id), m("type", u.type, "access_token", u.accessToken, "name", u.name, "producer_id", u.producerId,
                    "onboarded", u.onboarded, "subscriptions", new ArrayList<>(u.subs.keySet()), "listen_later", new ArrayList<>(u.later.keySet()),
                    "history", new ArrayList<>(u.history.keySet()), "favourite_categories", u.favourites, "devices", u.devices,
                    "sessions", sessions.values().stream().filter(i -> i == u.id).count()));
        Map<String, Object> emoji = new LinkedHashMap<>();
        for (Episode e : episodes.values()) emoji.put(String.valueOf(e.id), e.emoji);
        return gson.toJsonTree(m("users", us, "messages", messages(), "devices", devices, "listen_data", listenData, "emoji", emoji)).getAsJsonObject();
    }
}
