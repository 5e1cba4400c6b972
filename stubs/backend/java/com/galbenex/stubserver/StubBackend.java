/*
 * Serves every request through one handler: GETs under /img/, /uploads/ and /page/news/ are
 * answered as files, and all other requests have their query, JSON, form or multipart parameters
 * read first. Then, under the instance lock, each request is checked against the test failure
 * switches and dispatched by path to a route method that reads or changes the in-memory users,
 * orders and seed lists. The result passes through any registered change and is written back as
 * JSON by the built-in writer. Tokens are added only by user/login, so a token works only on the
 * running instance that issued it.
 */
package com.galbenex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app talks to, which cannot be had here:
 * <ul>
 * <li>the REST host BaseUrlConstant.API_HOST_ZDL, used by every UrlConstant entry but ZDL_GET_ADDRESS;</li>
 * <li>the REST host BaseUrlConstant.API_HOST_AUCTION, used by ZDL_GET_ADDRESS
 * (/api/v1/public/city/get_city_by_pid);</li>
 * <li>the SMS gateway: sign-in codes are printed on this program's console instead of being sent.</li>
 * </ul>
 * Both hosts' paths are answered on one port of 127.0.0.1. All state is kept in memory, seeded at start
 * (brands, news, providers, banners, cities) and when a user signs in for the first time (a brand
 * cooperation, orders, pay logs, a bank card, a withdrawal). Images are solid-colour PNG placeholders
 * served at /img/&lt;name&gt;.png; uploads are served at /uploads/&lt;name&gt;.
 * <p>
 * Alone: {@code java stubs/backend/java/com/galbenex/stubserver/StubBackend.java [port]} (default 8686).
 * In tests: {@code StubBackend b = StubBackend.start(0); b.port(); ... b.stop();}
 * <p>
 * Answers are HTTP 200 with {"code":200,"msg":...,"data":...}; bad input gives another code with a msg
 * saying what is wrong; a missing or unknown token on an endpoint that acts for the signed-in user gives
 * HTTP 401. Parameters are read from the query string, a JSON body, a form body or multipart fields.
 */
public class StubBackend {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final long CODE_MILLIS = 5 * 60 * 1000L;
    private static final long ACCESS_KEY_MILLIS = 10 * 60 * 1000L;
    /** Wallet balance (yuan) of a user when first signed in. */
    private static final int START_BALANCE = 12000;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern BRAND_ID = Pattern.compile("/brand/(-?\\d+)");
    private static final Pattern NEWS_ID = Pattern.compile("/news/(-?\\d+)");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
    private static final Pattern RANGE = Pattern.compile("(\\d+(?:\\.\\d+)?)?(-)?(\\d+(?:\\.\\d+)?)?");
    private static final List<String> AUTH_PREFIXES = Arrays.asList("/user/", "/order/", "/pay_log/", "/bankcard/",
            "/cashDraws/", "/brand_cooperate/", "/images/", "/brand/orderInfo", "/brand/follow_footmark", "/brand/cooperate");
    private static final List<String> ORDER_INTERNALS = Arrays.asList("at", "updated", "logs", "goods", "inventory", "services");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Integer> images = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Map<String, Object[]> uploads = new HashMap<>();

    private final List<Map<String, Object>> brandTypes = new ArrayList<>();
    private final List<Map<String, Object>> labels = new ArrayList<>();
    private final List<Map<String, Object>> brands = new ArrayList<>();
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> providerTypes = new ArrayList<>();
    private final List<Map<String, Object>> providerSubTypes = new ArrayList<>();
    private final List<Map<String, Object>> providers = new ArrayList<>();
    private final List<Map<String, Object>> provinces = new ArrayList<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Object[]> accessKeys = new HashMap<>();
    private final Map<String, Map<String, Object>> lastParams = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Set<String> failNext = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private final Map<String, UnaryOperator<Object>> changes = new HashMap<>();
    private int nextUserId = 1001;
    private int nextId = 1;

    private static final class User {
        int id;
        String mobile;
        String nickname;
        String avatar;
        int sex;
        int balance;
        Map<String, Object> card;
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Integer> follows = new ArrayList<>();
        final List<Integer> footprints = new ArrayList<>();
        final Set<Integer> providerFollows = new LinkedHashSet<>();
    }

    /** An answer other than success: code 401 goes out as HTTP 401, the others as HTTP 200. */
    private static final class Bad extends RuntimeException {
        final int code;

        Bad(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("StubBackend listening on http://127.0.0.1:" + backend.port());
    }

    public static StubBackend start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StubBackend(port);
    }

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubBackend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- read access for tests

    /** The latest code made for this mobile by public/sms/code, used or not; null if none. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The parameters of the latest request to a path such as "/api/v1/provider/settle"; null if none. */
    public synchronized Map<String, Object> lastParams(String path) {
        Map<String, Object> p = lastParams.get(path);
        return p == null ? null : new LinkedHashMap<>(p);
    }

    /** id, mobile, nickname, sex, avatar and account_money (the wallet balance) of a user; null if none. */
    public synchronized Map<String, Object> user(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : with(userView(u), "account_money", u.balance);
    }

    public synchronized boolean followsBrand(String mobile, int brandId) {
        User u = byMobile(mobile);
        return u != null && u.follows.contains(brandId);
    }

    public synchronized boolean followsProvider(String mobile, int providerId) {
        User u = byMobile(mobile);
        return u != null && u.providerFollows.contains(providerId);
    }

    /** A user's withdrawals, newest first (money, status 1 failed / 2 pending / 3 done, bank fields). */
    public synchronized List<Map<String, Object>> withdrawals(String mobile) {
        User u = byMobile(mobile);
        return copies(u == null ? Collections.<Map<String, Object>>emptyList() : u.withdrawals);
    }

    /** A user's brand cooperations (orders), newest first, with the fields brand/cooperate stores. */
    public synchronized List<Map<String, Object>> orders(String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        User u = byMobile(mobile);
        if (u != null) {
            for (Map<String, Object> o : newestFirst(u.orders)) {
                Map<String, Object> v = new LinkedHashMap<>(o);
                v.keySet().removeAll(ORDER_INTERNALS);
                v.put("createdAt", fmt((LocalDateTime) o.get("at")));
                out.add(v);
            }
        }
        return out;
    }

    /** Accepted submissions of brand/consult, brand/settle or provider/settle, by path such as "/api/v1/brand/settle". */
    public synchronized List<Map<String, Object>> records(String path) {
        return copies(records.getOrDefault(path, Collections.<Map<String, Object>>emptyList()));
    }

    // ---------------------------------------------------------------- changes for tests

