/*
 * Stand-in for the app's server, which can't be had here: a JDK HttpServer on loopback that answers the
 * app's API from the JSON files of a data folder (stubs/server/data) and serves the pictures they name.
 */
package jzserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private final File mData;
    private final HttpServer mServer;

    /**
     * Serves the data folder on this port of loopback (0: any free port).
     */
    public ApiServer(File data, int port) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("pics/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(mData, path).toPath()));
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String base = getUrl();
        JsonObject answer;
        switch (path) {
            case "api/homePic": {
                JsonArray pics = read("home_pics.json");
                if (pics == null || pics.size() == 0) {
                    answer = answer(1, "暂无轮播图", null);
                    break;
                }
                for (JsonElement pic : pics) {
                    JsonObject object = pic.getAsJsonObject();
                    object.addProperty("picPath", base + object.get("picPath").getAsString());
                }
                answer = answer(0, "成功", pics);
                break;
            }
            case "api/notices/new": {
                JsonArray notices = read("notices.json");
                if (notices == null) {
                    notices = new JsonArray();
                }
                notices.asList().sort(Comparator.comparing(
                        (JsonElement n) -> n.getAsJsonObject().get("createTime").getAsString()).reversed());
                answer = answer(0, "成功", notices);
                break;
            }
            case "api/notices/detail": {
                JsonObject notice = find("notices.json", "thisId", params.get("id"));
                answer = notice == null ? answer(0, "公告不存在", new JsonPrimitive(""))
                        : answer(0, "成功", new JsonPrimitive(base + notice.get("url").getAsString()));
                break;
            }
            case "api/login": {
                JsonObject user = find("users.json", "tel", params.get("tel"));
                if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
                    answer = answer(1, "手机号或密码错误", null);
                } else {
                    user.remove("password");
                    answer = answer(0, "登录成功", user);
                }
                break;
            }
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /**
     * The data file's array, or null when the folder lacks it.
     */
    private JsonArray read(String name) throws IOException {
        File file = new File(mData, name);
        return file.exists() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray() : null;
    }

    private JsonObject find(String name, String key, String value) throws IOException {
        JsonArray all = read(name);
        if (all != null) {
            for (JsonElement element : all) {
                if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
