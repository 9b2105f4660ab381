/*
 * Replaces the app's push server (talkauth/receive.php and talkauth/token_delete.php), which can't
 * be had here; keeps the registered ids in memory. Run: java stubs/pushserver/PushServer.java 8080
 */
package pushserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {

    public static final Set<String> IDS = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/talkauth/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            String regId = URLDecoder.decode(body.replaceFirst("^regId=", ""), UTF_8);
            byte[] list = new byte[0];
            switch (exchange.getRequestURI().getPath()) {
                case "/talkauth/receive.php" -> IDS.add(regId);
                case "/talkauth/token_delete.php" -> IDS.remove(regId);
                default -> list = String.join("\n", IDS).getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(200, list.length == 0 ? -1 : list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        return server;
    }
}
