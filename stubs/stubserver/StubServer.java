/*
 * Stand-in for the SDK servers (the unified SDK's server, the SSWL user and pay hosts, the HuoJian
 * token server, the wrapped account SDK's server, the galratro user, user-centre, pay, track and
 * image hosts): one small HTTP server on 127.0.0.1. Each host's answers come from its Handler,
 * registered in start(). Starting it sets the setting "sdk.server"
 * (com.dorvolin.release.config.ServerSetting), so the SDKs' requests come here as /{host}/{path}.
 * It prints and keeps every request it gets.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Answers one host's requests; null means the path is not one it serves. */
    public interface Handler {
        String handle(String method, String path, String query, String body) throws Exception;
    }

    /** Every request received, as "METHOD host/path?query body" (a body shown as its handler read it). */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Handler> handlers = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server once and points the SDKs at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            handlers.put("sdk-api.example", new ReleaseApi());
            handlers.put("user.vendor.example", new SswlApi());
            handlers.put("msdk-api.example", new MsdkApi());
            handlers.put("yxsdk-api.example", new YxSdkApi());
            handlers.put("userapi.account.example", new GalratroUserApi());
            handlers.put("userapi.sdk-host.example", new GalratroUserApi());
            handlers.put("api.tracker.example", new GalratroTrackApi());
            handlers.put("trackapi.example", new GalratroTrackApi());
            handlers.put("payapi.shop.example", new GalratroPayApi());
            handlers.put("payapi.example", new GalratroPayApi());
            handlers.put("pay.vendor.example", new SswlPayApi());
            handlers.put("user.game.example", new SswlPagesApi());
            handlers.put("userapi.example", new GalratroFloatApi());
            handlers.put("cdn.example", new GalratroFloatApi.Images());
            handlers.put("upload.shop.example", new GalratroPagesApi());
            handlers.put("sdk.example", new GalratroPagesApi());
            handlers.put("h5.example", new GalratroPagesApi());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("sdk.server", baseUrl);
        return baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Records a request as its handler read it, and prints it. */
    public static void log(String line) {
        received.add(line);
        System.out.println("[stub server] " + line);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int slash = path.indexOf('/', 1);
        String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String rest = slash < 0 ? "/" : path.substring(slash);
        String body = read(exchange.getRequestBody());
        String answer = null;
        int status = 200;
        try {
            Handler handler = handlers.get(host);
            answer = handler == null ? null : handler.handle(exchange.getRequestMethod(), rest, query, body);
            if (answer == null) status = 404;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
        }
        System.out.println("[stub server] " + exchange.getRequestMethod() + " " + host + rest
                + (query == null ? "" : "?" + query) + " -> " + status + " "
                + (answer == null ? "" : answer.startsWith("\u0089PNG") ? "(image/png)" : answer));
        boolean png = answer != null && answer.startsWith("\u0089PNG");
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(png ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png"
                : (answer != null && answer.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
