/**
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on loopback that
 * answers the calls the app makes. Its state lives in memory, seeded from stubs/server-data.json,
 * and each answer is computed from the request and that state. Every request is recorded, so a log
 * the app sends can be read back. Run alone: {@code main [port]}; from a test: {@code start(0)}.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StubServer {
    private static final String DIR = "stubs/";
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final JSONObject state;
    private final Map<String, List<JSONObject>> recorded = new HashMap<>();
    private final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();
    private final Set<String> loggedInDevices = new HashSet<>();
    private int commentSeq = 1000;

    private StubServer(int port) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(new File(DIR + "server-data.json").toPath()),
                StandardCharsets.UTF_8));
        // The data file gives each comment an age in minutes; it becomes a time from now.
        for (Object list : state.getJSONObject("comments").values()) {
            for (Object comment : (JSONArray) list) {
                ((JSONObject) comment).put("createTime",
                        System.currentTimeMillis() - ((JSONObject) comment).getLongValue("minutesAgo") * 60_000);
            }
        }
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
        routes.put("top/details", p -> ok(state.getJSONObject("topBar")));
        routes.put("search/data", p -> ok(state.getJSONObject("search")));
        routes.put("award/config", p -> ok(state.getJSONObject("awardConfig")));
        routes.put("award/switch", p -> ok(state.getBooleanValue("awardSwitch")));
        routes.put("floating/entries", p -> ok(state.getJSONArray("floatingEntries")));
        routes.put("guide/data", p -> ok(state.getJSONObject("guides").getJSONObject(p.getString("tab"))));
        routes.put("city/list", p -> ok(state.getJSONArray("cities")));
        routes.put("push/topics", p -> ok(null));
        routes.put("lang/mode", p -> ok(null));
        routes.put("invite/bind", p -> {
            if (p.getString("code").equals(user().getJSONObject("profile").getString("inviteCode"))) {
                return fail(1002, "own invite code");
            }
            user().put("parentCode", p.getString("code"));
            return ok(null);
        });
        routes.put("user/login", p -> {
            // a device's first login is marked and carries the login reward
            boolean first = loggedInDevices.add(p.getString("did"));
            return ok(((JSONObject) user().getJSONObject("profile").clone()).fluentPut("fLogin", first ? "1" : "0")
                    .fluentPut("taskResultDTO", first ? state.getJSONObject("loginReward") : null));
        });
        routes.put("user/info", p -> ok(user().getJSONObject("profile")));
        routes.put("me/user", p -> {
            int coins = user().getIntValue("coins");
            return ok(new JSONObject().fluentPut("user", user().getJSONObject("profile"))
                    .fluentPut("contact", user().getString("contact"))
                    .fluentPut("isFeedBackMsg", user().getIntValue("isFeedBackMsg"))
                    .fluentPut("isPopup", user().getIntValue("isPopup"))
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
            int income = task.getIntValue("isAward") == 1 ? task.getIntValue("income") : 0;
            user().put("coins", user().getIntValue("coins") + income);
            user().put("todayCoins", user().getIntValue("todayCoins") + income);
            return ok(new JSONObject().fluentPut("income", income));
        });
        routes.put("config/global", p -> {
            // a setting given per language takes the requested language's value, or none
            JSONObject config = new JSONObject();
            state.getJSONObject("globalConfig").forEach((key, value) -> config.put(key,
                    value instanceof JSONObject ? ((JSONObject) value).get(p.getString("lang")) : value));
            config.put("h5Host", baseUrl() + "h5/");
            config.put("h5HostGame", baseUrl() + "h5/game/");
            return config;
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
                int coins = steps / state.getJSONObject("stepRule").getIntValue("stepsPerCoin");
                user().put("coins", user().getIntValue("coins") + coins);
                user().put("todayCoins", user().getIntValue("todayCoins") + coins);
            }
            return ok(new JSONObject().fluentPut("success", success ? 1 : 0));
        });
        routes.put("comment/list", p -> {
            // A page of PAGE_SIZE, newest first unless order is 1; np is the next page or -1.
            List<Object> all = new ArrayList<>(comments(p.getString("type"), p.getString("sourceId")));
            if (p.getIntValue("order") == 1) {
                Collections.reverse(all);
            }
            int from = Math.min(Math.max(p.getIntValue("page") - 1, 0) * PAGE_SIZE, all.size());
            int to = Math.min(from + PAGE_SIZE, all.size());
            return new JSONObject().fluentPut("comments", all.subList(from, to))
                    .fluentPut("np", to < all.size() ? p.getIntValue("page") + 1 : -1);
        });
        routes.put("comment/post", p -> {
            JSONObject profile = user().getJSONObject("profile");
            if (!profile.getString("pid").equals(p.getString("pid"))) {
                return fail(401, "Log in to comment");
            }
            JSONObject comment = new JSONObject().fluentPut("id", "c" + (++commentSeq))
                    .fluentPut("pid", profile.getString("pid")).fluentPut("nickname", profile.getString("nickname"))
                    .fluentPut("content", p.getString("content")).fluentPut("createTime", System.currentTimeMillis());
            comments(p.getString("type"), p.getString("sourceId")).add(0, comment);
            return ok(comment);
        });
        routes.put("comment/delete", p -> {
            JSONArray list = comments(p.getString("type"), p.getString("sourceId"));
            for (int i = 0; i < list.size(); i++) {
                JSONObject comment = list.getJSONObject(i);
                if (comment.getString("id").equals(p.getString("id"))) {
                    if (!comment.getString("pid").equals(p.getString("pid"))) {
                        return fail(403, "Only your own comments can be deleted");
                    }
                    list.remove(i);
                    return ok(null);
                }
            }
            return fail(404, "No such comment");
        });
    }

    /** A source's comments, newest first; a new source starts with none. */
    public synchronized JSONArray comments(String type, String sourceId) {
        return (JSONArray) state.getJSONObject("comments").computeIfAbsent(type + "/" + sourceId, k -> new JSONArray());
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
