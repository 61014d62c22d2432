package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the car cloud backend (a server that commands the cars; not rebuilt). It listens on
 * loopback only and answers every request with the envelope ResponseParser reads: status 200, the
 * request's path as the message, no data. Point Url.baseUrl at start()'s address to let the app's
 * requests run.
 */
public class CarCloudStandIn {

    private HttpServer server;

    /** Starts on a free loopback port and returns the base URL to put in Url.baseUrl. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replace("\\", "\\\\").replace("\"", "\\\"");
            byte[] body = ("{\"status\":200,\"message\":\"" + path + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
