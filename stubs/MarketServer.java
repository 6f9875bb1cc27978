/*
 * Stand-in for the market server: answers POST /app/box/appList/ with the apps of a data file
 * whose name in any language contains the body's searchKey (every app for an empty key).
 * The data file is a JSON array of BoxApps objects, one object a line, as in apps.json.
 * Run: java stubs/MarketServer.java PORT DATA_FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MarketServer {
    private static final Pattern NAME = Pattern.compile("\"name(En|Ko|Ja)?\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern SEARCH_KEY = Pattern.compile("\"searchKey\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");

    public static void main(String[] args) throws Exception {
        List<String> apps = Files.readAllLines(Path.of(args[1])).stream()
                .map(String::trim).filter(line -> line.startsWith("{"))
                .map(line -> line.replaceAll(",$", "")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/app/box/appList/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher key = SEARCH_KEY.matcher(body);
            String searchKey = key.find() ? unescape(key.group(1)) : "";
            String json = apps.stream().filter(app -> matches(app, searchKey))
                    .collect(Collectors.joining(",\n", "[", "]"));
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        System.out.println("market server on port " + args[0] + ", " + apps.size() + " apps");
    }

    private static boolean matches(String app, String searchKey) {
        Matcher name = NAME.matcher(app);
        while (name.find()) {
            if (unescape(name.group(2)).contains(searchKey)) {
                return true;
            }
        }
        return false;
    }

    private static String unescape(String json) {
        return ESCAPE.matcher(json).replaceAll(m -> Matcher.quoteReplacement(m.group(1).length() == 5
                ? String.valueOf((char) Integer.parseInt(m.group(1).substring(1), 16)) : m.group(1)));
    }
}