    /** Makes the next request to a path such as "/api/v1/order/list" answer code 500, unrecorded. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    /** While on, requests to a path such as "/api/v1/news/list" are answered with code 500, as by a server fault. */
    public synchronized void fail(String path, boolean on) {
        if (on) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    /**
     * Until called with null, the data answered for a path goes through change first. The data may hold
     * the seed's own maps and lists: change copies before it alters them.
     */
    public synchronized void change(String path, UnaryOperator<Object> change) {
        if (change == null) {
            changes.remove(path);
        } else {
            changes.put(path, change);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> answer;
        try {
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/img/") || path.startsWith("/uploads/")
                    || path.startsWith("/page/news/"))) {
                serveFile(ex, path);
                return;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            List<Object[]> files = new ArrayList<>();
            readParams(ex, p, files);
            Object data;
            synchronized (this) {
                refuseIf(failNext.remove(path), 500, "服务器繁忙");
                lastParams.put(path, p);
                refuseIf(failing.contains(path), 500, "服务器内部错误");
                data = route(path, p, ex.getRequestHeaders().get("Authorization"), files);
                data = changes.getOrDefault(path, d -> d).apply(data);
            }
            answer = m("code", 200, "msg", "ok", "data", data);
        } catch (Bad b) {
            status = b.code == 401 ? 401 : 200;
            answer = m("code", b.code, "msg", b.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = m("code", 500, "msg", "服务器内部错误: " + e, "data", null);
        }
        send(ex, status, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object[] file = path.startsWith("/img/") ? new Object[]{"image/png", png(name)} : null;
        synchronized (this) {
            if (path.startsWith("/uploads/")) {
                file = uploads.get(name);
            }
            for (Map<String, Object> n : path.startsWith("/page/news/") ? news : Collections.<Map<String, Object>>emptyList()) {
                if (String.valueOf(n.get("id")).equals(name)) {
                    file = new Object[]{"text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + n.get("title")
                            + "</title></head><body>" + n.get("content") + "</body></html>").getBytes(StandardCharsets.UTF_8)};
                }
            }
        }
        if (file == null || file[1] == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, (String) file[0], (byte[]) file[1]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static void readParams(HttpExchange ex, Map<String, Object> p, List<Object[]> files) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            refuseIf(!b.find(), 400, "multipart 请求缺少 boundary");
            multipart(body, b.group(1), p, files);
            return;
        }
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            p.putAll((Map<String, Object>) parse(s));
        } else if (s.startsWith("[")) {
            throw new Bad(400, "请求体应为 JSON 对象");
        } else {
            form(s, p);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, Object> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) {
                p.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Text fields go into p; each file part is added to files as {field, filename, content type, bytes}. */
    private static void multipart(byte[] body, String boundary, Map<String, Object> p, List<Object[]> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = raw.indexOf(delim);
        while (at >= 0 && !raw.startsWith("--", at + delim.length())) {
            int start = raw.indexOf("\r\n", at) + 2;
            int next = raw.indexOf("\r\n" + delim, start);
            int split = raw.indexOf("\r\n\r\n", start);
            if (start < 2 || next < 0) {
                break;
            }
            if (split >= 0 && split <= next) {
                String headers = raw.substring(start, split);
                byte[] content = raw.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename == null) {
                    p.put(name == null ? "" : new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            new String(content, StandardCharsets.UTF_8));
                } else {
                    Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                    files.add(new Object[]{name, filename, t.find() ? t.group(1) : "", content});
                }
            }
            at = next + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- routes

    private Object route(String path, Map<String, Object> p, List<String> auth, List<Object[]> files) {
        refuseIf(!path.startsWith("/api/v1/"), 404, "没有这个接口: " + path);
        String r = path.substring("/api/v1".length());
        User me = signedIn(auth);
        switch (r) {
            case "/public/sms/code": return smsCode(p);
            case "/user/login": return login(p);
            case "/public/city/get_city_by_pid": return cities(p);
            case "/banner/list": return copies(banners);
            case "/brand/type_list": return copies(brandTypes);
            case "/brand/label_list": return copies(labels);
            case "/brand/preferred":
                return where(brands, b -> Boolean.TRUE.equals(b.get("preferred")), b -> brandView(b, followers(b.get("id"))));
            case "/brand/list": return brandList(p);
            case "/brand/mate": return mate(p);
            case "/brand/consult": return consult(path, p, me);
            case "/brand/settle": return brandSettle(path, p, me);
            case "/news/list": return page(news, p, 10);
            case "/provider/type_list": return copies(providerTypes);
            case "/provider/two_type_list":
                int type = reqInt(p, "type_id");
                return where(providerSubTypes, s -> s.get("parent_id").equals(type), s -> pick(s, "id", "name"));
            case "/provider/provider_list": return providerList(p);
            case "/provider/provider_info": return providerInfo(p, me);
            case "/provider/recommend":
                return where(providers, pv -> Boolean.TRUE.equals(pv.get("recommend")), this::providerRow);
            case "/provider/settle": return providerSettle(path, p, me);
            default:
                break;
        }
        Matcher newsId = NEWS_ID.matcher(r);
        if (newsId.matches()) {
            return new LinkedHashMap<>(byId(news, Integer.parseInt(newsId.group(1)), "没有这条资讯"));
        }
        Matcher brandId = BRAND_ID.matcher(r);
        boolean acts = brandId.matches();
        for (String prefix : AUTH_PREFIXES) {
            acts |= r.startsWith(prefix);
        }
        refuseIf(!acts, 404, "没有这个接口: " + path);
        refuseIf(me == null, 401, "登录已过期，请重新登录");
        if (brandId.matches()) {
            return brandDetail(me, Integer.parseInt(brandId.group(1)));
        }
        switch (r) {
            case "/user/property": return property(me);
            case "/user/update": return update(me, p);
            case "/user/mobile": return changeMobile(me, p);
            case "/user/follow_mark": return followMarks(me, p);
            case "/order/list": return orderList(me, p);
            case "/brand/orderInfo": return orderInfo(me, p);
            case "/brand/follow_footmark": return followFootmark(me, p);
            case "/brand/cooperate": return cooperate(me, p);
            case "/brand_cooperate/service_follow": return serviceFollow(me, p);
            case "/pay_log/income": return income(me, p);
            case "/pay_log/pay_list_by_type": return payListByType(me, p);
            case "/pay_log/pay_list": return payList(me, p);
            case "/bankcard/info":
                refuseIf(me.card == null, 404, "尚未添加银行卡");
                return new LinkedHashMap<>(me.card);
            case "/bankcard/add":
                me.card = card(p, null);
                return new LinkedHashMap<>(me.card);
            case "/bankcard/save":
                refuseIf(me.card == null, 404, "尚未添加银行卡，请先添加");
                me.card = card(p, me.card);
                return new LinkedHashMap<>(me.card);
            case "/cashDraws/apply_cash_draws": return applyCashDraw(me, p);
            case "/cashDraws/cash_draws_list": return page(me.withdrawals, p, 0);
            case "/images/upload": return upload(files);
            default:
                throw new Bad(404, "没有这个接口: " + path);
        }
    }

    // ---------------------------------------------------------------- sign-in and codes

    private Object smsCode(Map<String, Object> p) {
        String mobile = mobile(p, "mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Object[]{code, System.currentTimeMillis() + CODE_MILLIS});
        lastCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码 " + code + "（5 分钟内有效）");
        return m("mobile", mobile, "expire_seconds", CODE_MILLIS / 1000);
    }

    /** Checks a code made by public/sms/code for this mobile; a code that passes is used up. */
    private void checkCode(String mobile, String code) {
        refuseIf(code.isEmpty(), 400, "请输入验证码");
        Object[] c = codes.get(mobile);
        refuseIf(c == null || (Long) c[1] < System.currentTimeMillis(), 400, "验证码已失效，请重新获取");
        refuseIf(!c[0].equals(code), 400, "验证码错误");
        codes.remove(mobile);
    }

    private Object login(Map<String, Object> p) {
        String mobile = mobile(p, "mobile");
        checkCode(mobile, str(p, "code"));
        User u = byMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        return m("token", token(u), "user", userView(u));
    }

    private String token(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    private User signedIn(List<String> auth) {
        for (String v : auth == null ? Collections.<String>emptyList() : auth) {
            Integer id = tokens.get(v.trim().replaceFirst("(?i)^Bearer:?", "").trim());
            if (id != null) {
                return users.get(id);
            }
        }
        return null;
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Map<String, Object> userView(User u) {
        return m("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "sex", u.sex, "avatar", u.avatar);
    }

    // ---------------------------------------------------------------- the user

    private Object property(User u) {
        List<Object> cooper = new ArrayList<>();
        for (Map<String, Object> o : u.orders) {
            if (paid(o)) {
                Map<String, Object> b = byId(brands, (Integer) o.get("brand_id"), "");
                cooper.add(m("id", o.get("id"), "brand_id", b.get("id"), "order_no", o.get("order_no"), "status", o.get("status"),
                        "name", o.get("name"), "store_name", o.get("store_name"), "add_user", o.get("add_user"),
                        "invest_money", o.get("invest_money"), "pay_out_money", o.get("pay_out_money"),
                        "basics_cost_sum", b.get("basics_cost_sum"), "today_money", sum(o, 1, 1, true),
                        "investment_budget", o.get("investment_budget"), "introduce", o.get("introduce"),
                        "basics_cost_detailed", o.get("basics_cost_detailed"),
                        "brand", m("id", b.get("id"), "name", b.get("name"), "logo_img", b.get("logo_img"),
                                "poster_img", b.get("poster_img"), "area", o.get("area"))));
            }
        }
        return m("account_money", u.balance, "store_num", cooper.size(), "brand_cooper", cooper);
    }

    private Object update(User u, Map<String, Object> p) {
        if (!str(p, "nickname").isEmpty()) {
            u.nickname = str(p, "nickname");
        }
        Integer sex = optInt(p, "sex");
        if (sex != null) {
            refuseIf(sex < 0 || sex > 2, 400, "sex 只能是 0（保密）、1（男）或 2（女）");
            u.sex = sex;
        }
        if (!str(p, "avatar").isEmpty()) {
            u.avatar = str(p, "avatar");
        }
        return userView(u);
    }

    private Object changeMobile(User u, Map<String, Object> p) {
        int step = reqInt(p, "step");
        String mobile = mobile(p, "mobile");
        if (step == 1) {
            refuseIf(!mobile.equals(u.mobile), 400, "请输入当前绑定的手机号");
            checkCode(mobile, str(p, "code"));
            String key = hex(16);
            accessKeys.put(key, new Object[]{u.id, System.currentTimeMillis() + ACCESS_KEY_MILLIS});
            return m("accessKey", key);
        }
        refuseIf(step != 2, 400, "step 只能是 1 或 2");
        String key = str(p, "access_key");
        Object[] k = accessKeys.get(key);
        refuseIf(k == null || !k[0].equals(u.id) || (Long) k[1] < System.currentTimeMillis(), 400, "请先验证原手机号（access_key 无效或已过期）");
        refuseIf(mobile.equals(u.mobile), 400, "新手机号与原手机号相同");
        refuseIf(byMobile(mobile) != null, 400, "该手机号已被其他账号使用");
        checkCode(mobile, str(p, "code"));
        accessKeys.remove(key);
        u.mobile = mobile;
        return userView(u);
    }

    private Object followMarks(User u, Map<String, Object> p) {
        int type = reqInt(p, "type");
        refuseIf(type != 1 && type != 2, 400, "type 只能是 1（关注）或 2（足迹）");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer id : type == 1 ? u.follows : u.footprints) {
            Map<String, Object> b = byId(brands, id, "");
            out.add(0, m("brand_id", id, "brand", m("id", id, "logo_img", b.get("logo_img"), "name", b.get("name"),
                    "introduce", b.get("introduce"))));
        }
        return page(out, p, 10);
    }

    private Object orderList(User u, Map<String, Object> p) {
        Integer type = optInt(p, "type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(u.orders)) {
            if (type == null || type == 0 || type.equals(o.get("status"))) {
                Map<String, Object> b = byId(brands, (Integer) o.get("brand_id"), "");
                out.add(m("id", o.get("id"), "order_no", o.get("order_no"), "status", o.get("status"),
                        "createdAt", fmt((LocalDateTime) o.get("at")), "pay_out_money", o.get("pay_out_money"),
                        "basics_cost_detailed", o.get("basics_cost_detailed"),
                        "brand", m("id", b.get("id"), "name", b.get("name"), "logo_img", b.get("logo_img")),
                        "brand_cooperate_order", o.get("services")));
            }
        }
        return page(out, p, 10);
    }

    /** The cooperation named by the id parameter; without one (or 0), the user's first paid one. */
    private Map<String, Object> cooperation(User u, Map<String, Object> p) {
        Integer id = optInt(p, "id");
        for (Map<String, Object> o : u.orders) {
            if (id == null || id <= 0 ? paid(o) : id.equals(o.get("id"))) {
                return o;
            }
        }
        throw new Bad(404, id == null || id <= 0 ? "还没有已开店的加盟合作" : "没有这个加盟合作: " + id);
    }

    private Object orderInfo(User u, Map<String, Object> p) {
        Map<String, Object> o = cooperation(u, p);
        Map<String, Object> b = byId(brands, (Integer) o.get("brand_id"), "");
        return m("id", o.get("id"), "brand", m("id", b.get("id"), "logo_img", b.get("logo_img"), "name", b.get("name"),
                "updatedAt", fmt((LocalDateTime) o.get("updated"))), "invest_money", o.get("invest_money"),
                "goods", o.get("goods"), "inventory", o.get("inventory"));
    }

    private Object income(User u, Map<String, Object> p) {
        Map<String, Object> o = cooperation(u, p);
        return m("now_income", sum(o, 2, 1, true), "month_income", sum(o, 2, 1, false),
                "now_turnover", sum(o, 1, 1, true), "month_turnover", sum(o, 1, 1, false));
    }

    private Object payListByType(User u, Map<String, Object> p) {
        Map<String, Object> o = cooperation(u, p);
        return m("turnover", logs(Collections.singletonList(o), 1, null), "take", logs(Collections.singletonList(o), 2, null));
    }

    /** A brand_cooperate_id that is not one of the user's cooperations is ignored (all of them are listed). */
    private Object payList(User u, Map<String, Object> p) {
        Integer coop = optInt(p, "brand_cooperate_id");
        List<Map<String, Object>> from = new ArrayList<>();
        for (Map<String, Object> o : u.orders) {
            if (coop != null && coop.equals(o.get("id"))) {
                from = Collections.singletonList(o);
                break;
            }
            from.add(o);
        }
        Integer type = optInt(p, "type");
        Integer cls = optInt(p, "class");
        return page(logs(from, type == null || type == 0 ? null : type, cls == null || cls == 0 ? null : cls), p, 0);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> logs(List<Map<String, Object>> orders, Integer type, Integer cls) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            for (Map<String, Object> l : (List<Map<String, Object>>) o.get("logs")) {
                if ((type == null || type.equals(l.get("type"))) && (cls == null || cls.equals(l.get("class")))) {
                    all.add(l);
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : newestFirst(all)) {
            out.add(m("id", String.valueOf(l.get("id")), "brand_cooperate_id", l.get("brand_cooperate_id"), "type", l.get("type"),
                    "class", l.get("class"), "money", l.get("money"), "desc", l.get("desc"), "createdAt", fmt((LocalDateTime) l.get("at"))));
        }
        return out;
    }

    /** Sum of a cooperation's pay logs of one type and class, today or this month. */
    @SuppressWarnings("unchecked")
    private static int sum(Map<String, Object> o, int type, int cls, boolean today) {
        LocalDate now = LocalDate.now();
        int total = 0;
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("logs")) {
            LocalDate d = ((LocalDateTime) l.get("at")).toLocalDate();
            boolean in = today ? d.equals(now) : d.getYear() == now.getYear() && d.getMonth() == now.getMonth();
            if (in && l.get("type").equals(type) && l.get("class").equals(cls)) {
                total += (Integer) l.get("money");
            }
        }
        return total;
    }

    private Map<String, Object> card(Map<String, Object> p, Map<String, Object> old) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : Arrays.asList("bank_name", "card_number", "real_name", "id_number")) {
            c.put(k, str(p, k).isEmpty() && old != null ? old.get(k) : str(p, k));
        }
        refuseIf(c.get("bank_name").toString().isEmpty(), 400, "请输入开户银行");
        refuseIf(!c.get("card_number").toString().matches("\\d{12,19}"), 400, "银行卡号应为 12 到 19 位数字");
        refuseIf(c.get("real_name").toString().isEmpty(), 400, "请输入持卡人姓名");
        return c;
    }

    private Object applyCashDraw(User u, Map<String, Object> p) {
        Integer money = optInt(p, "money");
        refuseIf(money == null || money <= 0, 400, "请输入提现金额（大于 0 的整数）");
        refuseIf(money > u.balance, 400, "提现金额超过可提现余额 " + u.balance + " 元");
        Map<String, Object> w = m("id", nextId++, "money", money, "status", 2, "createdAt", fmt(LocalDateTime.now()));
        for (String k : Arrays.asList("bank_name", "card_number", "real_name", "id_number")) {
            w.put(k, str(p, k).isEmpty() && u.card != null ? u.card.get(k) : str(p, k));
        }
        refuseIf(w.get("bank_name").toString().isEmpty() || w.get("card_number").toString().isEmpty(), 400, "请先添加银行卡");
        w.put("remarks", str(p, "remarks"));
        u.balance -= money;
        u.withdrawals.add(0, w);
        return new LinkedHashMap<>(w);
    }

    private Object upload(List<Object[]> files) {
        refuseIf(files.isEmpty(), 400, "没有收到图片文件（表单字段 image）");
        List<Object> res = new ArrayList<>();
        for (Object[] f : files) {
            Matcher e = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher((String) f[1]);
            String ext = e.find() ? e.group(1).toLowerCase(Locale.ROOT) : "bin";
            String type = ext.equals("jpg") ? "image/jpeg" : ((String) f[2]).startsWith("image/") ? (String) f[2]
                    : Arrays.asList("png", "jpeg", "gif", "webp").contains(ext) ? "image/" + ext : "application/octet-stream";
            String name = "u" + (nextId++) + "_" + hex(4) + "." + ext;
            uploads.put(name, new Object[]{type, f[3]});
            res.add(m("is_success", true, "msg", "上传成功", "file_name", name));
        }
        return m("base_url", base + "/uploads/", "res_list", res);
    }

    // ---------------------------------------------------------------- brands

    private Map<String, Object> brandView(Map<String, Object> b, int followNum) {
        return with(pick(b, "id", "type_id", "name", "logo_img", "poster_img", "project_selling_points", "basics_cost_sum",
                "whole_less_amount", "whole_many_amount", "introduce", "real_business_scene"), "follow_num", followNum);
    }

    private int followers(Object brandId) {
        return (int) users.values().stream().filter(u -> u.follows.contains(brandId)).count();
    }

    /** join_money filters the franchise fee, invest_money the investment range; both are ranges in 万元. */
    private Object brandList(Map<String, Object> p) {
        Integer type = optInt(p, "type_id");
        double[] join = range(p, "join_money");
        double[] invest = range(p, "invest_money");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : brands) {
            double fee = (Integer) b.get("basics_cost_sum") / 10000.0;
            double less = (Integer) b.get("whole_less_amount") / 10000.0;
            double many = (Integer) b.get("whole_many_amount") / 10000.0;
            if ((type == null || type == 0 || type.equals(b.get("type_id")))
                    && (join == null || fee >= join[0] && fee < join[1])
                    && (invest == null || many >= invest[0] && less < invest[1])) {
                out.add(brandView(b, followers(b.get("id"))));
            }
        }
        return page(out, p, 10);
    }

    /** "a-b", "a-", "-b" or "a" (meaning from a up), in 万元, an optional 万 ignored; "" means no filter. */
    private static double[] range(Map<String, Object> p, String key) {
        String s = str(p, key).replace("万", "").replace(" ", "");
        if (s.isEmpty()) {
            return null;
        }
        Matcher m = RANGE.matcher(s);
        refuseIf(!m.matches() || m.group(1) == null && m.group(3) == null || m.group(2) == null && m.group(3) != null, 400, key + " 应为“最小-最大”（单位万元），如 5-10、50-: " + s);
        double lo = m.group(1) == null ? 0 : Double.parseDouble(m.group(1));
        double hi = m.group(3) == null ? Double.MAX_VALUE : Double.parseDouble(m.group(3));
        refuseIf(lo > hi, 400, key + " 的最小值大于最大值: " + s);
        return new double[]{lo, hi};
    }

    private Object brandDetail(User u, int id) {
        Map<String, Object> b = byId(brands, id, "没有这个品牌");
        footprint(u, id);
        return brandView(b, u.follows.contains(id) ? 1 : 0);
    }

    private static void footprint(User u, int brandId) {
        u.footprints.remove(Integer.valueOf(brandId));
        u.footprints.add(brandId);
    }

    private Object followFootmark(User u, Map<String, Object> p) {
        int type = reqInt(p, "type");
        int id = reqInt(p, "brand_id");
        byId(brands, id, "没有这个品牌");
        if (type == 2) {
            footprint(u, id);
        } else if (type != 1) {
            throw new Bad(400, "type 只能是 1（关注）或 2（足迹）");
        } else if (!u.follows.remove(Integer.valueOf(id))) {
            u.follows.add(id);
        }
        return m("brand_id", id, "follow", u.follows.contains(id) ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    private Object mate(Map<String, Object> p) {
        String ids = str(p, "id");
        refuseIf(ids.isEmpty(), 400, "请选择标签");
        Set<Integer> want = new HashSet<>();
        for (String s : ids.split(",")) {
            try {
                want.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                throw new Bad(400, "id 应为以逗号分隔的标签 id，如 3,7: " + ids);
            }
        }
        List<Object[]> hits = new ArrayList<>();
        for (Map<String, Object> b : brands) {
            int n = 0;
            for (Integer l : (List<Integer>) b.get("labels")) {
                n += want.contains(l) ? 1 : 0;
            }
            if (n > 0) {
                hits.add(new Object[]{n, b});
            }
        }
        hits.sort((x, y) -> (Integer) y[0] - (Integer) x[0]);
        List<Object> out = new ArrayList<>();
        for (Object[] h : hits) {
            Map<String, Object> b = (Map<String, Object>) h[1];
            List<Object> sp = new ArrayList<>();
            for (Integer pid : (List<Integer>) b.get("providers")) {
                Map<String, Object> pv = byId(providers, pid, "");
                sp.add(m("id", pid, "logo", pv.get("logo"), "service_name", pv.get("service_name"),
                        "service_introduce", pv.get("service_introduce"),
                        "type_name", byId(providerTypes, (Integer) pv.get("type_id"), "").get("name")));
            }
            out.add(m("brand", pick(b, "id", "name", "logo_img", "basics_cost_sum", "whole_less_amount", "whole_many_amount", "introduce"),
                    "line", b.get("lines"), "service_provider", sp));
        }
        return out;
    }

    private Object consult(String path, Map<String, Object> p, User me) {
        int brandId = reqInt(p, "brand_id");
        byId(brands, brandId, "没有这个品牌");
        String name = required(p, "name", "请输入姓名");
        String mobile = mobile(p, "mobile");
        checkCode(mobile, str(p, "code"));
        return record(path, m("brand_id", brandId, "name", name, "mobile", mobile, "add_user", addUser(me, p)));
    }

    private Object cooperate(User u, Map<String, Object> p) {
        Map<String, Object> b = byId(brands, reqInt(p, "brand_id"), "没有这个品牌");
        String name = required(p, "name", "请输入姓名");
        Integer sex = optInt(p, "sex");
        refuseIf(sex != null && (sex < -1 || sex > 2), 400, "sex 只能是 1（男）或 2（女）");
        String birth = str(p, "birth_date");
        try {
            if (!birth.isEmpty()) {
                LocalDate.parse(birth);
            }
        } catch (DateTimeParseException e) {
            throw new Bad(400, "出生日期应为 yyyy-MM-dd: " + birth);
        }
        String phone = mobile(p, "phone");
        checkCode(phone, str(p, "code"));
        Map<String, Object> o = newOrder(u, b, 1, LocalDateTime.now());
        o.putAll(m("name", name, "sex", sex == null ? -1 : sex, "birth_date", birth, "experience", str(p, "experience"),
                "investment_budget", str(p, "investment_budget"), "introduce", str(p, "introduce"), "phone", phone));
        return m("id", o.get("id"), "order_no", o.get("order_no"), "status", o.get("status"));
    }

    private Object brandSettle(String path, Map<String, Object> p, User me) {
        String name = required(p, "name", "请输入品牌名称");
        int type = reqInt(p, "type_id");
        byId(brandTypes, type, "没有这个品牌类目");
        String info = required(p, "info", "请输入品牌介绍");
        String company = required(p, "corporate_name", "请输入公司名称");
        String city = required(p, "city", "请选择所在城市");
        String mobile = mobile(p, "mobile");
        checkCode(mobile, str(p, "code"));
        return record(path, m("name", name, "type_id", type, "info", info, "corporate_name", company, "city", city,
                "mobile", mobile, "add_user", addUser(me, p)));
    }

    private Object record(String path, Map<String, Object> r) {
        r.put("id", nextId++);
        r.put("status", 1);
        r.put("createdAt", fmt(LocalDateTime.now()));
        records.computeIfAbsent(path, k -> new ArrayList<>()).add(r);
        return new LinkedHashMap<>(r);
    }

    private static Object addUser(User me, Map<String, Object> p) {
        return me != null ? me.id : optInt(p, "add_user");
    }

    // ---------------------------------------------------------------- providers

    @SuppressWarnings("unchecked")
    private Map<String, Object> providerRow(Map<String, Object> pv) {
        List<Object> subs = new ArrayList<>();
        for (Integer id : (List<Integer>) pv.get("sub_ids")) {
            subs.add(m("name", byId(providerSubTypes, id, "").get("name")));
        }
        return m("id", pv.get("id"), "logo", pv.get("logo"), "service_name", pv.get("service_name"), "sub_name", subs,
                "cooperate_custom", pv.get("cooperate_custom"));
    }

    private Object providerList(Map<String, Object> p) {
        Integer type = optInt(p, "type_id");
        return page(where(providers, pv -> type == null || type == 0 || type.equals(pv.get("type_id")), this::providerRow), p, 0);
    }

    private Object providerInfo(Map<String, Object> p, User me) {
        int id = reqInt(p, "id");
        Map<String, Object> pv = byId(providers, id, "没有这个服务商");
        Map<String, Object> v = providerRow(pv);
        v.putAll(pick(pv, "service_introduce", "goods", "corporation", "legal_representative", "registered_capital",
                "established_date", "trailer"));
        return with(v, "follow", me != null && me.providerFollows.contains(id) ? 1 : 0);
    }

    /** brand_id carries the provider id; the follow is toggled for the signed-in user. */
    private Object serviceFollow(User u, Map<String, Object> p) {
        int id = reqInt(p, "brand_id");
        byId(providers, id, "没有这个服务商");
        if (!u.providerFollows.remove(id)) {
            u.providerFollows.add(id);
        }
        return m("provider_id", id, "follow", u.providerFollows.contains(id) ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    private Object providerSettle(String path, Map<String, Object> p, User me) {
        String store = required(p, "store_name", "请输入商家名称");
        int type = reqInt(p, "type_id");
        byId(providerTypes, type, "没有这个服务类型");
        String subs = required(p, "sub_type_id", "请选择服务子类");
        for (String s : subs.split(",")) {
            Map<String, Object> sub = null;
            try {
                sub = byId(providerSubTypes, Integer.parseInt(s.trim()), "");
            } catch (RuntimeException ignored) {
                // reported below
            }
            refuseIf(sub == null || !sub.get("parent_id").equals(type), 400, "服务子类 " + s + " 不属于服务类型 " + type);
        }
        String company = required(p, "corporate_name", "请输入公司名称");
        String mobile = mobile(p, "mobile");
        checkCode(mobile, str(p, "code"));
        return record(path, m("store_name", store, "type_id", type, "sub_type_id", subs, "store_introduce", str(p, "store_introduce"),
                "corporate_name", company, "mobile", mobile, "add_user", addUser(me, p)));
    }

    @SuppressWarnings("unchecked")
    private Object cities(Map<String, Object> p) {
        Integer pid = optInt(p, "parent_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> prov : provinces) {
            if (pid == null || pid == 0) {
                out.add(prov);
            } else if (prov.get("id").equals(pid)) {
                for (Map<String, Object> c : (List<Map<String, Object>>) prov.get("children")) {
                    out.add(with(with(new LinkedHashMap<>(c), "parent_id", pid), "children", new ArrayList<>()));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- parameters

    private static String str(Map<String, Object> p, String k) {
        Object v = p.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            v = ((Double) v).longValue();
        }
        String s = v == null ? "" : v.toString().trim();
        return s.equals("null") ? "" : s;
    }

    private static String required(Map<String, Object> p, String k, String msg) {
        String s = str(p, k);
        refuseIf(s.isEmpty(), 400, msg + "（" + k + "）");
        return s;
    }

    /** Whole numbers sent as JSON numbers or strings; null when missing or empty. */
    private static Integer optInt(Map<String, Object> p, String k) {
        String s = str(p, k);
        if (s.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            throw new Bad(400, k + " 应为整数: " + s);
        }
    }

    private static int reqInt(Map<String, Object> p, String k) {
        Integer v = optInt(p, k);
        refuseIf(v == null, 400, "缺少参数 " + k);
        return v;
    }

    private static String mobile(Map<String, Object> p, String k) {
        String s = str(p, k);
        refuseIf(s.isEmpty(), 400, "请输入手机号（" + k + "）");
        refuseIf(!MOBILE.matcher(s).matches(), 400, "手机号格式不正确: " + s);
        return s;
    }

    /** A page of a list (page from 1); with defLimit 0 the whole list unless page or limit is given. */
    private static List<Object> page(List<? extends Map<String, Object>> all, Map<String, Object> p, int defLimit) {
        Integer page = optInt(p, "page");
        Integer limit = optInt(p, "limit");
        List<Object> out = new ArrayList<>();
        if (page == null && limit == null && defLimit == 0) {
            page = 1;
            limit = Math.max(1, all.size());
        }
        int pg = page == null ? 1 : page;
        int lim = limit != null ? limit : defLimit == 0 ? 10 : defLimit;
        refuseIf(pg < 1 || lim < 1, 400, "page 和 limit 应大于 0");
        for (int i = (pg - 1) * lim; i < Math.min(all.size(), pg * lim); i++) {
            out.add(new LinkedHashMap<>(all.get(i)));
        }
        return out;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, int id, String missing) {
        for (Map<String, Object> e : list) {
            if (e.get("id").equals(id)) {
                return e;
            }
        }
        throw new Bad(404, missing + ": " + id);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> list, Predicate<Map<String, Object>> keep,
                                                   Function<Map<String, Object>, Map<String, Object>> view) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : list) {
            if (keep.test(e)) {
                out.add(view.apply(e));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : list) {
            out.add(new LinkedHashMap<>(e));
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        out.sort((a, b) -> ((LocalDateTime) b.get("at")).compareTo((LocalDateTime) a.get("at")));
        return out;
    }

    private static boolean paid(Map<String, Object> o) {
        int s = (Integer) o.get("status");
        return s >= 4 && s <= 6;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String fmt(LocalDateTime t) {
        return t.format(TIME);
    }

    private static void refuseIf(boolean bad, int code, String msg) {
        if (bad) {
            throw new Bad(code, msg);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String k : keys) {
            map.put(k, from.get(k));
        }
        return map;
    }

    private static Map<String, Object> with(Map<String, Object> map, String k, Object v) {
        map.put(k, v);
        return map;
    }

    private static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object e : (Collection<?>) o) {
                sb.append(sep);
                write(sb, e);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                int i = "\"\\\n\r\t".indexOf(c);
                if (i >= 0) {
                    sb.append('\\').append("\"\\nrt".charAt(i));
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        eat(s, at, ' ');
        refuseIf(at[0] != s.length(), 400, "JSON 格式错误：位置 " + at[0] + " 有多余内容");
        return v;
    }

    /** Skips blanks, then consumes c if it comes next. */
    private static boolean eat(String s, int[] at, char c) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        boolean found = at[0] < s.length() && s.charAt(at[0]) == c;
        at[0] += found ? 1 : 0;
        return found;
    }

    private static void expect(String s, int[] at, char c) {
        refuseIf(!eat(s, at, c), 400, "JSON 格式错误：位置 " + at[0] + " 应为 " + c);
    }

    private static Object value(String s, int[] at) {
        if (eat(s, at, '{')) {
            Map<String, Object> map = new LinkedHashMap<>();
            if (eat(s, at, '}')) {
                return map;
            }
            do {
                Object k = value(s, at);
                refuseIf(!(k instanceof String), 400, "JSON 格式错误：位置 " + at[0] + " 前应为键名");
                expect(s, at, ':');
                map.put((String) k, value(s, at));
            } while (eat(s, at, ','));
            expect(s, at, '}');
            return map;
        }
        if (eat(s, at, '[')) {
            List<Object> list = new ArrayList<>();
            if (eat(s, at, ']')) {
                return list;
            }
            do {
                list.add(value(s, at));
            } while (eat(s, at, ','));
            expect(s, at, ']');
            return list;
        }
        if (eat(s, at, '"')) {
            StringBuilder sb = new StringBuilder();
            while (at[0] < s.length()) {
                char c = s.charAt(at[0]++);
                if (c == '"') {
                    return sb.toString();
                } else if (c != '\\' || at[0] >= s.length()) {
                    sb.append(c);
                } else if (s.charAt(at[0]) == 'u') {
                    String hex = s.substring(at[0] + 1, Math.min(s.length(), at[0] + 5));
                    refuseIf(!hex.matches("[0-9a-fA-F]{4}"), 400, "JSON 格式错误：无效的 \\u 转义");
                    sb.append((char) Integer.parseInt(hex, 16));
                    at[0] += 5;
                } else {
                    int i = "\"\\/bfnrt".indexOf(s.charAt(at[0]));
                    refuseIf(i < 0, 400, "JSON 格式错误：无效的转义 \\" + s.charAt(at[0]));
                    sb.append("\"\\/\b\f\n\r\t".charAt(i));
                    at[0]++;
                }
            }
            throw new Bad(400, "JSON 格式错误：字符串没有结束");
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        Matcher n = NUMBER.matcher(s).region(at[0], s.length());
        refuseIf(!n.lookingAt(), 400, "JSON 格式错误：位置 " + at[0] + " 无法识别");
        at[0] = n.end();
        if (n.group(1) == null && n.group(2) == null && n.group().length() < 19) {
            return Long.valueOf(n.group());
        }
        return Double.valueOf(n.group());
    }

    // ---------------------------------------------------------------- images

    /** Registers a placeholder image (its own colour) and returns its absolute URL on this server. */
    private String img(String name) {
        if (!images.containsKey(name)) {
            images.put(name, images.size());
        }
        return base + "/img/" + name + ".png";
    }

    private synchronized byte[] png(String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        Integer index = images.get(name);
        if (index == null) {
            return null;
        }
        if (!pngs.containsKey(name)) {
            BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((index * 0.618034f) % 1f, 0.45f, 0.88f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pngs.put(name, out.toByteArray());
        }
        return pngs.get(name);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        String[] types = {"餐饮美食", "茶饮甜品", "零售便利", "生活服务"};
        for (int i = 0; i < types.length; i++) {
            brandTypes.add(m("id", i + 1, "name", types[i]));
        }
        String[] tags = {"小本创业", "夫妻店", "社区店", "商圈店", "外卖为主", "无需经验", "高毛利", "快速回本"};
        for (int i = 0; i < tags.length; i++) {
            labels.add(m("id", i + 1, "label_name", tags[i]));
        }

        String[] pTypes = {"装修设计", "设备采购", "营销推广", "财税法务"};
        String[][] pSubs = {{"门店设计", "施工装修"}, {"厨房设备", "收银系统"}, {"线上推广", "开业策划"}, {"代理记账", "合同法务"}};
        for (int i = 0; i < pTypes.length; i++) {
            providerTypes.add(m("id", i + 1, "name", pTypes[i]));
            for (int j = 0; j < pSubs[i].length; j++) {
                providerSubTypes.add(m("id", (i + 1) * 10 + j + 1, "name", pSubs[i][j], "parent_id", i + 1));
            }
        }
        provider(1, 1, new int[]{11, 12}, "匠心空间设计", "十年门店空间设计经验，从量房到施工一站完成。", "麦田面馆,青柠茶坊,云朵烘焙",
                "匠心空间设计有限公司", "王明", "500万", "2013-06-18", true, "门店设计方案", "施工监理套餐");
        provider(2, 2, new int[]{21}, "优厨设备", "商用厨房设备采购、安装与维保。", "麦田面馆,炉边烤串",
                "优厨设备贸易有限公司", "李强", "300万", "2016-03-02", false, "商用蒸煮炉", "冷藏工作台", "排烟系统");
        provider(3, 2, new int[]{22}, "智收银", "收银、会员与外卖订单一体化系统。", "邻里便利,青柠茶坊",
                "智收银科技有限公司", "赵敏", "1000万", "2017-09-12", false, "收银一体机", "会员系统年费");
        provider(4, 3, new int[]{31, 32}, "火星营销", "本地生活平台运营与开业引流。", "青柠茶坊,净衣洗护",
                "火星营销策划有限公司", "孙悦", "200万", "2018-11-20", true, "线上代运营", "开业活动策划");
        provider(5, 3, new int[]{32}, "启航开业策划", "开业活动、物料设计与制作。", "",
                "启航文化传播有限公司", "周航", "100万", "2019-05-06", false);
        provider(6, 4, new int[]{41, 42}, "明账财税", "注册、记账、报税与加盟合同审查。", "麦田面馆,邻里便利,净衣洗护",
                "明账财税咨询有限公司", "吴静", "200万", "2014-08-30", true, "代理记账（年）", "合同审查");

        brand(1, 1, "麦田面馆", 58000, 150000, 300000, true, new int[]{1, 3, 6}, new int[]{1, 2, 6},
                "现场手工面，出餐 3 分钟", "主打手工拉面与小菜，适合社区与写字楼周边开店。", "牛肉拉面", "凉拌小菜", "卤蛋");
        brand(2, 2, "青柠茶坊", 39800, 100000, 200000, true, new int[]{2, 4, 7}, new int[]{3, 4},
                "鲜果茶饮，毛利高", "鲜果茶与奶茶，15 平米即可开店。", "柠檬绿茶", "芝士葡萄", "珍珠奶茶");
        brand(3, 3, "邻里便利", 20000, 200000, 500000, false, new int[]{3, 8}, new int[]{3, 6},
                "统一配送，24 小时营业", "社区便利店，总部统一选品配送。", "日用百货", "速食便当", "饮料");
        brand(4, 2, "云朵烘焙", 68000, 250000, 400000, false, new int[]{4, 7}, new int[]{1, 4},
                "中央工厂配送，现场烘焙", "欧包与蛋糕，商圈店与社区店两种店型。", "原味欧包", "奶油蛋糕", "曲奇");
        brand(5, 4, "净衣洗护", 30000, 80000, 150000, true, new int[]{1, 2, 6, 8}, new int[]{4, 6},
                "收衣点轻资产，中央工厂洗护", "洗衣收送与皮具护理，夫妻两人即可经营。", "干洗", "水洗", "皮具护理");
        brand(6, 1, "炉边烤串", 120000, 300000, 600000, false, new int[]{4, 5, 7}, new int[]{2, 4},
                "夜宵爆款，外卖占比高", "炭火烤串与啤酒，夜间客流为主。", "羊肉串", "烤鸡翅", "烤馒头片");

        String[] titles = {"开店前必须想清楚的五个问题", "如何给门店选一个好位置", "加盟合同里要看清的条款",
                "小店开业活动怎么做", "门店日常成本怎么控制", "外卖平台运营入门", "会员体系让老客常回来"};
        for (int i = 0; i < titles.length; i++) {
            news.add(m("id", i + 1, "img", img("news" + (i + 1)), "title", titles[i],
                    "createdAt", fmt(LocalDateTime.now().minusDays(i * 3L).withNano(0)),
                    "content", "<h3>" + titles[i] + "</h3><p>这是掌店学堂的第 " + (i + 1) + " 篇文章，讲" + titles[i]
                            + "。</p><p><img src=\"" + img("news" + (i + 1) + "_body") + "\" width=\"100\"/></p>"));
        }
        for (int i = 1; i <= 3; i++) {
            banners.add(m("id", i, "banner_img", img("banner" + i), "marked_words", titles[i - 1],
                    "url", base + "/page/news/" + i));
        }

        Object[][] areas = {{13, "河北省", "石家庄市", "邯郸市", "保定市"}, {37, "山东省", "济南市", "青岛市", "烟台市"},
                {44, "广东省", "广州市", "深圳市", "佛山市"}, {33, "浙江省", "杭州市", "宁波市", "温州市"}};
        for (Object[] a : areas) {
            int id = (Integer) a[0];
            List<Object> cities = new ArrayList<>();
            for (int i = 2; i < a.length; i++) {
                cities.add(m("id", id * 100 + i - 1, "name", a[i]));
            }
            provinces.add(m("id", id, "parent_id", 0, "name", a[1], "children", cities));
        }
    }

    private void brand(int id, int type, String name, int fee, int less, int many, boolean preferred, int[] tags,
                       int[] providerIds, String points, String intro, String... goods) {
        List<Object> goodsList = new ArrayList<>();
        for (int i = 0; i < goods.length; i++) {
            goodsList.add(m("img", img("brand" + id + "_goods" + (i + 1)), "goods_name", goods[i]));
        }
        brands.add(m("id", id, "type_id", type, "name", name, "logo_img", img("brand" + id + "_logo"),
                "poster_img", img("brand" + id + "_poster"), "project_selling_points", points, "basics_cost_sum", fee,
                "whole_less_amount", less, "whole_many_amount", many, "introduce", intro,
                "real_business_scene", "<h3>" + name + "门店实景</h3><p>" + intro + "</p><p><img src=\""
                        + img("brand" + id + "_scene") + "\" width=\"100\"/></p>",
                "preferred", preferred, "labels", ints(tags), "providers", ints(providerIds), "goods", goodsList,
                "lines", l(m("name", name + "开店路线", "desc", "选址评估 → 签约 → 装修 → 培训 → 开业，约 " + (30 + id * 5) + " 天"),
                        m("name", "投资回报", "desc", "投资 " + less / 10000 + "-" + many / 10000 + " 万元，预计 "
                                + (8 + id * 2) + " 个月回本"))));
    }

    private void provider(int id, int type, int[] subs, String name, String intro, String customers, String corporation,
                          String legal, String capital, String established, boolean recommend, String... goods) {
        List<Object> goodsList = new ArrayList<>();
        for (int i = 0; i < goods.length; i++) {
            goodsList.add(m("shop_img", img("provider" + id + "_goods" + (i + 1)), "name", goods[i],
                    "sales", String.valueOf(20 + id * 7 + i * 3), "price", String.valueOf(1000 * (id + i + 1))));
        }
        providers.add(m("id", id, "type_id", type, "sub_ids", ints(subs), "logo", img("provider" + id + "_logo"),
                "service_name", name, "service_introduce", intro, "cooperate_custom", customers, "goods", goodsList,
                "corporation", corporation, "legal_representative", legal, "registered_capital", capital,
                "established_date", established, "recommend", recommend,
                "trailer", id == 5 ? "" : img("provider" + id + "_trailer1") + "," + img("provider" + id + "_trailer2")));
    }

    private static List<Integer> ints(int[] values) {
        List<Integer> out = new ArrayList<>();
        for (int v : values) {
            out.add(v);
        }
        return out;
    }

    /** A new user with a running shop, orders in several states, pay logs, a bank card, a withdrawal, a follow. */
    @SuppressWarnings("unchecked")
    private User newUser(String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.avatar = img("avatar" + u.id);
        u.balance = START_BALANCE;
        users.put(u.id, u);
        LocalDateTime now = LocalDateTime.now().withNano(0);

        Map<String, Object> shop = newOrder(u, brands.get(0), 5, now.minusDays(40));
        shop.putAll(m("name", "麦田面馆（人民路店）", "store_name", "麦田面馆（人民路店）", "area", "邯郸市", "invest_money", 220000,
                "updated", now.minusHours(1)));
        List<Object> services = (List<Object>) shop.get("services");
        services.add(service("门店设计", new String[]{"量房", "设计方案", "施工图"}, 30000, 1, 30, 5, 2, "现代简约风格，80 平米",
                m("images", img("u" + u.id + "_step1a") + "," + img("u" + u.id + "_step1b"), "updatedAt", fmt(now.minusDays(35))),
                m("images", img("u" + u.id + "_step2"), "updatedAt", fmt(now.minusDays(30)))));
        services.add(service("开业策划", new String[]{"活动方案", "物料制作"}, 8000, 2, 50, 3, 1, "开业三天引流活动"));
        int n = 0;
        for (Object g : (List<Object>) brands.get(0).get("goods")) {
            n++;
            ((List<Object>) shop.get("goods")).add(with(with(new LinkedHashMap<>((Map<String, Object>) g), "sales", 120 * n), "goods_num", 60 / n));
        }
        ((List<Object>) shop.get("inventory")).addAll(l(m("money", 3200, "content", "面粉 20 袋", "updatedAt", fmt(now.minusDays(2))),
                m("money", 1800, "content", "牛肉 30 斤", "updatedAt", fmt(now.minusDays(1)))));
        for (int k = 0; k < 35; k++) {
            int turnover = 1500 + k * 379 % 1000;
            payLog(shop, 1, 1, turnover, "门店营业额", now.minusDays(k));
            if (k % 7 == 0) {
                payLog(shop, 2, 1, turnover / 5, "收益分成", now.minusDays(k));
            }
        }
        payLog(shop, 1, 2, 1200, "食材采购", now.minusDays(3));
        payLog(shop, 1, 2, 3000, "门店房租", now.minusDays(15));
        payLog(shop, 2, 2, 300, "服务商抽成", now.minusDays(7));

        Map<String, Object> pending = newOrder(u, brands.get(1), 4, now.minusDays(10));
        pending.putAll(m("name", "青柠茶坊（万达店）", "store_name", "青柠茶坊（万达店）", "area", "石家庄市", "invest_money", 150000));
        ((List<Object>) pending.get("services")).add(service("线上推广", new String[]{"账号搭建", "首月运营"}, 5000, 1, 20, 2, 2, "外卖平台上线"));
        Map<String, Object> done = newOrder(u, brands.get(4), 6, now.minusDays(200));
        done.putAll(m("name", "净衣洗护（社区店）", "store_name", "净衣洗护（社区店）", "area", "保定市", "invest_money", 100000));
        for (int k = 0; k < 6; k++) {
            payLog(done, 1, 1, 600 + k * 45, "门店营业额", now.minusDays(k));
        }
        newOrder(u, brands.get(2), 7, now.minusDays(20)).put("cancellation_reason", "选址未通过");
        newOrder(u, brands.get(3), 1, now.minusDays(2));

        u.card = m("bank_name", "中国工商银行", "card_number", "6222021234567890123", "real_name", "王小明", "id_number", "130402199001011234");
        Map<String, Object> w = m("id", nextId++, "money", 2000, "status", 3, "createdAt", fmt(now.minusDays(5)));
        w.putAll(u.card);
        w.put("remarks", "");
        u.withdrawals.add(w);
        u.follows.add(2);
        u.footprints.addAll(Arrays.asList(3, 1));
        return u;
    }

    private Map<String, Object> newOrder(User u, Map<String, Object> brand, int status, LocalDateTime at) {
        int fee = (Integer) brand.get("basics_cost_sum");
        int id = nextId++;
        Map<String, Object> o = m("id", id, "order_no", Long.parseLong(at.format(DAY) + String.format("%06d", id)),
                "brand_id", brand.get("id"), "status", status, "add_user", u.id, "name", u.nickname, "phone", u.mobile,
                "sex", -1, "birth_date", "", "experience", "", "investment_budget", "", "introduce", "", "store_name", "",
                "area", "", "invest_money", 0, "pay_out_money", status >= 4 && status <= 6 ? fee : 0, "cancellation_reason", "",
                "basics_cost_detailed", json(l(m("name", "加盟费", "price", fee * 6 / 10), m("name", "保证金", "price", fee * 2 / 10),
                        m("name", "首批物料", "price", fee - fee * 6 / 10 - fee * 2 / 10))),
                "at", at, "updated", at, "services", new ArrayList<>(), "goods", new ArrayList<>(),
                "inventory", new ArrayList<>(), "logs", new ArrayList<>());
        u.orders.add(o);
        return o;
    }

    private static Map<String, Object> service(String name, String[] steps, int budget, int percentage, int pay, int take,
                                               int period, String need, Object... done) {
        List<Object> stepList = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            stepList.add(m("no", i + 1, "name", steps[i]));
        }
        return m("sub_service_type", m("name", name, "step", json(stepList)), "budget", budget, "percentage", percentage,
                "pay_proportion", pay, "take_proportion", take, "tab_period_type", period, "service_need", need,
                "service_order", l(done));
    }

    @SuppressWarnings("unchecked")
    private void payLog(Map<String, Object> order, int type, int cls, int money, String desc, LocalDateTime at) {
        ((List<Object>) order.get("logs")).add(m("id", nextId++, "brand_cooperate_id", order.get("id"), "type", type,
                "class", cls, "money", money, "desc", desc, "at", at));
    }
}
