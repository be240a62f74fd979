/* Stand-in for the game server and the log host (a game's server is not rebuilt): one HTTP server on
 * 127.0.0.1. Game paths speak the app's protocol: the Authorization header carries the request's AES
 * key, the body and the {code, data} reply are encrypted with it; what it cannot read is refused.
 * It keeps in memory what the jobs' results depend on; its fixed content comes from content.json. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes each request by path prefix: /files/ serves generated bytes in 16 KB pieces with a 100 ms
 * pause after each, and /log/ takes plain JSON and either derives a uid from the deviceId hash or
 * appends the body to events. Every other path goes through the synchronized answer method, whose
 * null result becomes code 201 and whose runtime exception becomes 500. Only /play/login, /ad/adc
 * and /dic/stad work without a known openid; login maps the code's hash to an openid and creates
 * that user once. Other paths first replay stamina recovery, and the public lists record paths,
 * events and chat messages.
 */
public class GameServer {
    private static final int STRENGTH_LIMIT = 10, STRENGTH_SECONDS = 60, GAME_COST = 2, AD_STRENGTH = 2;

    /** What the server keeps of one user. */
    public static class User {
        public String openid, nickName, code;
        public int coin, money, sentiment, score, strength = STRENGTH_LIMIT, times = 3, rate = 60;
        public long strengthAt = System.currentTimeMillis();
        public boolean hotStart = true, tableScreen = true;
        public LocalDate piggyBankDay, startedGameDay;
        public final Set<String> openedPackets = new HashSet<>();
        public final Map<Integer, LocalDate> withdrawnDays = new HashMap<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final JsonObject content;
    private final HttpServer server;
    public final Map<String, User> users = new HashMap<>();
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public int updateVersion;
    private int nextMessageId = 1, chatStep;

