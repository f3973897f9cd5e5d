/*
 * Stand-in for the vehicle-info web service, which can't be had here. A small HTTP server on this
 * machine (the JDK's own com.sun.net.httpserver) that answers POST vehicle_info under its base URL:
 * it reads the form field vehicleId and looks the number up in stubs/vehicleinfo/vehicles.json.
 * A known number gets {"code":200,"status":"success","response":{...the vehicle...}}, an unknown
 * one {"code":404,"status":"error","message":...}. The app is pointed at it through the system
 * property vehicle.api.baseUrl (see RetrofitClient).
 */
package vehicleinfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VehicleInfoServer {
    public static final String BASE_URL_PROPERTY = "vehicle.api.baseUrl";
    public static final String DATA_FILE = "stubs/vehicleinfo/vehicles.json";

    private VehicleInfoServer() {
    }

    /**
     * Starts the server once for this JVM on a free loopback port and points the app's base URL
     * setting at it; returns that base URL.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(BASE_URL_PROPERTY);
        if (running != null) {
            return running;
        }
        JsonArray vehicles = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/vehicle_info", exchange -> answer(exchange, vehicles));
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    private static void answer(HttpExchange exchange, JsonArray vehicles) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply.addProperty("code", 405);
            reply.addProperty("status", "error");
            reply.addProperty("message", "Only POST is served");
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String vehicleId = formField(form, "vehicleId");
            JsonObject vehicle = find(vehicles, vehicleId);
            if (vehicle != null) {
                reply.addProperty("code", 200);
                reply.addProperty("status", "success");
                reply.add("response", vehicle);
            } else {
                reply.addProperty("code", 404);
                reply.addProperty("status", "error");
                reply.addProperty("message", "No record found for " + vehicleId);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    // Registration numbers match without regard to case or spaces.
    private static JsonObject find(JsonArray vehicles, String vehicleId) {
        String wanted = vehicleId.replace(" ", "").toUpperCase();
        for (JsonElement element : vehicles) {
            JsonObject vehicle = element.getAsJsonObject();
            if (vehicle.get("license_plate").getAsString().equals(wanted)) {
                return vehicle;
            }
        }
        return null;
    }
}
