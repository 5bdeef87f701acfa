/*
 * Stand-in for the event's verify API (scanner-api.example), which cannot be had here: HTTPS on
 * port 443 of this machine, answering GET /event/api/verify.php?rquest=update_status&barcode=CODE
 * from the ticket list stubs/tickets.txt (one code a line). A listed ticket's first scan marks it
 * used and answers "success"; a used ticket answers "used"; an unknown one answers HTTP 404 with a
 * JSON body. Its certificate is the keystore that the tests' trust store setting names.
 */
package verifyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VerifyApiServer {
    private final Set<String> tickets = new HashSet<>();
    private final Set<String> used = new HashSet<>();
    private volatile int requests;
    private final HttpsServer server;

    private VerifyApiServer() throws Exception {
        tickets.addAll(Files.readAllLines(Paths.get("stubs/tickets.txt"), StandardCharsets.UTF_8));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/event/api/verify.php", this::verify);
    }

    /** Starts serving; stop() ends it. */
    public static VerifyApiServer start() throws Exception {
        VerifyApiServer api = new VerifyApiServer();
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests have reached the API. */
    public int requests() {
        return requests;
    }

    private void verify(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String barcode = query.get("barcode");
        if (!exchange.getRequestMethod().equals("GET") || !"update_status".equals(query.get("rquest")) || barcode == null) {
            answer(exchange, 400, "error", "Bad request");
        } else if (!tickets.contains(barcode)) {
            answer(exchange, 404, "invalid", "Unknown ticket");
        } else if (used.add(barcode)) {
            answer(exchange, 200, "success", "Ticket verified");
        } else {
            answer(exchange, 200, "used", "Ticket already used");
        }
    }

    private static void answer(HttpExchange exchange, int code, String status, String msg) throws IOException {
        byte[] body = ("{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