    public GameServer(int port) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("content.json")) {
            content = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        updateVersion = content.getAsJsonObject("update").get("newVersionNumber").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts the server on the port of the baseUrl setting, or on a free one, and points the app's
     * settings (baseUrl, logUrl) at it.
     */
    public static GameServer startForApp() throws IOException {
        GameServer server = new GameServer(new java.net.URL(System.getProperty("baseUrl", "http://127.0.0.1:0")).getPort());
        System.setProperty("baseUrl", server.url());
        System.setProperty("logUrl", server.url() + "/log");
        return server;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] file = file(path.substring(7));
            if (file == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            // sent in pieces, a tenth of a second apart, so a download takes its time
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = 0; at < file.length; at += 16384) {
                    out.write(file, at, Math.min(16384, file.length - at));
                    out.flush();
                    sleep(100);
                }
            }
            return;
        }
        if (path.startsWith("/log/")) {
            JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (path.equals("/log/device")) {
                reply.addProperty("uid", "uid-" + Math.abs(request.get("deviceId").getAsString().hashCode()));
                reply.addProperty("provinceId", "440000");
                reply.addProperty("cname", "深圳市");
            } else {
                events.add(request);
                reply.addProperty("code", 200);
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] key;
        JsonObject request;
        try {
            key = Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("Authorization"));
            request = new JsonParser().parse(new String(crypt(Cipher.DECRYPT_MODE, key,
                    Base64.getDecoder().decode(body)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "unreadable request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        paths.add(path);
        JsonObject reply = new JsonObject();
        try {
            JsonElement data = answer(path, request);
            reply.addProperty("code", data == null ? 201 : 200);
            reply.add("data", data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
        }
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, key, reply.toString().getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, Base64.getEncoder().encode(encrypted));
    }

    private static byte[] crypt(int mode, byte[] key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] file(String name) {
        if (name.equals("family.json")) {
            JsonArray script = new JsonArray();
            int id = 1;
            for (JsonElement line : content.getAsJsonArray("family")) {
                JsonObject message = line.getAsJsonObject().deepCopy();
                message.addProperty("id", String.valueOf(id++));
                script.add(message);
            }
            return script.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".apk")) {
            byte[] apk = new byte[256 * 1024];
            apk[0] = 'P';
            apk[1] = 'K';
            return apk;
        }
        return null;
    }

    private User user(JsonObject request) {
        JsonElement openid = request.get("openid");
        return openid == null ? null : users.get(openid.getAsString());
    }

    private String str(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Stamina recovers one point each STRENGTH_SECONDS up to the limit. */
    private void recover(User user) {
        long now = System.currentTimeMillis();
        while (user.strength < STRENGTH_LIMIT && now - user.strengthAt >= STRENGTH_SECONDS * 1000L) {
            user.strength++;
            user.strengthAt += STRENGTH_SECONDS * 1000L;
        }
        if (user.strength >= STRENGTH_LIMIT) {
            user.strengthAt = now;
        }
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("openid", user.openid);
        info.addProperty("nickName", user.nickName);
        info.addProperty("userIcon", "");
        info.addProperty("coin", user.coin);
        info.addProperty("money", user.money);
        info.addProperty("sentiment", user.sentiment);
        info.addProperty("times", user.times);
        info.addProperty("rate", user.rate);
        info.addProperty("codeURL", url() + "/invite?code=" + user.openid);
        info.addProperty("isHotStart", user.hotStart);
        info.addProperty("isTableScreen", user.tableScreen);
        info.addProperty("delayTime", 1000);
        return info;
    }

    private JsonObject message(int type, String content, String nickName, String openid) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(nextMessageId++));
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("nickName", nickName);
        message.addProperty("userIcon", "");
        message.addProperty("openid", openid);
        messages.add(message);
        return message;
    }

    private List<String> bots() {
        List<String> names = new ArrayList<>();
        content.getAsJsonArray("bots").forEach(name -> names.add(name.getAsString()));
        return names;
    }

    /** Everyone's ranking entries: the bots with fixed values, then each user, by the given value. */
    private JsonArray ranking(String valueName, User own, int ownValue, int[] ownRank) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> bots = bots();
        for (int i = 0; i < bots.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("nickName", bots.get(i));
            row.addProperty("icon", "");
            row.addProperty(valueName, (bots.size() - i) * 20);
            rows.add(row);
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("nickName", own.nickName);
        mine.addProperty("icon", "");
        mine.addProperty(valueName, ownValue);
        rows.add(mine);
        rows.sort((a, b) -> b.get(valueName).getAsInt() - a.get(valueName).getAsInt());
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rankingNum", i + 1);
            ranked.add(rows.get(i));
        }
        ownRank[0] = rows.indexOf(mine) + 1;
        return ranked;
    }

    private synchronized JsonElement answer(String path, JsonObject request) {
        if (path.equals("/play/login")) {
            String code = str(request, "code");
            if (code.isEmpty()) return null;
            String openid = "o" + Integer.toHexString(code.hashCode());
            User user = users.get(openid);
            if (user == null) {
                user = new User();
                user.openid = openid;
                user.nickName = "微信用户" + openid.substring(openid.length() - 4);
                users.put(openid, user);
            }
            user.code = code;
            return userInfo(user);
        }
        if (path.equals("/ad/adc") || path.equals("/dic/stad")) {
            return new JsonObject();
        }
        User user = user(request);
        if (user == null) return null;
        recover(user);
        switch (path) {
            case "/play/userInfo":
                return userInfo(user);
            case "/play/hb/msgs": {
                JsonObject chat = content.getAsJsonArray("chat").get(chatStep % 5).getAsJsonObject();
                message(chat.get("type").getAsInt(), chat.get("content").getAsString(), bots().get(chatStep++ % 25), "bot");
                String lastId = str(request, "lastMsgId");
                JsonArray records = new JsonArray();
                for (JsonObject message : messages) {
                    if (lastId.isEmpty() || Integer.parseInt(message.get("id").getAsString()) > Integer.parseInt(lastId)) {
                        records.add(message);
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("lastMsgId", messages.get(messages.size() - 1).get("id").getAsString());
                page.add("records", records);
                return page;
            }
            case "/play/hb/msg": {
                JsonObject sent = message(request.get("type").getAsInt(), str(request, "content"), user.nickName, user.openid);
                JsonObject reply = new JsonObject();
                reply.add("id", sent.get("id"));
                return reply;
            }
            case "/play/hb/mFamiliyMsg": {
                JsonObject reply = new JsonObject();
                reply.addProperty("url", url() + "/files/family.json");
                return reply;
            }
            case "/play/hb/sysMsgs":
                return content.get("sysMsgs");
            case "/play/hb/redpackage": {
                String messageId = str(request, "messageId");
                if (messageId.isEmpty() || !user.openedPackets.add(messageId)) return null;
                int coin = 100 + Math.abs(messageId.hashCode()) % 100, money = coin / 5;
                user.coin += coin;
                user.money += money;
                JsonArray earners = new JsonArray();
                List<String> bots = bots();
                for (int i = 0; i < 5; i++) {
                    JsonObject earner = new JsonObject();
                    earner.addProperty("nickName", bots.get(i));
                    earner.addProperty("userIcon", "");
                    earner.addProperty("coin", String.valueOf(60 + i * 30));
                    earner.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
                    earners.add(earner);
                }
                JsonObject reply = new JsonObject();
                reply.add("userList", earners);
                reply.addProperty("mycoin", String.valueOf(coin));
                reply.addProperty("earnRate", user.rate + "%");
                reply.addProperty("remainCoin", user.coin);
                reply.addProperty("remainMoney", String.format("%.2f", user.money / 100f));
                reply.addProperty("info", "红包券已存入余额");
                reply.addProperty("remainPoints", user.money);
                return reply;
            }
            case "/play/hb/sentimentClick":
                user.sentiment++;
                return gson.toJsonTree("ok");
            case "/play/hb/pushMsgs":
                return content.get("pushMsgs");
            case "/play/stranking": {
                int[] rank = new int[1];
                JsonArray rows = ranking("sentiment", user, user.sentiment, rank);
                JsonObject own = rows.get(rank[0] - 1).getAsJsonObject();
                JsonObject reply = new JsonObject();
                reply.addProperty("message", "再获得" + Math.max(0, 500 - user.sentiment) + "人气值即可提升红包收益");
                reply.add("ownRanking", own);
                reply.add("stRankings", rows);
                return reply;
            }
            case "/play/answer/config": {
                JsonObject config = new JsonObject();
                config.addProperty("downTime", LocalTime.MAX.toSecondOfDay() - LocalTime.now().toSecondOfDay());
                config.addProperty("remailTime", user.strength >= STRENGTH_LIMIT ? 0
                        : STRENGTH_SECONDS - (int) ((System.currentTimeMillis() - user.strengthAt) / 1000));
                config.addProperty("strength", user.strength);
                config.addProperty("strengthExertion", GAME_COST);
                config.addProperty("strengthLimit", STRENGTH_LIMIT);
                config.addProperty("strengthTime", STRENGTH_SECONDS);
                config.addProperty("totalBonus", 20000);
                return config;
            }
            case "/play/answer/listRanking": {
                boolean last = str(request, "type").equals("2");
                int[] rank = new int[1];
                JsonArray rows = ranking("integralNum", user, last ? 0 : user.score, rank);
                for (JsonElement row : rows) {
                    int number = row.getAsJsonObject().get("rankingNum").getAsInt();
                    row.getAsJsonObject().addProperty("rewardMoney", number == 1 ? 5000 : number == 2 ? 3000 : number == 3 ? 2000 : number <= 10 ? 500 : 0);
                }
                JsonObject own = rows.get(rank[0] - 1).getAsJsonObject().deepCopy();
                if (last) own.addProperty("rankingNum", 0);
                JsonObject reply = new JsonObject();
                reply.add("answerRanking", rows);
                reply.add("ownRanking", own);
                return reply;
            }
            case "/play/answer/strength": {
                user.strength = Math.min(STRENGTH_LIMIT, user.strength + AD_STRENGTH);
                JsonObject reply = new JsonObject();
                reply.addProperty("strength", user.strength);
                reply.addProperty("winStrength", AD_STRENGTH);
                return reply;
            }
            case "/play/answer/rewards": {
                JsonObject reply = new JsonObject();
                reply.add("answerRewards", content.get("rewards"));
                return reply;
            }
            case "/play/answer/questions": {
                if (user.strength < GAME_COST) return null;
                if (user.strength >= STRENGTH_LIMIT) user.strengthAt = System.currentTimeMillis();
                user.strength -= GAME_COST;
                JsonObject reply = new JsonObject();
                reply.add("questions", content.get("questions"));
                reply.addProperty("strength", user.strength);
                return reply;
            }
            case "/play/answer/answer": {
                JsonObject question = content.getAsJsonArray("questions").get(request.get("index").getAsInt()).getAsJsonObject();
                int points = question.get("answerId").getAsInt() == request.get("answerId").getAsInt() ? 10 : 0;
                user.score += points;
                JsonObject reply = new JsonObject();
                reply.addProperty("integralNum", points);
                reply.addProperty("strength", user.strength);
                reply.addProperty("totalIntegralNum", user.score);
                return reply;
            }
            case "/play/rule":
                return content.get("rule");
            case "/play/piggybank/win": {
                if (LocalDate.now().equals(user.piggyBankDay)) return null;
                user.piggyBankDay = LocalDate.now();
                user.coin += 200;
                user.money += 50;
                JsonObject reply = new JsonObject();
                reply.addProperty("coin", user.coin);
                reply.addProperty("money", user.money);
                return reply;
            }
            case "/play/piggybank/config": {
                JsonObject reply = new JsonObject();
                reply.addProperty("received", LocalDate.now().equals(user.piggyBankDay));
                return reply;
            }
            case "/play/withdrawal/config": {
                JsonArray options = new JsonArray();
                for (JsonElement element : content.getAsJsonArray("withdrawals")) {
                    JsonObject option = element.getAsJsonObject().deepCopy();
                    boolean done = LocalDate.now().equals(user.withdrawnDays.get(option.get("id").getAsInt()));
                    option.addProperty("status", done ? 2 : 1);
                    option.addProperty("canWithDraw", !done);
                    if (done) option.addProperty("countDownTime", "明日再来");
                    options.add(option);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("id", 1);
                reply.add("withdrawals", options);
                return reply;
            }
            case "/play/withdrawal/withdrawal": {
                int id = request.get("withdrawalId").getAsInt();
                for (JsonElement element : content.getAsJsonArray("withdrawals")) {
                    JsonObject option = element.getAsJsonObject();
                    int money = option.get("money").getAsInt();
                    if (option.get("id").getAsInt() == id && money <= user.money
                            && !LocalDate.now().equals(user.withdrawnDays.get(id))) {
                        user.money -= money;
                        user.withdrawnDays.put(id, LocalDate.now());
                        JsonObject record = new JsonObject();
                        record.addProperty("withdrawalNum", money);
                        record.addProperty("ts", System.currentTimeMillis());
                        record.addProperty("message", "提现成功");
                        user.withdrawals.add(0, record);
                        return new JsonObject();
                    }
                }
                return null;
            }
            case "/play/withdrawal/withdrawalhis": {
                JsonArray history = new JsonArray();
                user.withdrawals.forEach(history::add);
                return history;
            }
            case "/play/update/config": {
                JsonObject update = content.getAsJsonObject("update").deepCopy();
                update.addProperty("newVersionNumber", updateVersion);
                update.addProperty("downUrl", url() + "/files/update.apk");
                return update;
            }
            default:
                return null;
        }
    }
}
