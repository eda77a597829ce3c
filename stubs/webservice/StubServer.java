package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the app's web service, which cannot be had here. It answers on 127.0.0.1 at the
 * two paths the app posts to (under any base path):
 * - ws-get-splash-screen: the published app version, read on each request from a JSON data file
 *   (edit the file to publish another version code);
 * - ws-add-suggestion: checks the required fields, appends the suggestion to a file and answers
 *   error_code 1 with a message, or error_code 0 with what is missing.
 * Run on its own: java stubs/webservice/StubServer.java [port] [splash json] [suggestions file]
 */
public class StubServer {
    private static final String[][] REQUIRED = {
            {"name", "Please enter name"},
            {"email_id", "Please enter email id"},
            {"mobile_no", "Please enter mobile no"},
            {"description", "Please enter description"}};

    private final HttpServer server;

    public StubServer(int port, final File splashFile, final File suggestionsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> form = parseForm(exchange.getRequestBody());
                if (path.endsWith("/ws-get-splash-screen")) {
                    reply(exchange, 200, new String(Files.readAllBytes(splashFile.toPath()), "UTF-8"));
                } else if (path.endsWith("/ws-add-suggestion")) {
                    reply(exchange, 200, addSuggestion(form, suggestionsFile));
                } else {
                    reply(exchange, 404, "{\"error_code\":0,\"msg\":\"Not found\"}");
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static synchronized String addSuggestion(Map<String, String> form, File file) throws IOException {
        for (String[] field : REQUIRED) {
            String value = form.get(field[0]);
            if (value == null || value.isEmpty()) {
                return "{\"error_code\":0,\"msg\":\"" + field[1] + "\"}";
            }
        }
        StringBuilder line = new StringBuilder(new Date().toString());
        for (String[] field : REQUIRED) {
            line.append('\t').append(form.get(field[0]).replaceAll("\\s", " "));
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(line.append('\n').toString());
        }
        return "{\"error_code\":1,\"msg\":\"Thank you for your suggestion\"}";
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File splash = new File(args.length > 1 ? args[1] : "stubs/webservice/splash-screen.json");
        File suggestions = new File(args.length > 2 ? args[2] : "suggestions.txt");
        StubServer server = new StubServer(port, splash, suggestions);
        System.out.println("Web service replacement on http://127.0.0.1:" + server.getPort() + "/api/");
    }
}
