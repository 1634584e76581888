/*
 * Stand-in for the shop's API server (index.php?route=... at shop.example and store.example),
 * which can't be had here. It serves the routes the app calls from stubs/shop/catalog.tsv, on
 * 127.0.0.1, and keeps each api_token's cart and last saved address in memory for its life.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    private static final String[] SECTIONS = {"Vegitables", "Fruits", "SeasonalVegetables", "GetSeasonalFruits"};

    private final HttpServer server;
    private final Map<String, String[]> products = new LinkedHashMap<>();
    /** api_token to (product_id to quantity), in the order the lines were added. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, Map<String, String>> addresses = new HashMap<>();

    /** Serves the catalog in folder (holding catalog.tsv and product.png) on 127.0.0.1:port; 0 takes a free port. */
    public ShopServer(Path folder, int port) throws IOException {
        for (String line : Files.readAllLines(folder.resolve("catalog.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t");
                products.put(fields[1], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php", this::api);
        server.createContext("/image/product.png", exchange -> send(exchange, 200, "image/png", Files.readAllBytes(folder.resolve("product.png"))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address last saved through api/cart/edit under this token, or null. */
    public synchronized Map<String, String> savedAddress(String token) {
        return addresses.get(token);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String token = query.getOrDefault("api_token", "");
        String route = query.getOrDefault("route", "");
        try {
            JSONObject answer;
            switch (route) {
                case "api/home":
                    answer = home();
                    break;
                case "api/cart/add":
                    answer = addToCart(token, body.get("product_id"), Integer.parseInt(body.getOrDefault("quantity", "1")));
                    break;
                case "api/cart/products":
                    answer = cartProducts(token);
                    break;
                case "api/cart/edit":
                    addresses.put(token, body);
                    answer = new JSONObject().put("success", "The address has been saved");
                    break;
                default:
                    send(exchange, 404, "application/json", new JSONObject().put("error", new JSONObject().put("route", "No such route: " + route)).toString().getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject home() throws JSONException {
        JSONObject answer = new JSONObject();
        for (String section : SECTIONS) {
            answer.put(section, new JSONArray());
        }
        for (String[] product : products.values()) {
            answer.getJSONArray(product[0]).put(new JSONObject()
                    .put("product_id", product[1])
                    .put("NAME", product[2])
                    .put("description", product[3])
                    .put("image", url() + "/image/product.png")
                    .put("price", product[4])
                    .put("category_id", product[5]));
        }
        return answer;
    }

    private JSONObject addToCart(String token, String productId, int quantity) throws JSONException {
        if (!products.containsKey(productId)) {
            return new JSONObject().put("error", new JSONObject().put("product", "No product with id " + productId));
        }
        carts.computeIfAbsent(token, t -> new LinkedHashMap<>()).merge(productId, quantity, Integer::sum);
        return new JSONObject().put("success", "The product has been added to your cart");
    }

    private JSONObject cartProducts(String token) throws JSONException {
        JSONArray lines = new JSONArray();
        int cartId = 1;
        for (Map.Entry<String, Integer> line : carts.getOrDefault(token, new LinkedHashMap<>()).entrySet()) {
            String[] product = products.get(line.getKey());
            double price = Double.parseDouble(product[4]);
            lines.put(new JSONObject()
                    .put("cart_id", String.valueOf(cartId++))
                    .put("product_id", product[1])
                    .put("name", product[2])
                    .put("quantity", String.valueOf(line.getValue()))
                    .put("price", product[4])
                    .put("total", String.valueOf(price * line.getValue())));
        }
        return new JSONObject().put("products", lines);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
