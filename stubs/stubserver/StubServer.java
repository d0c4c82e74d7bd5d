package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on loopback that
 * answers the calls the app makes. Its state lives in memory, seeded from stubs/server-data.json,
 * and each answer is computed from the request and that state. Every request is recorded, so a log
 * the app sends can be read back. Run alone: {@code main [port]}; from a test: {@code start(0)}.
 */
public class StubServer {
    private static final String DIR = "stubs/";

    private final HttpServer server;
    private final JSONObject state;
    private final Map<String, List<JSONObject>> recorded = new HashMap<>();
    private final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(new File(DIR + "server-data.json").toPath()),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server at " + stub.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests made to a path, each as its parameters. */
    public synchronized List<JSONObject> recorded(String path) {
        return new ArrayList<>(recorded.getOrDefault(path, Collections.emptyList()));
    }

    /** The signed-in user's state: coins, steps and the like. */
    public JSONObject user() {
        return state.getJSONObject("user");
    }

    /** The newest version of the app, as the update check offers it. */
    public JSONObject update() {
        return state.getJSONObject("update");
    }

    private void routes() {
        routes.put("ad/log", p -> ok(null));
        routes.put("log/event", p -> ok(null));
        routes.put("log/website", p -> ok(null));
        routes.put("task/quickread/click", p -> ok(null));
        routes.put("ad/config", p -> ok(state.getJSONArray("adConfigs")));
        routes.put("ad/roz", p -> ok(state.getJSONArray("rozAds").stream()
                .filter(ad -> p.getString("adKey").equals(((JSONObject) ad).getString("adKey")))
                .collect(Collectors.toList())));
        routes.put("user/login", p -> ok(user().getJSONObject("profile")));
        routes.put("user/info", p -> ok(user().getJSONObject("profile")));
        routes.put("me/user", p -> {
            int coins = user().getIntValue("coins");
            return ok(new JSONObject().fluentPut("user", user().getJSONObject("profile"))
                    .fluentPut("contact", user().getString("contact"))
                    .fluentPut("isFeedBackMsg", user().getIntValue("isFeedBackMsg"))
                    .fluentPut("isPopup", 1)
                    .fluentPut("userAsset", new JSONObject().fluentPut("score", coins)
                            .fluentPut("todayScore", user().getIntValue("todayCoins"))
                            .fluentPut("reward", String.format(Locale.ROOT, "%.2f", coins / state.getDoubleValue("coinsPerRupee")))
                            .fluentPut("coinToRs", state.getIntValue("coinsPerRupee")))
                    .fluentPut("checkInDto", user().getJSONObject("checkIn"))
                    .fluentPut("userGradeInfo", user().getJSONObject("grade"))
                    .fluentPut("taskList", Collections.singletonList(new JSONObject().fluentPut("score", coins))));
        });
        routes.put("message/count", p -> ok(new JSONObject().fluentPut("unReadMsgNum", user().getIntValue("unreadMessages"))));
        routes.put("app/update", p -> ok(newer(update().getString("versionName"), p.getString("version")) ? update() : null));
        routes.put("popup/config", p -> ok(state.getJSONArray("popups")));
        routes.put("config/common", p -> ok(state.getJSONObject("commonConfig").getJSONObject(p.getString("key"))));
        routes.put("task/conf", p -> {
            JSONObject task = state.getJSONObject("tasks").getJSONObject(p.getString("taskId"));
            return task == null ? fail(1001, "no such task") : ok(new JSONObject(task).fluentPut("taskId", p.getIntValue("taskId")));
        });
        routes.put("task/done", p -> {
            JSONObject task = state.getJSONObject("tasks").getJSONObject(p.getString("taskId"));
            if (task == null) {
                return fail(1001, "no such task");
            }
            user().put("coins", user().getIntValue("coins") + task.getIntValue("income"));
            return ok(new JSONObject().fluentPut("income", task.getIntValue("income")));
        });
        routes.put("step/info", p -> ok(new JSONObject()
                .fluentPut("detailDTOList", user().getJSONArray("stepRecords"))
                .fluentPut("stepConvRuleDTO", state.getJSONObject("stepRule"))));
        routes.put("step/ranks", p -> ok(state.getJSONArray("stepRanks")));
        routes.put("step/convert", p -> {
            int steps = p.getIntValue("steps");
            int available = user().getIntValue("steps");
            boolean success = steps > 0 && steps <= available;
            if (success) {
                user().put("steps", available - steps);
                user().put("coins", user().getIntValue("coins")
                        + steps / state.getJSONObject("stepRule").getIntValue("stepsPerCoin"));
            }
            return ok(new JSONObject().fluentPut("success", success ? 1 : 0));
        });
    }

    /** Whether version a (dotted numbers) is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "success").fluentPut("data", data);
    }

    static JSONObject fail(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            JSONObject params = params(exchange);
            recorded.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
            Function<JSONObject, Object> route = routes.get(path);
            File image = new File(DIR + path);
            if (route != null) {
                // the images the data names are served here
                answer = JSON.toJSONString(route.apply(params)).replace("\"img/", "\"" + baseUrl() + "img/")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("img/") && image.isFile()) {
                answer = Files.readAllBytes(image.toPath());
                type = "image/png";
            } else {
                answer = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Query, form and JSON body parameters of a request, in one object. */
    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json") && !body.isEmpty()) {
            Object json = JSON.parse(body);
            params.putAll(json instanceof JSONObject ? (JSONObject) json : new JSONObject().fluentPut("body", json));
            body = "";
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
