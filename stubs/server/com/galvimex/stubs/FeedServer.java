// Stand-in for the competition's feed server: answers requests on 127.0.0.1:8765 with the files of stubs/feed, by URL
// path ("/a/b.json" serves stubs/feed/a/b.json; a file named with the query, "b.json?x=1", is preferred when it
// exists), with the content type of the file's kind; other paths answer 404. Calls under /diva/entitlement/ go to
// the entitlement stand-in (EntitlementServer). Started once per test JVM: each Robolectric sandbox loads its own
// copy of this class, so the running server is marked in a system property.
package com.galvimex.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class FeedServer {

    public static final int PORT = 8765;
    private static final String RUNNING = "feed.server.running";
    private static final Map<String, String> TYPES = new HashMap<>();
    private static HttpServer server;

    static {
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("xml", "application/xml; charset=utf-8");
        TYPES.put("m3u8", "application/vnd.apple.mpegurl");
        TYPES.put("txt", "text/plain; charset=utf-8");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("png", "image/png");
        TYPES.put("mp4", "video/mp4");
    }

    private FeedServer() {
    }

    /** Starts the server unless it runs; waits while another process holds the port. */
    public static synchronized void start() throws IOException, InterruptedException {
        if (server != null || System.getProperty(RUNNING) != null) {
            return;
        }
        Path root = Paths.get(System.getProperty("feed.root", "stubs/feed")).toAbsolutePath();
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                break;
            } catch (BindException e) {
                if (attempt > 1200) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String query = exchange.getRequestURI().getRawQuery();
            Path file = root.resolve(path + (query == null ? "" : "?" + query)).normalize();
            if (!Files.isRegularFile(file)) {
                file = root.resolve(path).normalize();
            }
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            String name = file.getFileName().toString().replaceFirst("\\?.*", "");
            String kind = name.substring(name.lastIndexOf('.') + 1);
            exchange.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(kind, "application/octet-stream"));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.createContext("/diva/entitlement/", new EntitlementServer());
        server.start();
        System.setProperty(RUNNING, "true");
    }
}
