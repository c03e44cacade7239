// Stands in for the app's data server: serves the JSON and images under stubs/data by URL path.
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class DataServer {

    public static String start(final File dataDir, int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            try {
                serve(exchange, dataDir, base);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "data-server");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes its daemon flag from the thread that starts the server
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return base;
    }

    private static void serve(HttpExchange exchange, File dataDir, String base) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        File file = new File(dataDir, path);
        if (!file.isFile()) file = new File(dataDir, path + ".json");
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        byte[] body = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (ext.equals("json")) type = "application/json; charset=utf-8";
        else if (ext.equals("png")) type = "image/png";
        else if (ext.equals("jpg")) type = "image/jpeg";
        else if (ext.equals("php") || ext.equals("html")) type = "text/html; charset=utf-8";
        if (type.endsWith("charset=utf-8")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{{server}}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    public static synchronized String ensureStarted() {
        String url = System.getProperty("cristrmus.server");
        if (url != null) return url;
        try {
            url = start(new File("stubs/data"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("data server did not start", e);
        }
        System.setProperty("cristrmus.server", url);
        return url;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(new File(args.length > 0 ? args[0] : "stubs/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080));
        Thread.currentThread().join();
    }
}
