/*
 * Stand-in for the juhe data service (v.juhe.cn), which can't be reached here: answers from the
 * JSON files beside it, and an error when the key is missing.
 */
package juhe;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JuheServer {

    /** Starts it on the given port, or on a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", JuheServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getQuery();
        Matcher city = Pattern.compile("&cityname=([^&]*)").matcher(query);
        Object today = city.find() ? JsonParser.parseString(read("weather.json")).getAsJsonObject().get(city.group(1)) : null;
        String body = !query.matches(".*&key=[^&]+.*") ? "{\"resultcode\":\"101\",\"error_code\":10001,\"reason\":\"KEY ERROR!\"}"
                : path.equals("/weather/citys") ? read("citys.json")
                : path.equals("/toutiao/index") ? read("toutiao.json")
                : today == null ? "{\"resultcode\":\"202\",\"reason\":\"查询不到该城市的信息\"}"
                : "{\"resultcode\":\"200\",\"result\":{\"today\":" + today + "}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String read(String name) throws IOException {
        try (InputStream in = JuheServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
