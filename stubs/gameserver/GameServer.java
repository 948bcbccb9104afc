package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's server: answers the SDK's requests on this machine, at
 * /rest/<channel>/<serverVersion>/<appTitle+extraSign>/<name>.do with the port and keys of
 * router.properties. It checks each request's sign and answers {"code","msg","obj"}, "0" for
 * success. Started by the example and the tests.
 */
public class GameServer implements HttpHandler {

    private static GameServer running;

    /**
     * passport -> {password, uid, token}
     */
    public final Map<String, String[]> accounts = new ConcurrentHashMap<>();

    /**
     * device id -> push token
     */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private final Properties settings = new Properties();

    private GameServer() throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/router.properties")) {
            settings.load(in);
        }
        int port = Integer.parseInt(settings.getProperty("serverPort"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/", this);
        server.start();
    }

    /**
     * Starts the server once; later calls answer the running one.
     */
    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            running = new GameServer();
        }
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String prefix = String.format("/rest/%s/%s/%s/", setting("channel"), setting("serverVersion"),
                setting("appTitle") + setting("extraSign"));
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.startsWith(prefix) && path.endsWith(".do")) {
            body = answer(path.substring(prefix.length()),
                    query(exchange.getRequestURI().getRawQuery())).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = ("no such method: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String method, Map<String, String> q) throws UnsupportedEncodingException {
        String project = setting("channel") + setting("appTitle") + setting("extraSign") + setting("serverVersion");
        String appKey = setting("appKey");
        JSONObject obj = new JSONObject();
        switch (method) {
            case "login.do": {
                if (!signed(q, decoded(project + q.get("pport") + q.get("pword") + appKey))) {
                    return reply("1001", "sign error", null);
                }
                String[] account = accounts.get(q.get("pport"));
                if (account == null) {
                    account = new String[]{q.get("pword"), String.valueOf(10001 + accounts.size()), null};
                    accounts.put(q.get("pport"), account);
                } else if (!account[0].equals(q.get("pword"))) {
                    return reply("1002", "wrong password", null);
                }
                account[2] = UUID.randomUUID().toString();
                obj.put("uid", account[1]);
                obj.put("passport", q.get("pport"));
                obj.put("token", account[2]);
                obj.put("rzType", q.get("rzType"));
                JSONObject ext = new JSONObject();
                ext.put("sid", q.get("sid"));
                ext.put("adId", q.get("adId"));
                obj.put("ext", ext.toJSONString());
                return reply("0", "", obj);
            }
            case "createOrder.do": {
                if (!signed(q, project + q.get("cash") + q.get("shopId") + q.get("num") + q.get("prodNo") + appKey)) {
                    return reply("1001", "sign error", null);
                }
                String[] account = accounts.get(q.get("passport"));
                if (account == null || account[2] == null || !account[1].equals(q.get("uid"))) {
                    return reply("1003", "not logged in", null);
                }
                JSONObject ext = q.get("ext").isEmpty() ? new JSONObject() : JSON.parseObject(q.get("ext"));
                obj.put("orderNo", q.get("prodNo"));
                obj.put("shopId", q.get("shopId"));
                obj.put("num", q.get("num"));
                obj.put("cash", q.get("cash"));
                obj.put("payUrl", q.get("notifyUrl"));
                obj.put("shopName", ext.getString("shopName"));
                obj.put("currency", ext.getString("currency"));
                obj.put("virAmount", ext.getString("virAmount"));
                obj.put("ext", q.get("ext"));
                return reply("0", "", obj);
            }
            case "xinge_notify.do":
                if (!signed(q, URLDecoder.decode(project + appKey, "UTF-8"))) {
                    return reply("1001", "sign error", null);
                }
                pushTokens.put(q.get("mac"), q.get("token"));
                return reply("0", "", obj);
            case "queryHorsewarRoleInfo.do":
                if (!signed(q, URLDecoder.decode(q.get("sid") + q.get("uid") + appKey, "UTF-8"))) {
                    return reply("1001", "sign error", null);
                }
                obj.put("uid", q.get("uid"));
                obj.put("sid", q.get("sid"));
                return reply("0", "", obj);
            default:
                return reply("1404", "no such method: " + method, null);
        }
    }

    private String setting(String key) {
        return settings.getProperty(key);
    }

    private static JSONObject reply(String code, String msg, JSONObject obj) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("obj", obj);
        return reply;
    }

    /**
     * The login sign's text as the client decodes it: text that can't be URL-decoded stays as it is.
     */
    private static String decoded(String text) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static boolean signed(Map<String, String> q, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equals(q.get("sign"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A name given with no value reads as "".
     */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
