/*
 * Stand-in for the market server: answers POST /app/box/appList/ with the apps of a data file
 * whose name in any language contains the body's searchKey (every app for an empty key).
 * The data file is a JSON array of BoxApps, one app a line, as in apps.json.
 * Run: java stubs/MarketServer.java PORT DATA_FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MarketServer {
    private static final Pattern NAME = Pattern.compile("\"name(En|Ko|Ja)?\": *\"([^\"]*)\"");
    private static final Pattern SEARCH_KEY = Pattern.compile("\"searchKey\": *\"([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        List<String> apps = Files.readAllLines(Path.of(args[1])).stream().filter(line -> line.startsWith("{"))
                .map(line -> line.replaceAll(",$", "")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/app/box/appList/", exchange -> {
            Matcher key = SEARCH_KEY.matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String searchKey = key.find() ? key.group(1) : "";
            byte[] out = apps.stream().filter(app -> NAME.matcher(app).results().anyMatch(m -> m.group(2).contains(searchKey)))
                    .collect(Collectors.joining(",", "[", "]")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }
}
