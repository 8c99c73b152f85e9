// Stand-in for the servers the app names (the ad server, the consent server and the store page; none is
// reachable here): one small local HTTP server on the loopback address and a free port, serving the data
// files under stubs/test/resources/server (read relative to the project root, or the folder named by the
// system property "stub.server.dir"). "{{base}}" in a text file is replaced by the server's base URL.
package com.sg.renvomex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {

    private static final File DIR = new File(System.getProperty("stub.server.dir", "stubs/test/resources/server"));

    // Request path -> data file; logos are served by name from logo/.
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private volatile String lastPost;

    public LocalServer() {
        files.put("/app/getAds", "ads.json");
        files.put("/consent/privacy-policy", "consent.json");
        files.put("/consent/policy-button", "consent-response.json");
        files.put("/privacy-policy.html", "privacy-policy.html");
        files.put("/store/apps/details", "store.html");
    }

    // Starts the server and returns its base URL, ending in "/".
    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // Makes a path answer with another data file, e.g. use("/app/getAds", "ads-moved.json").
    public void use(String path, String fileName) {
        files.put(path, fileName);
    }

    // The body of the last POST (the consent choice), or null.
    public String lastPost() {
        return lastPost;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            lastPost = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        String name = path.matches("/logo/[a-z0-9_-]+\\.png") ? path.substring(1) : files.get(path);
        File file = name == null ? null : new File(DIR, name);
        byte[] body;
        if (file == null || !file.isFile()) {
            body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = Files.readAllBytes(file.toPath());
            String type = "image/png";
            if (!name.endsWith(".png")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", base).getBytes(StandardCharsets.UTF_8);
                type = (name.endsWith(".json") ? "application/json" : "text/html") + "; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
