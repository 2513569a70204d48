// Stand-in for the app's news server, which can't be had here. It answers the one call that the
// app makes, POST /thainews/api/v5/news.php with the form field "category", with the JSON array
// in <data folder>/<category>.json, or [] when the folder holds none for that category.
// Run: java stubs/news-server/NewsServer.java <port> <data folder>
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class NewsServer {
    public static void main(String[] args) throws Exception {
        Path data = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/thainews/api/v5/news.php", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String category = "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("category")) {
                    category = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            Path file = data.resolve(category + ".json");
            byte[] json = Files.isRegularFile(file) ? Files.readAllBytes(file) : "[]".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        System.out.println("News server stand-in on http://localhost:" + args[0] + "/ with " + data);
    }
}
