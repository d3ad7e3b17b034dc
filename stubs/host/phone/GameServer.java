// Stand-in for the game's server (it can't be had here), on this machine's loopback: it takes the
// position form that UploadThread posts, keeps each player's last position per session and answers
// "OK" followed by ";lat;lon;name;team;time;acc;hp" for every player of that session.
package phone;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameServer {
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    private final HttpServer http;

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new HashMap<>();
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) fields.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            byte[] answer = post(fields).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        http.start();
    }

    /** The address UploadThread is pointed at. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort()
                + "/insertTacDroid5Position.php";
    }

    public synchronized String post(Map<String, String> form) {
        Map<String, String> players = sessions.computeIfAbsent(form.get("session"), s -> new LinkedHashMap<>());
        players.put(form.get("name"), String.join(";", form.get("lat"), form.get("lon"), form.get("name"),
                form.get("team"), form.get("time"), form.get("acc"), form.get("hp")));
        StringBuilder answer = new StringBuilder("OK");
        for (String player : players.values()) answer.append(';').append(player);
        return answer.toString();
    }

    public void stop() {
        http.stop(0);
    }
}
