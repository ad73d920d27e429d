/*
 * Stand-in for a Stalker (MAG) portal (part of StandInServer): portal.php at any path, with the
 * handshake that gives a known MAC (read from the Cookie header) a new token, and the stb,
 * account_info, itv, vod, series, radio and epg calls, each needing "Authorization: Bearer
 * <token>". Lists are cut into pages of the data file's page_size by p; /play/<token>/... serves
 * the links that create_link makes.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StalkerPortal {

    private static final Pattern MAC = Pattern.compile("mac=([0-9A-Fa-f:]+)");
    private static final Pattern CHANNEL = Pattern.compile("/ch/(\\d+)");
    private static final Pattern MOVIE = Pattern.compile("/media/movie/(\\d+)");
    private static final Pattern SEASON = Pattern.compile("/media/series/(\\d+)/(\\d+)");

    private final StandInServer s;
    /** Issued tokens and the MAC each was issued to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    StalkerPortal(StandInServer server) {
        this.s = server;
    }

    void handle(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = q.getOrDefault("type", "");
        String action = q.getOrDefault("action", "");
        // Here an unknown MAC is turned away at the handshake with 403. A portal of this kind
        // hands out a token for any MAC and turns the device away later, at get_profile.
        if (type.equals("stb") && action.equals("handshake")) {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = MAC.matcher(cookie == null ? "" : cookie);
            JsonObject known = m.find() ? macEntry(m.group(1)) : null;
            if (known == null) {
                StandInServer.send(ex, 403, "application/json", "{\"js\":[]}");
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            tokens.put(token, StandInServer.text(known, "mac"));
            StandInServer.json(ex, js(Map.of("token", token)));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        String mac = tokens.get(token);
        if (mac == null) {
            StandInServer.send(ex, 401, "text/plain", "Authorization failed.");
            return;
        }
        String base = StandInServer.base(ex);
        int page = Integer.parseInt(q.getOrDefault("p", "1").isEmpty() ? "1" : q.getOrDefault("p", "1"));
        switch (type + "/" + action) {
            // The profile carries only id, mac, status and expiry. A portal's profile has many
            // more fields.
            case "stb/get_profile": {
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("id", String.valueOf(Math.abs(mac.hashCode())));
                profile.put("mac", mac);
                profile.put("status", 0);
                profile.put("expire_billing_date", StandInServer.text(macEntry(mac), "expires"));
                StandInServer.json(ex, js(profile));
                break;
            }
            case "account_info/get_main_info": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("mac", mac);
                info.put("phone", StandInServer.text(macEntry(mac), "expires"));
                StandInServer.json(ex, js(info));
                break;
            }
            case "itv/get_genres": {
                List<Object> genres = new ArrayList<>();
                genres.add(Map.of("id", "*", "title", "All"));
                genres.addAll(categories("live_categories"));
                StandInServer.json(ex, js(genres));
                break;
            }
            case "itv/get_all_channels":
                StandInServer.json(ex, page(channels(base, s.xc.inCategory("channels", null)), 1, Integer.MAX_VALUE));
                break;
            case "itv/get_ordered_list":
                StandInServer.json(ex, page(channels(base, s.xc.inCategory("channels", q.get("genre"))), page, pageSize()));
                break;
            case "itv/create_link":
                link(ex, base, token, CHANNEL.matcher(q.getOrDefault("cmd", "")), "channels", "live", q);
                break;
            case "vod/get_categories":
                StandInServer.json(ex, js(categories("vod_categories")));
                break;
            case "series/get_categories":
                StandInServer.json(ex, js(categories("series_categories")));
                break;
            case "vod/get_ordered_list": {
                List<Object> list = new ArrayList<>();
                for (JsonObject v : s.xc.inCategory("movies", q.get("category"))) {
                    Map<String, Object> m = details(base, v);
                    m.put("cmd", "/media/movie/" + v.get("id").getAsString() + "." + StandInServer.text(v, "extension"));
                    m.put("time", StandInServer.text(v, "minutes"));
                    // The same fixed count is sent for every movie, whatever its data says.
                    m.put("rating_count_imdb", "1200");
                    list.add(m);
                }
                StandInServer.json(ex, page(list, page, pageSize()));
                break;
            }
            case "series/get_ordered_list": {
                String movieId = q.getOrDefault("movie_id", "0");
                List<Object> list = new ArrayList<>();
                if (movieId.isEmpty() || movieId.equals("0")) {
                    for (JsonObject v : s.xc.inCategory("series", q.get("category"))) {
                        Map<String, Object> m = details(base, v);
                        m.put("cmd", "/media/series/" + v.get("id").getAsString());
                        list.add(m);
                    }
                } else {
                    JsonObject v = s.find("series", movieId.split(":")[0]);
                    if (v != null) {
                        // Seasons come newest first, as portals send them.
                        for (JsonElement e : v.getAsJsonArray("seasons")) {
                            JsonObject season = e.getAsJsonObject();
                            int number = season.get("number").getAsInt();
                            Map<String, Object> m = details(base, v);
                            m.put("id", movieId + ":" + number);
                            m.put("name", "Season " + number);
                            m.put("cmd", "/media/series/" + movieId + "/" + number + ".mp4");
                            List<Integer> episodes = new ArrayList<>();
                            for (int i = 1; i <= season.getAsJsonArray("episodes").size(); i++) {
                                episodes.add(i);
                            }
                            m.put("series", episodes);
                            list.add(0, m);
                        }
                    }
                }
                StandInServer.json(ex, page(list, page, pageSize()));
                break;
            }
            case "vod/create_link": {
                String series = q.getOrDefault("series", "");
                if (series.isEmpty()) {
                    link(ex, base, token, MOVIE.matcher(q.getOrDefault("cmd", "")), "movies", "movie", q);
                } else {
                    Matcher m = SEASON.matcher(q.getOrDefault("cmd", ""));
                    JsonObject episode = m.find() ? episode(m.group(1), m.group(2), series.trim()) : null;
                    if (episode == null) {
                        StandInServer.json(ex, Map.of("js", Map.of("id", "", "cmd", "", "error", "nothing_to_play")));
                    } else {
                        String cmd = "ffmpeg " + base + "play/" + token + "/series/" + StandInServer.text(episode, "id") + "." + StandInServer.text(episode, "extension");
                        StandInServer.json(ex, js(Map.of("id", StandInServer.text(episode, "id"), "cmd", cmd)));
                    }
                }
                break;
            }
            case "radio/get_ordered_list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : s.array("radio")) {
                    JsonObject r = e.getAsJsonObject();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", r.get("id").getAsString());
                    m.put("name", StandInServer.text(r, "name"));
                    m.put("cmd", "ffmpeg " + base + "play/" + token + "/radio/" + r.get("id").getAsString() + ".mp3");
                    list.add(m);
                }
                StandInServer.json(ex, page(list, page, pageSize()));
                break;
            }
            case "epg/get_simple_data_table": {
                Calendar day = Calendar.getInstance();
                String date = q.getOrDefault("date", "");
                try {
                    day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
                } catch (java.text.ParseException e) {
                    StandInServer.send(ex, 400, "text/plain", "bad date");
                    return;
                }
                List<Object> list = new ArrayList<>();
                String channel = q.getOrDefault("ch_id", "");
                for (Map<String, Object> p : s.xc.epg(channel, day)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", channel + "-" + (list.size() + 1));
                    m.put("ch_id", channel);
                    m.put("name", p.get("title"));
                    m.put("descr", p.get("description"));
                    m.put("time", p.get("start"));
                    m.put("time_to", p.get("end"));
                    m.put("t_time", ((String) p.get("start")).substring(11, 16));
                    m.put("t_time_to", ((String) p.get("end")).substring(11, 16));
                    m.put("duration", (Integer) p.get("minutes") * 60);
                    m.put("start_timestamp", p.get("start_timestamp"));
                    m.put("stop_timestamp", p.get("stop_timestamp"));
                    list.add(m);
                }
                StandInServer.json(ex, page(list, page, pageSize()));
                break;
            }
            case "epg/get_week": {
                List<Object> week = new ArrayList<>();
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -3);
                for (int i = 0; i < 7; i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("f_human", new SimpleDateFormat("EEE d MMM").format(day.getTime()));
                    m.put("f_mysql", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                    m.put("today", i == 3 ? 1 : 0);
                    week.add(m);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                StandInServer.json(ex, js(week));
                break;
            }
            default:
                StandInServer.send(ex, 400, "application/json", "{\"js\":[]}");
        }
    }

    /** /play/<token>/<kind>/<id>.<ext>: the stream behind a link that create_link gave out. */
    void play(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length == 5 && tokens.containsKey(parts[2])) {
            int dot = parts[4].lastIndexOf('.');
            String id = dot < 0 ? parts[4] : parts[4].substring(0, dot);
            String ext = dot < 0 ? "" : parts[4].substring(dot + 1);
            if (parts[3].equals("radio") ? s.find("radio", id) != null : s.xc.known(parts[3], id, ext)) {
                s.stream(ex);
                return;
            }
        }
        StandInServer.send(ex, 404, "text/plain", "not found");
    }

    private void link(HttpExchange ex, String base, String token, Matcher m, String list, String kind, Map<String, String> q) throws IOException {
        JsonObject item = m.find() ? s.find(list, m.group(1)) : null;
        if (item == null) {
            StandInServer.json(ex, Map.of("js", Map.of("id", "", "cmd", "", "error", "nothing_to_play")));
            return;
        }
        String ext = kind.equals("live") ? "ts" : StandInServer.text(item, "extension");
        String cmd = "ffmpeg " + base + "play/" + token + "/" + kind + "/" + m.group(1) + "." + ext;
        StandInServer.json(ex, js(Map.of("id", m.group(1), "cmd", cmd)));
    }

    private JsonObject episode(String seriesId, String season, String number) {
        JsonObject series = s.find("series", seriesId);
        if (series == null || !number.matches("\\d+")) {
            return null;
        }
        for (JsonElement e : series.getAsJsonArray("seasons")) {
            JsonObject sn = e.getAsJsonObject();
            int index = Integer.parseInt(number) - 1;
            if (sn.get("number").getAsString().equals(season) && index >= 0 && index < sn.getAsJsonArray("episodes").size()) {
                return sn.getAsJsonArray("episodes").get(index).getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject macEntry(String mac) {
        for (JsonElement e : s.array("macs")) {
            if (StandInServer.text(e.getAsJsonObject(), "mac").equalsIgnoreCase(mac)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int pageSize() {
        return s.data.get("page_size").getAsInt();
    }

    private List<Object> channels(String base, List<JsonObject> channels) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : channels) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id").getAsString());
            m.put("name", StandInServer.text(c, "name"));
            m.put("number", String.valueOf(out.size() + 1));
            m.put("logo", XcPanel.icon(base, c));
            m.put("tv_genre_id", StandInServer.text(c, "category"));
            m.put("cmd", "ffmpeg http://localhost/ch/" + c.get("id").getAsString());
            out.add(m);
        }
        return out;
    }

    private List<Object> categories(String list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.array(list)) {
            out.add(Map.of("id", StandInServer.text(e.getAsJsonObject(), "id"), "title", StandInServer.text(e.getAsJsonObject(), "name")));
        }
        return out;
    }

    private Map<String, Object> details(String base, JsonObject v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.get("id").getAsString());
        m.put("name", StandInServer.text(v, "name"));
        m.put("actors", StandInServer.text(v, "cast"));
        m.put("director", StandInServer.text(v, "director"));
        m.put("description", StandInServer.text(v, "plot"));
        m.put("genres_str", StandInServer.text(v, "genre"));
        m.put("rating_imdb", StandInServer.text(v, "rating"));
        m.put("age", StandInServer.text(v, "age"));
        m.put("year", StandInServer.text(v, "year"));
        m.put("screenshot_uri", XcPanel.icon(base, v));
        return m;
    }

    private static Map<String, Object> js(Object body) {
        return Map.of("js", body);
    }

    private static Map<String, Object> page(List<Object> all, int page, int size) {
        int from = (int) Math.min(all.size(), Math.max(0, (page - 1L) * size));
        int to = (int) Math.min(all.size(), (long) from + size);
        Map<String, Object> js = new LinkedHashMap<>();
        js.put("total_items", all.size());
        js.put("max_page_items", Math.min(size, all.size()));
        js.put("selected_item", 0);
        js.put("cur_page", page);
        js.put("data", all.subList(from, to));
        return js(js);
    }
}
