/*
 * Stand-in for the contact form's server, on this machine: accepts the form that the Contact
 * screen POSTs to /contact (URL-encoded), prints each message it receives, and answers 200 when
 * all four fields (assunto, nome, email, mensagem) are present, 400 otherwise.
 * Start: java stubs/ContactServer.java   (port 8765, as in contact_url)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactServer {
    public static void main(final String[] args) throws IOException {
        final int port = 8765;
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/contact", exchange -> {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            final Map<String, String> fields = new LinkedHashMap<>();
            for (final String pair : body.split("&")) {
                final String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            System.out.println("message: " + fields);
            final boolean complete = fields.keySet().containsAll(List.of("assunto", "nome", "email", "mensagem"));
            exchange.sendResponseHeaders(complete ? 200 : 400, -1);
            exchange.close();
        });
        server.start();
        System.out.println("listening on http://127.0.0.1:" + port + "/contact");
    }
}
