/*
 * Stand-in for the game's back-end server, which is not rebuilt here: a small program on the JDK's
 * own HTTP server that answers the requests HttpManager sends, from what it was sent. Start it with
 * `mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendStub -Dexec.classpathScope=test`
 * (README); the tests run it in their own JVM.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the ad events and gold updates each device sends, and answers from them and from its own
 * five limits: checkDevice gives needLoad=false once a device's shown ads in the last
 * deviceTimeCount seconds reach deviceAdCount, and code 601 once its shown ads today reach
 * deviceDayCount.
 */
public class BackendStub {
    /** The port of the app's server_url setting. */
    public static final int PORT = 18093;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject limits = new JsonObject();
    /** Every uploaded event and gold update, by device id, each stamped with receivedAt (ms). */
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Map<String, List<JsonObject>> golds = new HashMap<>();

    public BackendStub(int deviceTimeCount, int deviceAdCount, int deviceDayCount, int deviceIpCount,
                       int ipDeviceCount) throws IOException {
        limits.addProperty("deviceTimeCount", deviceTimeCount);
        limits.addProperty("deviceAdCount", deviceAdCount);
        limits.addProperty("deviceDayCount", deviceDayCount);
        limits.addProperty("deviceIpCount", deviceIpCount);
        limits.addProperty("ipDeviceCount", ipDeviceCount);
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new BackendStub(60, 5, 50, 3, 10).start();
        System.out.println("back-end stand-in listening on http://localhost:" + PORT + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JsonObject> events(String androidId) {
        return new ArrayList<>(events.getOrDefault(androidId, new ArrayList<>()));
    }

    public synchronized List<JsonObject> golds(String androidId) {
        return new ArrayList<>(golds.getOrDefault(androidId, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = gson.fromJson(in, JsonObject.class);
        }
        String androidId = request.has("androidId") && !request.get("androidId").isJsonNull()
                ? request.get("androidId").getAsString() : "";
        request.addProperty("receivedAt", Instant.now().toEpochMilli());
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("msg", "ok");
        switch (exchange.getRequestURI().getPath()) {
            case "/uploadEvent":
                events.computeIfAbsent(androidId, k -> new ArrayList<>()).add(request);
                break;
            case "/updateGold":
                golds.computeIfAbsent(androidId, k -> new ArrayList<>()).add(request);
                break;
            case "/getConfigInfo":
                response.add("data", limits.deepCopy());
                break;
            case "/getAmountByDevice":
                response.add("data", amounts(androidId));
                break;
            case "/checkDevice":
                checkDevice(androidId, response);
                break;
            default:
                response.addProperty("code", 404);
                response.addProperty("msg", "unknown request " + exchange.getRequestURI().getPath());
        }
        byte[] body = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The device's shown ads, those received since the given time (ms). */
    private List<JsonObject> shown(String androidId, long since) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject event : events.getOrDefault(androidId, new ArrayList<>())) {
            if (event.get("adLoadState").getAsInt() == 1 && event.get("receivedAt").getAsLong() >= since) {
                shown.add(event);
            }
        }
        return shown;
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JsonObject amounts(String androidId) {
        List<JsonObject> today = shown(androidId, startOfToday());
        List<JsonObject> all = shown(androidId, 0);
        JsonObject data = new JsonObject();
        data.addProperty("todayCount", today.size());
        data.addProperty("allCount", all.size());
        data.addProperty("todayIncome", income(today));
        data.addProperty("allIncome", income(all));
        return data;
    }

    /** The sum of the eCPMs over 100000, the unit of the app's toasts. */
    private static float income(List<JsonObject> shown) {
        float sum = 0;
        for (JsonObject event : shown) {
            sum += event.get("eCpm").getAsFloat() / 100000f;
        }
        return sum;
    }

    private void checkDevice(String androidId, JsonObject response) {
        if (shown(androidId, startOfToday()).size() >= limits.get("deviceDayCount").getAsInt()) {
            response.addProperty("code", 601);
            response.addProperty("msg", "今日广告已达上限，明天再来吧");
            return;
        }
        long windowStart = Instant.now().minusSeconds(limits.get("deviceTimeCount").getAsInt()).toEpochMilli();
        boolean needLoad = shown(androidId, windowStart).size() < limits.get("deviceAdCount").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("needLoad", needLoad);
        data.addProperty("androidId", androidId);
        response.add("data", data);
        if (!needLoad) {
            response.addProperty("msg", "广告太频繁，请稍后再试");
        }
    }
}
