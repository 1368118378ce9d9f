// Stand-in for the app's own web server, which cannot be had here: the /eltetro/Api*.php endpoints
// of APIService, the app-structure JSON (at /appstructure.json) and the files its data points at
// (under /files/, with Range support). The catalogue is data/catalogue.json; its media are made
// with ffmpeg into a cache directory at start. Users, likes, favourites and views live in memory.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {

    private static final String[] SLOT_COLOURS = {"0xEF5350", "0x66BB6A", "0x42A5F5", "0xFFCA28"};

    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final File mediaDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<JsonObject> users = new ArrayList<>();
    // "userId:videoId" keys
    private final Set<String> likes = new HashSet<>();
    private final Set<String> favourites = new HashSet<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private volatile int latencyMs;
    private volatile int failure;

    /** Media go to target/server-media (relative to the working directory). */
    public AppServer(File dataDir, int port) throws IOException {
        this(dataDir, new File("target/server-media"), port);
    }

    /** dataDir holds catalogue.json; port 0 takes any free port. */
    public AppServer(File dataDir, File mediaDir, int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        this.mediaDir = mediaDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Makes the missing media, then serves. */
    public AppServer start() throws IOException, InterruptedException {
        makeMedia();
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Answers each API call after this delay, as a real network would. */
    public void setLatency(int latencyMs) {
        this.latencyMs = latencyMs;
    }

    /** As a failing server or network would: with a status each request is answered with it and no body, with -1 the connection is closed unanswered, with 0 requests are served again. */
    public void setFailure(int status) {
        this.failure = status;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** For example http://127.0.0.1:41234/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Arguments: [dataDir [port [mediaDir]]], defaults stubs/appserver/data 8080 target/server-media. */
    public static void main(String[] args) throws Exception {
        AppServer appServer = new AppServer(new File(args.length > 0 ? args[0] : "stubs/appserver/data"),
                new File(args.length > 2 ? args[2] : "target/server-media"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("App server at " + appServer.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (failure != 0) {
                if (failure > 0) {
                    exchange.sendResponseHeaders(failure, -1);
                }
                exchange.close();
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            JsonElement reply = null;
            if (path.equals("/appstructure.json")) {
                reply = catalogue.get("appStructure");
            } else {
                String page = null;
                for (String segment : path.split("/")) {
                    if (segment.endsWith(".php")) {
                        page = segment;
                    }
                }
                if (page != null) {
                    Thread.sleep(latencyMs);
                    reply = api(page, params(exchange));
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Paths under /files/ become absolute URLs to this server, as the client reached it
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            String json = gson.toJson(reply).replace("\"/files/", "\"" + base + "files/");
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonElement api(String page, Map<String, String> p) throws IOException {
        int userId = number(p.get("userId"));
        int videoId = number(p.get("videoList_id"));
        List<JsonObject> rows = new ArrayList<>();
        switch (page) {
            case "ApiVideoCat.php":
                JsonObject categories = statuses(new ArrayList<>(), 0);
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    categories.getAsJsonArray("videoCatList").add(category(c.getAsJsonObject().get("vidcat_id").getAsInt()));
                }
                return categories;
            case "ApiViewVideoList.php":
                int catId = number(p.get("vidcat_id"));
                for (JsonElement v : catalogue.getAsJsonArray("videos")) {
                    if (catId == 0 || v.getAsJsonObject().get("vidcat_id").getAsInt() == catId) {
                        rows.add(video(v.getAsJsonObject(), userId));
                    }
                }
                return page(rows, number(p.get("offset")));
            case "ApiFavVideoList.php":
                String wanted = p.getOrDefault("isFavourite", "true");
                for (JsonElement v : catalogue.getAsJsonArray("videos")) {
                    JsonObject row = video(v.getAsJsonObject(), userId);
                    if (row.get("isFavourite").getAsString().equalsIgnoreCase(wanted)) {
                        rows.add(row);
                    }
                }
                return page(rows, number(p.get("offset")));
            case "ApiSerach.php":
            case "ApiSerachVideoNameList.php":
                String name = p.getOrDefault("videoList_Name", "").toLowerCase();
                for (JsonElement v : catalogue.getAsJsonArray("videos")) {
                    if (v.getAsJsonObject().get("videoList_Name").getAsString().toLowerCase().contains(name)) {
                        rows.add(video(v.getAsJsonObject(), userId));
                    }
                }
                return page.equals("ApiSerach.php") ? page(rows, number(p.get("offset"))) : statuses(rows, rows.size());
            case "ApiPaymentList.php":
                return statuses(rows, 0);
            case "ApiMusicList.php":
                for (JsonElement s : catalogue.getAsJsonArray("songs")) {
                    JsonObject song = s.getAsJsonObject().deepCopy();
                    song.remove("frequency");
                    song.addProperty("musicList_Url", "/files/music/song_" + song.get("musicList_id").getAsInt() + ".mp3");
                    rows.add(song);
                }
                return statuses(rows, rows.size());
            case "ApiLoginRegister.php":
                // A Facebook account (type 0) is known by its fbuserid, a Google one (type 1) by its email
                String key = "0".equals(p.get("type")) ? "fbuserid" : "email";
                for (JsonObject u : users) {
                    if (u.get("type").getAsString().equals(p.get("type")) && u.get(key).getAsString().equals(p.get(key))) {
                        return result(u);
                    }
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", users.size() + 1);
                for (String field : Arrays.asList("name", "email", "fbuserid", "Profile")) {
                    user.addProperty(field, p.getOrDefault(field, ""));
                }
                user.addProperty("type", number(p.get("type")));
                users.add(user);
                return result(user);
            case "ApiUpdateLoginDetail.php":
                if (userId < 1 || userId > users.size()) {
                    return result(null);
                }
                JsonObject updated = users.get(userId - 1);
                for (String field : Arrays.asList("name", "email")) {
                    if (p.containsKey(field)) {
                        updated.addProperty(field, p.get(field));
                    }
                }
                if (p.containsKey("file")) {
                    updated.addProperty("Profile", "/files/profile/" + p.get("file"));
                }
                return result(updated);
            case "ApiViewVideo.php":
            case "ApiLikeVideo.php":
            case "ApiFavVideo.php":
                // The reply is the video as this user now sees it
                for (JsonElement v : catalogue.getAsJsonArray("videos")) {
                    if (v.getAsJsonObject().get("videoList_id").getAsInt() == videoId) {
                        if (page.equals("ApiViewVideo.php")) {
                            views.merge(videoId, 1, Integer::sum);
                        } else {
                            boolean like = page.equals("ApiLikeVideo.php");
                            String mark = userId + ":" + videoId;
                            if ("true".equalsIgnoreCase(p.get(like ? "isLike" : "isFavourite"))) {
                                (like ? likes : favourites).add(mark);
                            } else {
                                (like ? likes : favourites).remove(mark);
                            }
                        }
                        JsonObject row = video(v.getAsJsonObject(), userId);
                        row.addProperty("error", false);
                        return row;
                    }
                }
                return result(null);
            default:
                return null;
        }
    }

    private JsonObject category(int catId) {
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("vidcat_id").getAsInt() == catId) {
                JsonObject row = new JsonObject();
                row.addProperty("vidcat_id", catId);
                row.addProperty("vidcat_name", category.get("vidcat_name").getAsString());
                row.addProperty("vidcat_image", "/files/thumb/cat_" + catId + ".jpg");
                return row;
            }
        }
        return new JsonObject();
    }

    /** A catalogue video as the given user sees it: media URLs, category, counts and flags. */
    private JsonObject video(JsonObject v, int userId) {
        int id = v.get("videoList_id").getAsInt();
        JsonObject row = v.deepCopy();
        row.remove("color");
        row.addProperty("videoList_Url", "/files/video/video_" + id + ".mp4");
        row.addProperty("videoList_ThumbnailImg", "/files/thumb/video_" + id + ".jpg");
        row.addProperty("videoList_zipurl", "/files/zip/template_" + id + ".zip");
        JsonObject category = category(v.get("vidcat_id").getAsInt());
        row.add("vidcat_name", category.get("vidcat_name"));
        row.add("vidcat_image", category.get("vidcat_image"));
        row.addProperty("likes", v.get("likes").getAsInt() + (int) likes.stream().filter(mark -> mark.endsWith(":" + id)).count());
        row.addProperty("views", v.get("views").getAsInt() + views.getOrDefault(id, 0));
        row.addProperty("isLike", String.valueOf(likes.contains(userId + ":" + id)));
        row.addProperty("isFavourite", String.valueOf(favourites.contains(userId + ":" + id)));
        return row;
    }

    /** Page number offset (from 1) of rows, pageSize rows a page. */
    private JsonObject page(List<JsonObject> rows, int offset) {
        int size = catalogue.get("pageSize").getAsInt();
        int from = (Math.max(offset, 1) - 1) * size;
        return statuses(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), rows.size());
    }

    private JsonObject statuses(List<JsonObject> rows, int total) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.addProperty("totalVideo", total);
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        reply.add("videoList", list);
        reply.add("videoCatList", new JsonArray());
        return reply;
    }

    private JsonObject result(JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", user == null);
        reply.add("user", user);
        return reply;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.replace("\"", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Query, url-encoded form and multipart fields; an uploaded file is stored under profile/ and named by "file". */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
            return p;
        }
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find() || name.start() > headEnd) {
                continue;
            }
            byte[] data = part.substring(headEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\"").matcher(part.substring(0, headEnd));
            if (fileName.find()) {
                String stored = "upload_" + System.nanoTime() + (fileName.group(1) != null ? fileName.group(1) : ".jpg");
                File file = new File(mediaDir, "profile/" + stored);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), data);
                p.put("file", stored);
            } else {
                p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void decode(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A media file; "Range: bytes=N-" or "bytes=N-M" gets 206 and that part, past the end 416. */
    private void sendFile(HttpExchange exchange, String relative) throws IOException {
        File file = new File(mediaDir, relative).getCanonicalFile();
        if (!file.getPath().startsWith(mediaDir.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long total = file.length();
        long from = 0;
        long to = total - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(Long.parseLong(m.group(2)), total - 1);
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        String name = file.getName();
        String type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            int n;
            while (length > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0) {
                out.write(buffer, 0, n);
                length -= n;
            }
        } catch (IOException e) {
            // the client stopped reading (a size probe, a cancelled download)
        }
    }

    /**
     * Makes the missing media with one ffmpeg run: category and video thumbnails, template videos
     * (colour and tone), the four slot images of each template size and the songs; then zips each
     * template: output.mp4, img1.jpg..img4.jpg and python.json.
     */
    private void makeMedia() throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        List<String> outputs = new ArrayList<>();
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            image(command, outputs, category.get("color").getAsString(), 160, 160, "thumb/cat_" + category.get("vidcat_id").getAsInt() + ".jpg");
        }
        for (JsonElement v : catalogue.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            int id = video.get("videoList_id").getAsInt();
            int w = video.get("videoList_Width").getAsInt();
            int h = video.get("videoList_Height").getAsInt();
            String colour = video.get("color").getAsString();
            image(command, outputs, colour, w / 2, h / 2, "thumb/video_" + id + ".jpg");
            if (missing("video/video_" + id + ".mp4")) {
                int input = inputs(command);
                command.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=" + colour + ":s=" + w + "x" + h + ":r=10:d=" + video.get("duration").getAsInt(),
                        "-f", "lavfi", "-i", "sine=frequency=" + (300 + 40 * id) + ":duration=" + video.get("duration").getAsInt()));
                outputs.addAll(Arrays.asList("-map", input + ":v", "-map", (input + 1) + ":a", "-c:v", "libx264", "-preset", "ultrafast",
                        "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "32k", "-shortest", new File(mediaDir, "video/video_" + id + ".mp4").getPath()));
            }
            for (int slot = 1; slot <= 4; slot++) {
                image(command, outputs, SLOT_COLOURS[slot - 1], w, h, "template/img" + slot + "_" + w + "x" + h + ".jpg");
            }
        }
        for (JsonElement s : catalogue.getAsJsonArray("songs")) {
            JsonObject song = s.getAsJsonObject();
            String path = "music/song_" + song.get("musicList_id").getAsInt() + ".mp3";
            if (missing(path)) {
                int input = inputs(command);
                command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=" + song.get("frequency").getAsInt() + ":duration=4"));
                outputs.addAll(Arrays.asList("-map", input + ":a", "-c:a", "libmp3lame", "-b:a", "32k", new File(mediaDir, path).getPath()));
            }
        }
        if (!outputs.isEmpty()) {
            command.addAll(outputs);
            Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
            String log = new String(ffmpeg.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg failed: " + log);
            }
        }
        for (JsonElement v : catalogue.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            int id = video.get("videoList_id").getAsInt();
            if (missing("zip/template_" + id + ".zip")) {
                zipTemplate(id, video.get("videoList_Width").getAsInt(), video.get("videoList_Height").getAsInt());
            }
        }
    }

    private boolean missing(String relative) {
        File file = new File(mediaDir, relative);
        file.getParentFile().mkdirs();
        return !file.isFile();
    }

    private static int inputs(List<String> command) {
        return (int) command.stream().filter("-i"::equals).count();
    }

    private void image(List<String> command, List<String> outputs, String colour, int w, int h, String relative) {
        if (missing(relative) && !outputs.contains(new File(mediaDir, relative).getPath())) {
            int input = inputs(command);
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=" + colour + ":s=" + w + "x" + h + ":d=0.1"));
            outputs.addAll(Arrays.asList("-map", input + ":v", "-frames:v", "1", new File(mediaDir, relative).getPath()));
        }
    }

    /** python.json names each slot's size: {"img1.jpg": {"w": 360, "h": 640}, ...}. */
    private void zipTemplate(int id, int w, int h) throws IOException {
        JsonObject python = new JsonObject();
        File tmp = new File(mediaDir, "zip/template_" + id + ".zip.tmp");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tmp))) {
            zip.putNextEntry(new ZipEntry("output.mp4"));
            zip.write(Files.readAllBytes(new File(mediaDir, "video/video_" + id + ".mp4").toPath()));
            for (int slot = 1; slot <= 4; slot++) {
                zip.putNextEntry(new ZipEntry("img" + slot + ".jpg"));
                zip.write(Files.readAllBytes(new File(mediaDir, "template/img" + slot + "_" + w + "x" + h + ".jpg").toPath()));
                JsonObject size = new JsonObject();
                size.addProperty("w", w);
                size.addProperty("h", h);
                python.add("img" + slot + ".jpg", size);
            }
            zip.putNextEntry(new ZipEntry("python.json"));
            zip.write(gson.toJson(python).getBytes(StandardCharsets.UTF_8));
        }
        Files.move(tmp.toPath(), new File(mediaDir, "zip/template_" + id + ".zip").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
