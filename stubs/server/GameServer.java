// A plain stand-in for the game's server, for local runs and tests: JDK only (com.sun.net.httpserver),
// each device's state kept in memory by token, idioms read from idioms.txt beside this file.
// Start: java stubs/server/GameServer.java [port]   (default 8360; binds the loopback address only)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The game's server stand-in: answers the app's API from in-memory state per device token. */
public class GameServer {
    static final int STAMINA_MAX = 10;
    static final int REFILL_SECONDS = 20 * 60;
    static final int QUESTIONS_PER_ROUND = 5;
    static final int JUDGE_QUESTIONS = 16;
    static final String[] LEVEL_NAMES = {"白丁", "童生", "秀才", "举人", "贡士", "进士", "探花", "榜眼", "状元", "翰林", "大学士"};
    static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "黄", "赵", "吴", "周"};
    static final String[] GIVEN = {"小明", "子涵", "浩然", "欣怡", "宇轩", "梓萱", "俊杰", "雨桐"};
    static final int BOARD_SIZE = 40;

    /** One device's state; public fields so tests can read and set them. */
    public static class Device {
        public int id;
        public String token, deviceId;
        public boolean isLogin;
        public String nickname = "", avatar = "", mobile = "";
        /** 0 new player's 0.3 yuan not taken, 1 taken, 2 withdrawn. */
        public int newGift;
        public long createtime, moneyExpire, lastFreshTime;
        public int gold, goldEarned;
        /** Withdrawable balance in fen (1/100 yuan): user/index userinfo.money. */
        public int moneyCents;
        /** Cash red packet from rounds in fen: idiom/index money. */
        public int cashCents;
        public int stamina = STAMINA_MAX;
        public boolean staminaGift;
        public int level = 1;
        /** Rounds done at the current level. */
        public int rounds;
        public int accumulatedTimes;
        public boolean roundOpen, roundRedpad, judgeOpen;
        public int judgeWins, judgeFails, doubleReports, adEvents;
        /** Epoch day the daily counts in finish belong to. */
        public long day;
        /** Daily counts per task type (tree3, idiom_judge3, idiom_extra3, turntable3, watch_video, box, ...). */
        public Map<String, Integer> finish = new HashMap<String, Integer>();
        public int signDays;
        public long lastSignDay = -10;
        public int boxTotal = 5;
        public long lastT1Day = -10;
        public int lastWeekRank;
        public boolean rankAwardClaimed;
        public List<Transfer> transfers = new ArrayList<Transfer>();
    }

    /** One withdrawal record (transfer/list). */
    public static class Transfer {
        public int cents, step;
        public long createtime;
    }

    /** Raw JSON text, embedded as is by the JSON helpers. */
    static final class Json {
        final String s;

        Json(String s) { this.s = s; }

        public String toString() { return s; }
    }

    private final int requestedPort;
    private final List<String> idioms;
    private final Map<String, Device> byToken = new HashMap<String, Device>();
    private final Map<String, Device> byDeviceId = new HashMap<String, Device>();
    private final Random random = new Random();
    private final SecureRandom tokenRandom = new SecureRandom();
    private final Map<Integer, byte[]> pngs = new HashMap<Integer, byte[]>();
    private HttpServer http;
    private int nextId = 1;
    public int adEvents;

    public GameServer(int port) {
        this.requestedPort = port;
        this.idioms = loadIdioms(System.getProperty("cyzqw.server.data", "stubs/server/idioms.txt"));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        GameServer s = new GameServer(port).start();
        System.out.println("GameServer listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort() + "/");
    }

    public GameServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Device device(String token) {
        return byToken.get(token);
    }

    static List<String> loadIdioms(String file) {
        List<String> out = new ArrayList<String>();
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String s = line.trim();
                if (s.length() == 4 && !s.startsWith("#") && distinct(s)) {
                    out.add(s);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("idiom data " + file, e);
        }
        if (out.isEmpty()) {
            throw new IllegalStateException("no idioms in " + file);
        }
        return out;
    }

    static boolean distinct(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.indexOf(s.charAt(i)) != i) return false;
        }
        return true;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.equals("banner.html")) {
                send(ex, 200, "text/html; charset=utf-8", banner().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort()) + "/";
            Map<String, String> p = params(ex);
            String reply;
            synchronized (this) {
                reply = api(path, p, base);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", fail("未知接口：" + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail("服务器错误").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query parameters, plus form fields of a url-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        if (body.size() > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        String headerToken = ex.getRequestHeaders().getFirst("token");
        if (!p.containsKey("token") && headerToken != null) {
            p.put("token", headerToken);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                p.put(k, v);
            }
        }
    }

    static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- API ----

    /** Answers one API call; null for an unknown path. */
    String api(String path, Map<String, String> p, String base) {
        long now = System.currentTimeMillis() / 1000;
        long today = LocalDate.now().toEpochDay();
        if (path.equals("user/device")) return userDevice(p, now, today);
        String token = p.get("token");
        Device d = token == null ? null : byToken.get(token);
        if (path.equals("ad/report")) {
            adEvents++;
            if (d != null) d.adEvents++;
            return ok(obj());
        }
        if (d == null) return known(path) ? fail("请先登录") : null;
        rollDay(d, today);
        refill(d, now);
        switch (path) {
            case "user/login":
                d.isLogin = true;
                if (d.nickname.isEmpty()) {
                    d.nickname = "成语玩家" + d.id;
                }
                d.avatar = base + "img/avatar.png";
                return ok(obj("token", d.token, "userinfo", userinfo(d)));
            case "user/index":
                return ok(obj("coupon_expire_time", d.createtime + 7 * 86400L, "userinfo", userinfo(d), "device", obj("gold", d.gold)));
            case "user/new_gift":
                if (d.newGift != 0) return fail("新人红包已领取");
                if (d.gold < 3000) return fail("金币满3000才能领取新人红包");
                d.newGift = 1;
                d.moneyCents += 30;
                return ok(obj("money", d.moneyCents / 100.0, "new_gift", d.newGift));
            case "user/gold2money": {
                int n = Math.min(intParam(p, "gold", d.gold), d.gold) / 10000;
                if (n <= 0) return fail("金币满10000才能兑换");
                d.gold -= n * 10000;
                d.moneyCents += n * 100;
                return ok(obj("money", d.moneyCents / 100.0, "gold", d.gold));
            }
            case "user/bind_mobile": {
                String m = p.get("mobile") == null ? "" : p.get("mobile").trim();
                if (!m.matches("1\\d{10}")) return fail("请输入正确的手机号");
                d.mobile = m;
                return ok(obj("mobile", m));
            }
            case "idiom/index":
                return ok(index(d, base, today));
            case "idiom/level_config": {
                List<Object> levels = new ArrayList<Object>();
                for (int i = 0; i < LEVEL_NAMES.length; i++) {
                    levels.add(obj("img", base + "img/level" + i + ".png", "name", LEVEL_NAMES[i], "times", levelTimes(i)));
                }
                return ok(arr(levels));
            }
            case "idiom/question":
                return question(d, now);
            case "idiom/idiom":
                return roundReward(d, intParam(p, "is_double", 0) == 1);
            case "idiom/upgrade":
                if (d.level + 2 >= LEVEL_NAMES.length) return fail("已是最高官阶");
                if (d.rounds < levelTimes(d.level)) return fail("再通过" + (levelTimes(d.level) - d.rounds) + "关才能升级");
                d.level++;
                d.rounds = 0;
                return ok(obj("idiom_level", d.level, "name", LEVEL_NAMES[d.level], "level_img", base + "img/level" + d.level + ".png"));
            case "idiom/judge_question":
                return judgeQuestions(d);
            case "idiom/judge":
                return judge(d, intParam(p, "success", 0) == 1);
            case "idiom/report":
                return report(d, p, today);
            case "idiom/new_gift":
                if (d.staminaGift) return fail("新人体力已领取");
                d.staminaGift = true;
                d.stamina += 5;
                return ok(obj("stamina", d.stamina));
            case "idiom/extra":
                if (count(d, "idiom_extra3") >= limit(d, "idiom_extra3")) return fail("今日看视频加体力次数已用完，明天再来吧！");
                inc(d, "idiom_extra3");
                d.stamina += 2;
                return ok(obj("stamina", d.stamina, "finish", count(d, "idiom_extra3")));
            case "idiom/rank_list":
                return rankList(d, base, intParam(p, "pageno", 1), intParam(p, "pagesize", 15));
            case "idiom/rank_award": {
                if (d.rankAwardClaimed) return fail("上周奖励已领取");
                int reward = rankReward(d.lastWeekRank);
                d.rankAwardClaimed = true;
                d.gold += reward;
                d.goldEarned += reward;
                return ok(obj("reward", reward, "gold", d.gold));
            }
            case "transfer/create":
                return transfer(d, intParam(p, "type", 0), now, today);
            case "transfer/list": {
                List<Object> rows = new ArrayList<Object>();
                for (int i = d.transfers.size() - 1; i >= 0; i--) {
                    Transfer t = d.transfers.get(i);
                    rows.add(obj("money", yuan(t.cents), "createtime", t.createtime, "step", t.step));
                }
                return ok(arr(rows));
            }
            case "transfer/redpad": {
                if (d.cashCents <= 0) return fail("暂无可提现的现金红包");
                record(d, d.cashCents, now, 6);
                d.cashCents = 0;
                return ok(obj());
            }
            case "egg/report": {
                String type = "egg_" + (p.get("type") == null ? "" : p.get("type"));
                inc(d, type);
                return ok(obj("finish", count(d, type)));
            }
            default:
                return null;
        }
    }

    private static boolean known(String path) {
        return path.startsWith("user/") || path.startsWith("idiom/") || path.startsWith("transfer/") || path.startsWith("egg/");
    }

    private String userDevice(Map<String, String> p, long now, long today) {
        String id = p.get("device") == null ? "" : p.get("device").trim();
        if (id.isEmpty()) return fail("缺少设备号");
        Device d = byDeviceId.get(id);
        boolean isNew = d == null;
        if (isNew) {
            d = new Device();
            d.id = nextId++;
            d.deviceId = id;
            byte[] b = new byte[16];
            tokenRandom.nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) {
                t.append(String.format("%02x", x & 0xff));
            }
            d.token = t.toString();
            d.createtime = now;
            d.moneyExpire = now + 30 * 86400L;
            d.lastFreshTime = now;
            d.day = today;
            d.lastWeekRank = 1 + (d.id - 1) % 5;
            byDeviceId.put(id, d);
            byToken.put(d.token, d);
        }
        rollDay(d, today);
        refill(d, now);
        return ok(obj("token", d.token, "is_new", isNew ? 1 : 0, "is_login", d.isLogin ? 1 : 0, "idiom_new_gift", d.staminaGift ? 1 : 0,
                "watch_video", count(d, "watch_video"), "box", count(d, "box"), "box_total", d.boxTotal,
                "lottery", count(d, "turntable3")));
    }

    private static Json userinfo(Device d) {
        return obj("id", d.id, "nickname", d.nickname, "avatar", d.avatar, "money", yuan(d.moneyCents), "token", d.token,
                "mobile", d.mobile, "new_gift", d.newGift, "createtime", d.createtime);
    }

    private Json index(Device d, String base, long today) {
        List<Object> list = new ArrayList<Object>();
        int staminaTotal = Math.max(STAMINA_MAX, d.stamina);
        list.add(task("idiom3", staminaTotal, staminaTotal - d.stamina, 0));
        list.add(task("idiom_extra3", limit(d, "idiom_extra3"), count(d, "idiom_extra3"), 0));
        list.add(task("tree3", limit(d, "tree3"), count(d, "tree3"), 0));
        list.add(task("idiom_judge3", limit(d, "idiom_judge3"), count(d, "idiom_judge3"), 0));
        list.add(task("sign3", 7, streak(d, today), d.lastSignDay == today ? 0 : 1));
        list.add(task("turntable3", limit(d, "turntable3"), count(d, "turntable3"), 0));
        return obj("createtime", d.createtime, "money_expire", d.moneyExpire, "accumulated_times", d.accumulatedTimes,
                "last_fresh_time", d.lastFreshTime, "level_img", base + "img/level" + d.level + ".png", "gold", d.gold,
                "idiom_level", d.level, "money", yuan(d.cashCents), "total", d.transfers.size(), "list", list);
    }

    private static Json task(String type, int total, int finish, int canSign) {
        return obj("type", type, "total", total, "finish", finish, "canSign", canSign);
    }

    private String question(Device d, long now) {
        if (d.stamina <= 0) return fail("体力不足，看视频可以补充体力");
        if (d.stamina >= STAMINA_MAX) {
            d.lastFreshTime = now;
        }
        d.stamina--;
        d.roundOpen = true;
        d.roundRedpad = (d.accumulatedTimes + 1) % 3 == 0;
        List<String> pick = new ArrayList<String>(idioms);
        Collections.shuffle(pick, random);
        List<Object> qs = new ArrayList<Object>();
        for (int i = 0; i < QUESTIONS_PER_ROUND; i++) {
            String idiom = pick.get(i % pick.size());
            String answer = String.valueOf(idiom.charAt(random.nextInt(4)));
            LinkedHashSet<String> cands = new LinkedHashSet<String>();
            cands.add(answer);
            while (cands.size() < 8) {
                cands.add(otherChar(idiom));
            }
            List<String> chars = new ArrayList<String>(cands);
            Collections.shuffle(chars, random);
            qs.add(obj("idiom", idiom, "answer", answer, "string", chars));
        }
        return ok(obj("times", d.rounds, "next_level_times", levelTimes(d.level), "is_redpad", d.roundRedpad, "questions", qs));
    }

    /** A character of some idiom that the given idiom does not hold. */
    private String otherChar(String idiom) {
        while (true) {
            String s = idioms.get(random.nextInt(idioms.size()));
            char c = s.charAt(random.nextInt(4));
            if (idiom.indexOf(c) < 0) return String.valueOf(c);
        }
    }

    private String roundReward(Device d, boolean dbl) {
        if (!d.roundOpen) return fail("请先开始答题");
        d.roundOpen = false;
        d.accumulatedTimes++;
        d.rounds++;
        if (d.roundRedpad) {
            int cents = 30 * (dbl ? 2 : 1);
            d.cashCents += cents;
            return ok(obj("amount", cents / 100.0, "rt", 1, "total_amount", d.cashCents / 100.0));
        }
        int gold = (40 + 10 * d.level) * (dbl ? 2 : 1);
        d.gold += gold;
        d.goldEarned += gold;
        return ok(obj("amount", gold, "rt", 0, "total_amount", d.gold));
    }

    private String judgeQuestions(Device d) {
        if (count(d, "idiom_judge3") >= limit(d, "idiom_judge3")) return fail("今日答题次数已用完，明天再来!");
        inc(d, "idiom_judge3");
        d.judgeOpen = true;
        List<String> pick = new ArrayList<String>(idioms);
        Collections.shuffle(pick, random);
        List<Object> qs = new ArrayList<Object>();
        for (int i = 0; i < JUDGE_QUESTIONS; i++) {
            String idiom = pick.get(i % pick.size());
            qs.add(obj("question", idiom, "answer", String.valueOf(idiom.charAt(random.nextInt(4))), "tips", otherChar(idiom)));
        }
        return ok(arr(qs));
    }

    /** A won true-or-false round pays 100 gold and a stamina point by turns (gold 0 = the stamina point). */
    private String judge(Device d, boolean success) {
        if (!success) {
            d.judgeOpen = false;
            d.judgeFails++;
            return ok(obj());
        }
        if (!d.judgeOpen) return fail("请先开始答题");
        d.judgeOpen = false;
        d.judgeWins++;
        int gold = 0;
        if (d.judgeWins % 2 == 1) {
            gold = 100;
            d.gold += gold;
            d.goldEarned += gold;
        } else {
            d.stamina++;
        }
        return ok(obj("gold", gold));
    }

    private String report(Device d, Map<String, String> p, long today) {
        String type = p.get("type") == null ? "" : p.get("type").trim();
        if (type.isEmpty()) return fail("缺少任务类型");
        int gold = Math.max(0, intParam(p, "gold", 0));
        boolean dbl = intParam(p, "is_double", 0) == 1;
        int finish;
        if (type.equals("sign3")) {
            if (d.lastSignDay == today) return fail("今天已经签到过了");
            d.signDays = streak(d, today) + 1;
            d.lastSignDay = today;
            finish = d.signDays;
        } else {
            // a doubling report pays the bonus of an event already counted
            if (!dbl) {
                int lim = limit(d, type);
                if (lim >= 0 && count(d, type) >= lim) return fail("今日次数已用完，明天再来吧！");
                inc(d, type);
            }
            finish = count(d, type);
        }
        if (dbl) d.doubleReports++;
        d.gold += gold;
        d.goldEarned += gold;
        return ok(obj("gold", d.gold, "finish", finish));
    }

    private String rankList(Device d, String base, int pageno, int pagesize) {
        int size = Math.max(1, pagesize);
        int from = (Math.max(1, pageno) - 1) * size;
        List<Object> rows = new ArrayList<Object>();
        int userRank = 1;
        for (int i = 0; i < BOARD_SIZE; i++) {
            int gold = boardGold(i);
            if (gold > d.goldEarned) {
                userRank++;
            }
            if (i >= from && i < from + size) {
                rows.add(obj("rank", i + 1, "nickname", SURNAMES[i % SURNAMES.length] + GIVEN[(i * 3) % GIVEN.length],
                        "avatar", base + "img/avatar" + (i % 5) + ".png", "gold", gold));
            }
        }
        return ok(obj("rank_list", rows, "user", obj("rank", userRank, "gold", d.goldEarned),
                "last_week", obj("rank", d.lastWeekRank, "reward", rankReward(d.lastWeekRank), "status", d.rankAwardClaimed ? 0 : 1)));
    }

    private static int boardGold(int i) {
        return 60000 - i * 1400;
    }

    private static int rankReward(int rank) {
        return rank == 1 ? 3000 : rank == 2 ? 2000 : rank == 3 ? 1000 : 500;
    }

    /** Withdrawal types: 1 = 0.3 yuan (once a day), 2 = 20, 3 = 30, 5 = 1, 6 = 50 yuan. */
    private String transfer(Device d, int type, long now, long today) {
        int cents = type == 1 ? 30 : type == 2 ? 2000 : type == 3 ? 3000 : type == 5 ? 100 : type == 6 ? 5000 : 0;
        if (cents == 0) return fail("提现金额有误");
        if (type == 1 && d.lastT1Day == today) return fail("今日你已提现过啦，明天再来！");
        if (d.moneyCents < cents) return fail("余额不足，还差" + yuan(cents - d.moneyCents) + "元");
        d.moneyCents -= cents;
        record(d, cents, now, 2);
        if (type == 1) {
            d.lastT1Day = today;
            if (d.newGift == 1) {
                d.newGift = 2;
            }
        }
        return ok(obj("money", yuan(d.moneyCents), "amount", cents / 100.0));
    }

    private static void record(Device d, int cents, long now, int step) {
        Transfer t = new Transfer();
        t.cents = cents;
        t.createtime = now;
        t.step = step;
        d.transfers.add(t);
    }

    // ---- state rules ----

    static int levelTimes(int level) {
        return 2 * level + 1;
    }

    /** Daily limit of a counted task type, -1 when unlimited. */
    static int limit(Device d, String type) {
        switch (type) {
            case "tree3":
            case "idiom_judge3":
                return 3;
            case "idiom_extra3":
                return 5;
            case "watch_video":
                return 10;
            case "turntable3":
                return 100;
            case "box":
                return d.boxTotal;
            default:
                return -1;
        }
    }

    static int count(Device d, String type) {
        Integer n = d.finish.get(type);
        return n == null ? 0 : n;
    }

    static void inc(Device d, String type) {
        d.finish.put(type, count(d, type) + 1);
    }

    /** Daily counts start again on a new day. */
    static void rollDay(Device d, long today) {
        if (d.day != today) {
            d.finish.clear();
            d.day = today;
        }
    }

    /** Stamina below the maximum gains one point every 20 minutes after last_fresh_time. */
    static void refill(Device d, long now) {
        if (d.stamina >= STAMINA_MAX) return;
        long k = (now - d.lastFreshTime) / REFILL_SECONDS;
        if (k > 0) {
            d.stamina = (int) Math.min(STAMINA_MAX, d.stamina + k);
            d.lastFreshTime = d.stamina >= STAMINA_MAX ? now : d.lastFreshTime + k * REFILL_SECONDS;
        }
    }

    /** Days signed in the current 7-day streak: broken by a missed day, restarted after 7. */
    static int streak(Device d, long today) {
        if (d.lastSignDay == today || (d.lastSignDay == today - 1 && d.signDays < 7)) return d.signDays;
        return 0;
    }

    // ---- JSON, page, image ----

    static String ok(Object data) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":" + val(data) + "}";
    }

    static String fail(String msg) {
        return "{\"code\":0,\"msg\":" + q(msg) + "}";
    }

    /** A JSON object from key/value pairs: Strings are quoted, lists become arrays, Json is embedded. */
    static Json obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (i > 0) {
                b.append(',');
            }
            b.append(q((String) kv[i])).append(':').append(val(kv[i + 1]));
        }
        return new Json(b.append('}').toString());
    }

    static Json arr(List<?> items) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                b.append(',');
            }
            b.append(val(items.get(i)));
        }
        return new Json(b.append(']').toString());
    }

    static String val(Object v) {
        if (v == null) return "null";
        if (v instanceof String) return q((String) v);
        if (v instanceof List) return arr((List<?>) v).s;
        return v.toString();
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private synchronized String banner() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成语闯关活动</title></head><body>"
                + "<h2>成语闯关活动</h2><p>每天答题、签到、转盘都能领金币，10000金币可兑换1元。</p>"
                + "<p>已注册设备：" + byToken.size() + "</p></body></html>";
    }

    /** An 8x8 solid PNG whose colour follows the image name. */
    private synchronized byte[] png(String name) throws IOException {
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        byte[] cached = pngs.get(rgb);
        if (cached != null) return cached;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw.toByteArray());
        dz.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(data, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(data, "IDAT", z.toByteArray());
        chunk(data, "IEND", new byte[0]);
        pngs.put(rgb, out.toByteArray());
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
