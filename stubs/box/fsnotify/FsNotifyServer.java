// Stand-in for the box's file-list service (POST <cloudFileUrl>/fsnotify, command FSLIST), a
// server that can't be had here. It serves on 127.0.0.1 over the folder named by N1CLOUD_BOX_DIR,
// the same box storage as the n1cloud-lib stand-in: it lists the asked path, at most `limit`
// entries, ordered by name (order 0), mtime (1) or size (2), descending when `desc`, after the
// `baseinfo` cursor when there is one. A path that doesn't exist answers error 6, a request it
// can't read error 2.
package box.fsnotify;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FsNotifyServer {
    private static HttpServer server;

    /** Starts the service once per process on the given port (0: a free one); returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/fsnotify", FsNotifyServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Gson gson = new Gson();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            JsonObject command = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (!"FSLIST".equals(command.get("cmd").getAsString())) {
                throw new IllegalArgumentException("unknown cmd");
            }
            JsonObject param = gson.fromJson(command.get("jsonparam").getAsString(), JsonObject.class);
            String path = param.get("path").getAsString();
            File dir = new File(System.getenv("N1CLOUD_BOX_DIR"), path);
            if (!dir.isDirectory()) {
                answer.put("error", 6);
            } else {
                answer.put("error", 0);
                answer.put("pathinfo", path);
                answer.put("file_list", list(dir, param));
            }
        } catch (RuntimeException e) {
            answer.clear();
            answer.put("error", 2);
            answer.put("msg", "bad request: " + e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static List<Map<String, Object>> list(File dir, JsonObject param) {
        boolean folderOnly = param.has("folderonly") && param.get("folderonly").getAsBoolean();
        boolean regOnly = param.has("regonly") && param.get("regonly").getAsBoolean();
        boolean withHidden = param.has("withhidden") && param.get("withhidden").getAsBoolean();
        List<Map<String, Object>> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if ((!withHidden && file.getName().startsWith(".")) || (folderOnly && !file.isDirectory())
                    || (regOnly && !file.isFile())) {
                continue;
            }
            entries.add(entry(file));
        }
        String key = new String[]{"name", "mtime", "size"}[param.has("order") ? param.get("order").getAsInt() : 0];
        Comparator<Map<String, Object>> order = Comparator.comparing(e -> (Comparable) e.get(key));
        order = order.thenComparing(e -> (String) e.get("name"));
        if (param.has("desc") && param.get("desc").getAsBoolean()) {
            order = order.reversed();
        }
        entries.sort(order);
        List<Map<String, Object>> page = new ArrayList<>();
        Map<String, Object> cursor = null;
        if (param.has("baseinfo") && param.get("baseinfo").isJsonObject()) {
            JsonObject base = param.getAsJsonObject("baseinfo");
            cursor = new LinkedHashMap<>();
            cursor.put("name", base.get("name").getAsString());
            cursor.put("mtime", base.get("mtime").getAsLong());
            cursor.put("size", base.get("size").getAsLong());
        }
        int limit = param.get("limit").getAsInt();
        for (Map<String, Object> entry : entries) {
            if (page.size() < limit && (cursor == null || order.compare(entry, cursor) > 0)) {
                page.add(entry);
            }
        }
        return page;
    }

    private static Map<String, Object> entry(File file) {
        Map<String, Object> entry = new LinkedHashMap<>();
        try {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            entry.put("name", file.getName());
            entry.put("type", file.isDirectory() ? 1 : 0);
            entry.put("size", file.isDirectory() ? 0L : file.length());
            entry.put("ctime", attributes.creationTime().toMillis() / 1000);
            entry.put("mtime", attributes.lastModifiedTime().toMillis() / 1000);
            entry.put("id", ((Number) Files.getAttribute(file.toPath(), "unix:ino")).longValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return entry;
    }
}
