// Stand-in for the game network's public stats web API: answers stats requests from a folder of saved answers, on
// 127.0.0.1, with a rate limit. Not the real service. Start: StatsServer PORT DIR [MIN_INTERVAL_MS]
package statsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;

public final class StatsServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? Long.parseLong(args[2]) : 0L);
        System.out.println("Stats stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * GET /api/profile/NAME/leaderboard answers 200 with DIR/<name in lower case>.json, or 404 when there is none. A
     * request sooner than minIntervalMs after the last one answered gets 429, with the seconds left as Retry-After.
     */
    public static HttpServer start(int port, final File dir, final long minIntervalMs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final long[] lastAnswered = {0L};
        server.createContext("/api/profile/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String name = path.length > 3 ? path[3] : "";
            File answer = new File(dir, name.toLowerCase(Locale.ROOT) + ".json");
            long waitMs = lastAnswered[0] + minIntervalMs - System.currentTimeMillis();
            byte[] body = new byte[0];
            int status;
            if (waitMs > 0) {
                status = 429;
                exchange.getResponseHeaders().set("Retry-After", Long.toString((waitMs + 999) / 1000));
            } else {
                lastAnswered[0] = System.currentTimeMillis();
                status = path.length == 5 && "leaderboard".equals(path[4]) && answer.isFile() ? 200 : 404;
            }
            if (status == 200) {
                body = Files.readAllBytes(answer.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            System.out.println("stats " + name + " " + status);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
