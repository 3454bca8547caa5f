// Stand-in for the app's content server, which can't be had here: a small working replacement
// (JDK only) that answers ApiHelper's three calls from the data files it is given.
//   java stubs/server/ContentServer.java [data folder] [port]   (defaults: stubs/server/data 8080)
// GET /apps/{appId}/config|images|quotes answers {data}/{appId}/config.json, images.json or
// quotes.json; GET /files/{name} answers the image file {data}/files/{name}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {
    private static final Pattern CONTENT = Pattern.compile("/apps/(\\d+)/(config|images|quotes)");
    private static final Pattern FILE = Pattern.compile("/files/([\\w.-]+)");

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        System.out.println("Content server on http://localhost:" + port + "/ with " + data);
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher content = CONTENT.matcher(path);
        Matcher file = FILE.matcher(path);
        Path answer = null;
        String type = "application/json";
        if (content.matches()) {
            answer = data.resolve(content.group(1)).resolve(content.group(2) + ".json");
        } else if (file.matches()) {
            answer = data.resolve("files").resolve(file.group(1));
            type = Files.probeContentType(answer);
        }
        if (answer == null || !Files.isRegularFile(answer)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
