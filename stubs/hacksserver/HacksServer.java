package hacksserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Stand-in for the app's hacks server, on this machine: POST /get_hacks with the form field
 * "number" answers the hacks of hacks.json (beside this file) from that index on, as a JSON array
 * of {"category", "hack"} objects, and [] when there are none past it.
 */
public class HacksServer {

    public static HttpServer start(int port) throws IOException, JSONException {
        final JSONArray hacks = new JSONArray(read(HacksServer.class.getResourceAsStream("hacks.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/get_hacks", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int number = 0;
                for (String field : read(exchange.getRequestBody()).split("&")) {
                    String[] pair = field.split("=", 2);
                    if (pair.length == 2 && pair[0].equals("number")) {
                        number = Integer.parseInt(URLDecoder.decode(pair[1], "UTF-8"));
                    }
                }
                JSONArray answer = new JSONArray();
                for (int i = Math.max(number, 0); i < hacks.length(); i++) {
                    answer.put(hacks.opt(i));
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
