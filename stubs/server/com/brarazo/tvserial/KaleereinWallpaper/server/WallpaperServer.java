// Stand-in for the app's server script serial_KaleereinWallpaper/wallpaper.php, which is not reachable here:
// a small working replacement on 127.0.0.1 that computes its answers from a catalogue and serves the images itself.
package com.brarazo.tvserial.KaleereinWallpaper.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves a folder that holds catalogue.tsv and the image files it names. Each catalogue line is a
 * wallpaper: category id, category name, image file, date added (yyyy-mm-dd), tab-separated; lines
 * starting with # are comments. Every answer is {"MaterialWallpaper":[{"cat_name","images","cid"}, ...]}:
 * wallpaper.php?cat_id=N the wallpapers of category N, wallpaper.php?latest=1 all wallpapers newest first,
 * wallpaper.php the categories (name, the first of its wallpapers as cover, id). Images are under images/.
 */
public class WallpaperServer {
    private final File folder;
    private final HttpServer server;

    public WallpaperServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/serial_KaleereinWallpaper/wallpaper.php", this::answer);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The server prefix, ending in '/', that the app's baseUrl starts with. */
    public String prefix() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(folder, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        Map<String, String[]> covers = new LinkedHashMap<>();
        if (query.containsKey("cat_id")) {
            rows.removeIf(row -> !row[0].equals(query.get("cat_id")));
        } else if (query.containsKey("latest")) {
            rows.sort(Comparator.comparing((String[] row) -> row[3]).reversed());
        } else {
            rows.removeIf(row -> covers.putIfAbsent(row[0], row) != null);
        }
        try {
            JSONArray list = new JSONArray();
            for (String[] row : rows) {
                list.put(new JSONObject().put("cat_name", row[1]).put("images", prefix() + "images/" + row[2]).put("cid", row[0]));
            }
            send(exchange, 200, new JSONObject().put("MaterialWallpaper", list).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
