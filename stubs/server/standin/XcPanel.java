/*
 * Stand-in for an Xtream Codes panel (part of StandInServer): player_api.php with its login reply
 * and list actions, get.php playlists, and the live/movie/series stream files. Credentials are
 * checked against the data file's accounts on every call.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class XcPanel {

    private final StandInServer s;

    XcPanel(StandInServer server) {
        this.s = server;
    }

    JsonObject account(Map<String, String> q) {
        for (JsonElement a : s.array("accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (StandInServer.text(account, "username").equals(q.get("username"))
                    && StandInServer.text(account, "password").equals(q.get("password"))) {
                return account;
            }
        }
        return null;
    }

    void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject account = account(q);
        String action = q.getOrDefault("action", "");
        if (action.isEmpty()) {
            // user_info holds only these fields. A panel's login reply also carries fields such as
            // is_trial, created_at and allowed_output_formats.
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", q.get("username"));
            user.put("auth", account == null ? 0 : 1);
            if (account != null) {
                user.put("status", StandInServer.text(account, "status"));
                user.put("exp_date", StandInServer.text(account, "exp_date"));
                user.put("max_connections", StandInServer.text(account, "max_connections"));
                user.put("active_cons", "0");
            }
            // server_info gives only url, protocol and timestamp_now. A panel also sends its port,
            // https_port and timezone.
            Map<String, Object> server = new LinkedHashMap<>();
            server.put("url", ex.getRequestHeaders().getFirst("Host"));
            server.put("server_protocol", "http");
            server.put("timestamp_now", System.currentTimeMillis() / 1000);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("user_info", user);
            reply.put("server_info", server);
            StandInServer.json(ex, reply);
            return;
        }
        if (account == null) {
            StandInServer.send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}");
            return;
        }
        String base = StandInServer.base(ex);
        String category = q.get("category_id");
        switch (action) {
            case "get_live_categories":
                StandInServer.json(ex, categories("live_categories"));
                break;
            case "get_vod_categories":
                StandInServer.json(ex, categories("vod_categories"));
                break;
            case "get_series_categories":
                StandInServer.json(ex, categories("series_categories"));
                break;
            case "get_live_streams": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : inCategory("channels", category)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("num", list.size() + 1);
                    m.put("name", StandInServer.text(c, "name"));
                    m.put("stream_type", "live");
                    m.put("stream_id", c.get("id").getAsInt());
                    m.put("stream_icon", icon(base, c));
                    m.put("category_id", StandInServer.text(c, "category"));
                    list.add(m);
                }
                StandInServer.json(ex, list);
                break;
            }
            case "get_vod_streams": {
                List<Object> list = new ArrayList<>();
                for (JsonObject v : inCategory("movies", category)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("num", list.size() + 1);
                    m.put("name", StandInServer.text(v, "name"));
                    m.put("stream_type", "movie");
                    m.put("stream_id", v.get("id").getAsInt());
                    m.put("stream_icon", icon(base, v));
                    m.put("rating", StandInServer.text(v, "rating"));
                    m.put("rating_5based", Double.parseDouble(StandInServer.text(v, "rating")) / 2);
                    m.put("container_extension", StandInServer.text(v, "extension"));
                    m.put("category_id", StandInServer.text(v, "category"));
                    list.add(m);
                }
                StandInServer.json(ex, list);
                break;
            }
            case "get_vod_info": {
                JsonObject v = s.find("movies", q.getOrDefault("vod_id", ""));
                if (v == null) {
                    StandInServer.json(ex, new ArrayList<>());
                    break;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                for (String f : new String[]{"genre", "cast", "director", "plot", "duration", "rating", "youtube_trailer"}) {
                    info.put(f, StandInServer.text(v, f));
                }
                info.put("releasedate", StandInServer.text(v, "year") + "-01-01");
                info.put("movie_image", icon(base, v));
                info.put("backdrop_path", new ArrayList<>());
                Map<String, Object> movie = new LinkedHashMap<>();
                movie.put("stream_id", v.get("id").getAsInt());
                movie.put("name", StandInServer.text(v, "name"));
                movie.put("container_extension", StandInServer.text(v, "extension"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("info", info);
                reply.put("movie_data", movie);
                StandInServer.json(ex, reply);
                break;
            }
            case "get_series": {
                List<Object> list = new ArrayList<>();
                for (JsonObject v : inCategory("series", category)) {
                    Map<String, Object> m = seriesInfo(base, v);
                    m.put("num", list.size() + 1);
                    m.put("series_id", v.get("id").getAsInt());
                    m.put("category_id", StandInServer.text(v, "category"));
                    list.add(m);
                }
                StandInServer.json(ex, list);
                break;
            }
            case "get_series_info": {
                JsonObject v = s.find("series", q.getOrDefault("series_id", ""));
                if (v == null) {
                    StandInServer.json(ex, new ArrayList<>());
                    break;
                }
                List<Object> seasons = new ArrayList<>();
                Map<String, Object> episodes = new LinkedHashMap<>();
                for (JsonElement e : v.getAsJsonArray("seasons")) {
                    JsonObject season = e.getAsJsonObject();
                    int number = season.get("number").getAsInt();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("season_number", number);
                    m.put("name", "Season " + number);
                    m.put("episode_count", season.getAsJsonArray("episodes").size());
                    seasons.add(m);
                    List<Object> list = new ArrayList<>();
                    for (JsonElement ep : season.getAsJsonArray("episodes")) {
                        JsonObject episode = ep.getAsJsonObject();
                        Map<String, Object> em = new LinkedHashMap<>();
                        em.put("id", StandInServer.text(episode, "id"));
                        em.put("episode_num", list.size() + 1);
                        em.put("title", StandInServer.text(episode, "title"));
                        em.put("container_extension", StandInServer.text(episode, "extension"));
                        em.put("season", number);
                        list.add(em);
                    }
                    episodes.put(String.valueOf(number), list);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("seasons", seasons);
                reply.put("info", seriesInfo(base, v));
                reply.put("episodes", episodes);
                StandInServer.json(ex, reply);
                break;
            }
            case "get_short_epg": {
                String limit = q.getOrDefault("limit", "4");
                List<Object> listings = new ArrayList<>();
                for (Map<String, Object> entry : epg(q.getOrDefault("stream_id", ""), Calendar.getInstance())) {
                    if (listings.size() >= Integer.parseInt(limit)) {
                        break;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(listings.size() + 1));
                    m.put("epg_id", q.get("stream_id"));
                    m.put("title", base64((String) entry.get("title")));
                    m.put("description", base64((String) entry.get("description")));
                    m.put("start", entry.get("start"));
                    m.put("end", entry.get("end"));
                    m.put("start_timestamp", entry.get("start_timestamp"));
                    m.put("stop_timestamp", entry.get("stop_timestamp"));
                    listings.add(m);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("epg_listings", listings);
                StandInServer.json(ex, reply);
                break;
            }
            default:
                StandInServer.send(ex, 400, "application/json", "{\"error\":\"unknown action\"}");
        }
    }

    /** get.php: the account's live channels as an M3U playlist with links to this server. */
    void playlist(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject account = account(q);
        String type = q.getOrDefault("type", "");
        if (account == null || !(type.equals("m3u") || type.equals("m3u_plus"))) {
            StandInServer.send(ex, account == null ? 401 : 400, "text/plain", "");
            return;
        }
        String base = StandInServer.base(ex);
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonObject c : inCategory("channels", null)) {
            m3u.append("#EXTINF:-1 tvg-id=\"").append(c.get("id").getAsString())
                    .append("\" tvg-name=\"").append(StandInServer.text(c, "name"))
                    .append("\" tvg-logo=\"").append(icon(base, c))
                    .append("\" group-title=\"").append(StandInServer.text(s.find("live_categories", StandInServer.text(c, "category")), "name"))
                    .append("\",").append(StandInServer.text(c, "name")).append('\n')
                    .append(base).append("live/").append(q.get("username")).append('/').append(q.get("password"))
                    .append('/').append(c.get("id").getAsString()).append(".ts\n");
        }
        StandInServer.send(ex, 200, "audio/x-mpegurl", m3u.toString());
    }

    /** live/U/P/ID.ts, movie/U/P/ID.EXT, series/U/P/ID.EXT: a bounded stream for a known id. */
    void streamFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length == 5) {
            Map<String, String> q = new LinkedHashMap<>();
            q.put("username", parts[2]);
            q.put("password", parts[3]);
            String file = parts[4];
            int dot = file.lastIndexOf('.');
            String id = dot < 0 ? file : file.substring(0, dot);
            String ext = dot < 0 ? "" : file.substring(dot + 1);
            if (account(q) != null && known(parts[1], id, ext)) {
                s.stream(ex);
                return;
            }
        }
        StandInServer.send(ex, 404, "text/plain", "not found");
    }

    boolean known(String kind, String id, String ext) {
        if (kind.equals("live")) {
            return ext.equals("ts") && s.find("channels", id) != null;
        }
        if (kind.equals("movie")) {
            JsonObject movie = s.find("movies", id);
            return movie != null && StandInServer.text(movie, "extension").equals(ext);
        }
        if (kind.equals("series")) {
            for (JsonElement series : s.array("series")) {
                for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                    for (JsonElement ep : season.getAsJsonObject().getAsJsonArray("episodes")) {
                        JsonObject episode = ep.getAsJsonObject();
                        if (StandInServer.text(episode, "id").equals(id)) {
                            return StandInServer.text(episode, "extension").equals(ext);
                        }
                    }
                }
            }
        }
        return false;
    }

    private List<Object> categories(String list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.array(list)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", StandInServer.text(e.getAsJsonObject(), "id"));
            m.put("category_name", StandInServer.text(e.getAsJsonObject(), "name"));
            m.put("parent_id", 0);
            out.add(m);
        }
        return out;
    }

    /** The items of a data list in the given category; all of them for a null or empty one. */
    List<JsonObject> inCategory(String list, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array(list)) {
            if (category == null || category.isEmpty() || category.equals("*")
                    || StandInServer.text(e.getAsJsonObject(), "category").equals(category)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private Map<String, Object> seriesInfo(String base, JsonObject v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", StandInServer.text(v, "name"));
        m.put("cover", icon(base, v));
        for (String f : new String[]{"plot", "cast", "director", "genre", "rating", "youtube_trailer"}) {
            m.put(f, StandInServer.text(v, f));
        }
        m.put("releaseDate", StandInServer.text(v, "year") + "-01-01");
        m.put("rating_5based", Double.parseDouble(StandInServer.text(v, "rating")) / 2);
        m.put("backdrop_path", new ArrayList<>());
        return m;
    }

    static String icon(String base, JsonObject item) {
        String icon = item.has("icon") ? StandInServer.text(item, "icon") : StandInServer.text(item, "cover");
        return icon.isEmpty() ? "" : base + icon;
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A channel's programmes laid end to end from the start of the given day's current hour, with
     * times as "yyyy-MM-dd HH:mm:ss".
     */
    List<Map<String, Object>> epg(String channelId, Calendar day) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject all = s.data.getAsJsonObject("epg");
        if (!all.has(channelId)) {
            return out;
        }
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : all.getAsJsonArray(channelId)) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", StandInServer.text(p, "title"));
            m.put("description", StandInServer.text(p, "description"));
            m.put("start", format.format(time.getTime()));
            m.put("start_timestamp", time.getTimeInMillis() / 1000);
            m.put("minutes", p.get("minutes").getAsInt());
            time.add(Calendar.MINUTE, p.get("minutes").getAsInt());
            m.put("end", format.format(time.getTime()));
            m.put("stop_timestamp", time.getTimeInMillis() / 1000);
            out.add(m);
        }
        return out;
    }
}
