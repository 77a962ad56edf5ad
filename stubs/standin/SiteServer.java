// Stand-in for the video sites (YouTube, Twitter, Facebook, Pinterest), which can't be reached
// here: a small HTTP server that serves the files of one folder (player responses, statuses,
// web pages, media) and answers Twitter's app-only token request with a new bearer token.
// Run: java standin.SiteServer PORT FOLDER
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class SiteServer {

    /** Starts serving folder on the loopback address at port (0 picks a free one). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                // Any POST ending in /oauth2/token gets a token here, while Twitter first checks
                // the app's Basic-auth credentials and a client_credentials grant.
                if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/oauth2/token")) {
                    send(exchange, 200, ("{\"token_type\":\"bearer\",\"access_token\":\""
                            + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                File file = new File(folder, path);
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        // No Content-Type is sent for any body, while the real sites label each response's type.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on " + server.getAddress());
    }
}
