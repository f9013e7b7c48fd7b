/* Stand-in for the app's backend server (every host in the app's code: api.shop.example, shop-api.example,
 * api.carshop.example, shop.example, app-server.example, upload.example) and for the Aliyun OSS bucket it hands
 * out upload credentials for. State lives in memory, loaded from the classpath seed /backend-seed.json. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    static final int PAGE = 3;
    static final String BUCKET = "evdalia";
    static final String[] PERSON = {"accid", "user_name", "user_sex", "user_phone", "user_img_url", "user_img_url_small",
            "user_level", "car_brand_name", "user_car_code", "city_name"};
    static final String[] STATE_NAMES = {"", "待审核", "已拒绝", "已通过", "已删除"};

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, String[]> sms = new LinkedHashMap<>(); // sms_id -> {phone, code}
    private final Map<String, byte[]> files = new HashMap<>();       // OSS object key -> bytes
    private final Set<String> stsTokens = new HashSet<>();
    private final Random random = new Random();
    private Map<String, String> requestParams;
    private int nextId = 100;

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text = new String(getClass().getResourceAsStream("/backend-seed.json").readAllBytes(), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{url}", url())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code of the newest SMS sent to this phone (what the phone's owner would read), or null. */
    public synchronized String lastSmsCode(String phone) {
        String code = null;
        for (String[] s : sms.values()) if (s[0].equals(phone)) code = s[1];
        return code;
    }

    public static void main(String[] args) {
        System.out.println("backend listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestMethod().equals("PUT")) { // OSS PutObject, path style /<bucket>/<key> or host style /<key>
            // Only the x-oss-security-token header is checked here, against the tokens this stub
            // handed out. Real OSS also verifies the request signature in the Authorization header
            // and rejects an STS token once it has expired, whereas tokens here stay valid until
            // the server stops.
            if (!stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                // Real OSS answers a refused request with an XML error document; this stub sends
                // just the error code as plain text.
                send(ex, 403, "text/plain", "InvalidAccessKeyId".getBytes());
                return;
            }
            files.put(path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1), body);
            // The hex digits here are lowercase, while OSS gives the MD5 ETag of a simple upload
            // in uppercase hex.
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, "text/plain", new byte[0]);
        } else if (ex.getRequestMethod().equals("GET")) {
            JsonObject v = seed.getAsJsonObject("version");
            byte[] b = path.equals("/download/" + str(v, "version_name")) ? apk(v) : files.get(path.substring(1));
            send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
        } else {
            requestParams = params(new String(body, StandardCharsets.UTF_8));
            JsonObject r = obj("msg_code", "0000");
            JsonArray data = new JsonArray();
            try {
                data = answer();
                r.addProperty("msg", "成功");
            } catch (Fail f) {
                r.addProperty("msg_code", f.code);
                r.addProperty("msg", f.getMessage());
            }
            r.add("data", data);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray answer() {
        String code = param("code");
        if (param("numberPwd").equals("1")) { // NumberPwd.encryption turned each digit d into (d+7)%10
            StringBuilder b = new StringBuilder();
            for (char c : code.toCharArray()) b.append(Character.isDigit(c) ? (char) ('0' + (c - '0' + 3) % 10) : c);
            code = b.toString();
        }
        JsonObject me = param("token").isEmpty() ? null : find("users", "token_app", param("token"));
        // every request but these sends the token
        if (me == null && !code.matches("0000[129]|0100[24]")) throw new Fail("0003", "登录已过期，请重新登录");
        JsonArray data = new JsonArray();
        JsonObject u, f = null;
        switch (code) {
            case "00001":
                if (!param("user_phone").matches("1\\d{10}")) fail("请输入正确的手机号");
                String smsCode = String.format("%06d", random.nextInt(1000000)), smsId = String.valueOf(++nextId);
                sms.put(smsId, new String[]{param("user_phone"), smsCode});
                System.out.println("SMS to " + param("user_phone") + ": 验证码 " + smsCode + " (sms_id " + smsId + ")");
                data.add(obj("sms_id", smsId));
                break;
            case "01002":
                u = find("users", "user_phone", param("user_phone"));
                if (param("req_type").equals("2")) {
                    if (!smsPhone("sms_id", "sms_code").equals(param("user_phone"))) fail("验证码错误");
                    if (u == null) fail("该手机号未注册");
                } else if (u == null || !param("user_pwd").equals(str(u, "user_pwd"))) fail("手机号或密码错误");
                JsonObject user = profile(u);
                user.add("inst_list", factories(u, null, true));
                user.add("friend_list", friends(u));
                data.add(user);
                break;
            case "01004":
                if (!param("sms_id_old").isEmpty()) smsPhone("sms_id_old", "sms_code_old");
                smsPhone("sms_id", "sms_code");
                break;
            case "01003":
            case "01005":
                if (!smsPhone("sms_id", "sms_code").equals(str(me, "user_phone"))) fail("验证码与手机号不符");
                String pwd = param(code.equals("01003") ? "password" : "user_pwd_pay");
                if (pwd.isEmpty()) fail("请输入密码");
                me.addProperty(code.equals("01003") ? "user_pwd" : "user_pwd_pay", pwd);
                break;
            case "02021": // pay password (kept NumberPwd-encrypted) authorises a points present of val_1
                if (str(me, "user_pwd_pay").isEmpty()) fail("请先设置支付密码");
                if (!param("val_2").equals(str(me, "user_pwd_pay"))) fail("支付密码错误");
                if (!param("val_1").matches("[1-9]\\d{0,8}")) fail("请输入正确的积分");
                if (Integer.parseInt(param("val_1")) > Integer.parseInt(str(me, "user_score"))) fail("积分不足");
                me.addProperty("present", "present:" + str(me, "accid") + ":" + param("val_1") + ":" + (++nextId));
                // fall through: answer the present's QR content
            case "01010":
                if (str(me, "present").isEmpty()) fail("暂无赠送积分");
                data.add(obj("code", str(me, "present")));
                break;
            case "01011":
                data.add(profile(me));
                break;
            case "01012":
                String key = param("update_type").equals("1") ? "user_name" : param("update_type").equals("2") ? "user_sex"
                        : param("update_type").equals("4") ? "user_email" : null;
                if (key == null || key.equals("user_sex") && !param("update_text").matches("[12]")) fail("修改内容有误");
                me.addProperty(key, param("update_text"));
                break;
            case "01061":
                if (param("sel_text").isEmpty()) fail("请输入手机号或姓名");
                for (JsonElement e : seed.getAsJsonArray("users")) {
                    u = e.getAsJsonObject();
                    if (u != me && (str(u, "user_phone").equals(param("sel_text")) || str(u, "accid").equals(param("sel_text"))
                            || str(u, "user_name").contains(param("sel_text")))) data.add(person(u));
                }
                break;
            case "01062":
                if ((u = find("users", "accid", param("accid"))) == null) fail("用户不存在");
                data.add(detail(me, u));
                break;
            case "01063":
                if ((u = find("users", "accid", param("accid"))) == null) fail("用户不存在");
                if (u == me) fail("不能添加自己为好友");
                if (friend(me, str(u, "accid")) != null) fail("对方已经是您的好友");
                JsonObject req = obj("friend_req_id", String.valueOf(++nextId));
                req.addProperty("from", str(me, "accid"));
                req.addProperty("to", str(u, "accid"));
                req.addProperty("ret_state", "1");
                req.addProperty("ret_text", param("ret_text"));
                req.addProperty("create_time", now());
                seed.getAsJsonArray("friend_requests").add(req);
                break;
            case "01064":
                List<JsonObject> reqs = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("friend_requests"))
                    if (str(e.getAsJsonObject(), "to").equals(str(me, "accid"))) reqs.add(e.getAsJsonObject());
                reqs.sort((x, y) -> Integer.parseInt(str(y, "friend_req_id")) - Integer.parseInt(str(x, "friend_req_id")));
                for (JsonObject r : reqs) {
                    JsonObject rec = person(find("users", "accid", str(r, "from")));
                    for (String k : new String[]{"friend_req_id", "ret_state", "ret_text", "create_time"}) rec.add(k, r.get(k));
                    rec.addProperty("ret_state_name", STATE_NAMES[Integer.parseInt(str(r, "ret_state"))]);
                    data.add(rec);
                }
                break;
            case "01066":
                data = friends(me);
                break;
            case "01069":
                u = find("users", "user_id", param("of_user_id"));
                if (u == null || (f = friend(me, str(u, "accid"))) == null) fail("对方不是您的好友");
                f.addProperty("name_nick", param("name_nick"));
                data.add(detail(me, u));
                break;
            case "01017":
                data = factories(me, null, true);
                break;
            case "01091":
                data = factories(me, param("sel_text"), false);
                break;
            case "01092":
            case "01131":
                data.add(factory(me, shop()));
                break;
            case "01093":
                String state = str(me.getAsJsonObject("insts"), str(f = shop(), "inst_id"));
                if (state.equals("3")) fail("您已是该门店会员");
                if (state.equals("1")) fail("已提交申请，请等待审核");
                me.getAsJsonObject("insts").addProperty(str(f, "inst_id"), "1");
                break;
            case "01008":
                long after = param("notify_id").isEmpty() ? Long.MAX_VALUE : Long.parseLong(param("notify_id"));
                for (JsonElement e : seed.getAsJsonArray("messages")) { // the seed lists messages newest first
                    JsonObject m = e.getAsJsonObject();
                    if (data.size() < PAGE && str(m, "accid").equals(str(me, "accid"))
                            && Long.parseLong(str(m, "notify_id")) < after
                            && (param("inst_id").isEmpty() || param("inst_id").equals(str(m, "inst_id")))) {
                        JsonObject shop = find("factories", "inst_id", str(m, "inst_id"));
                        m = m.deepCopy();
                        m.add("inst_name", shop.get("inst_name"));
                        m.add("inst_logo_url", shop.get("inst_logo_url"));
                        data.add(m);
                    }
                }
                break;
            case "01007":
                JsonObject message = find("messages", "notify_id", param("notify_id"));
                if (message == null || !str(message, "accid").equals(str(me, "accid"))) fail("消息不存在");
                if (param("type").equals("1")) message.addProperty("notify_read", "2");
                else if (param("type").equals("2")) seed.getAsJsonArray("messages").remove(message);
                else fail("操作类型有误");
                break;
            case "00009": // STS credentials for an upload to this server acting as the OSS endpoint
                JsonObject oss = obj("bucket", BUCKET);
                oss.addProperty("endpoint", url().replace("127.0.0.1", "localhost")); // a host name, as OSS endpoints are: the SDK sends no Host for an IP
                oss.addProperty("ossAccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
                oss.addProperty("ossAccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
                oss.addProperty("ossToken", UUID.randomUUID().toString().replace("-", ""));
                oss.addProperty("validityTime", "3600");
                oss.addProperty("over_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                oss.addProperty("img_url", url() + "/");
                oss.addProperty("call_back_url", url() + "/msg");
                stsTokens.add(str(oss, "ossToken"));
                data.add(oss);
                break;
            case "00008": // upload callback: the stored object becomes the user's photo
                if (!files.containsKey(URI.create(param("file_url")).getPath().substring(1))) fail("文件不存在");
                me.addProperty("user_img_url", param("file_url"));
                me.addProperty("user_img_url_small", param("file_url"));
                break;
            case "00002":
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                int appVersion = Integer.parseInt("0" + param("version_no").replaceAll("\\D", ""));
                v.addProperty("isnew", Integer.parseInt(str(v, "version_no")) > appVersion ? "1" : "0");
                v.addProperty("version_down_url", url() + "/download/" + str(v, "version_name"));
                v.addProperty("version_update", "1");
                data.add(v);
                break;
            default:
                fail("未知的请求");
        }
        return data;
    }

    private String smsPhone(String idKey, String codeKey) {
        String[] s = sms.get(param(idKey));
        if (s == null || !s[1].equals(param(codeKey))) fail("验证码错误");
        return s[0];
    }

    private JsonObject shop() {
        JsonObject f = find("factories", "inst_id", param("inst_id"));
        if (f == null) fail("门店不存在");
        return f;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy();
        for (String k : new String[]{"user_pwd", "user_pwd_pay", "friends", "insts", "present"}) r.remove(k);
        String phone = str(u, "user_phone");
        r.addProperty("user_phone_show", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        return r;
    }

    private JsonObject person(JsonObject u) {
        JsonObject r = obj("of_user_id", str(u, "user_id"));
        for (String k : PERSON) r.addProperty(k, str(u, k));
        return r;
    }

    private JsonObject detail(JsonObject me, JsonObject u) {
        JsonObject d = person(u), f = friend(me, str(u, "accid"));
        d.addProperty("friend_state", f != null ? "1" : "0");
        d.addProperty("name_nick", f != null ? str(f, "name_nick") : "");
        for (JsonElement e : seed.getAsJsonArray("friend_requests")) { // the newest request between the two
            JsonObject r = e.getAsJsonObject();
            if (str(r, "from").equals(str(u, "accid")) && str(r, "to").equals(str(me, "accid"))
                    || str(r, "to").equals(str(u, "accid")) && str(r, "from").equals(str(me, "accid"))) {
                d.add("friend_req_id", r.get("friend_req_id"));
                d.add("ret_text", r.get("ret_text"));
                d.add("state", r.get("ret_state"));
            }
        }
        return d;
    }

    private JsonObject friend(JsonObject me, String accid) {
        for (JsonElement e : me.getAsJsonArray("friends"))
            if (str(e.getAsJsonObject(), "accid").equals(accid)) return e.getAsJsonObject();
        return null;
    }

    private JsonArray friends(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : me.getAsJsonArray("friends")) {
            JsonObject v = person(find("users", "accid", str(e.getAsJsonObject(), "accid")));
            v.add("name_nick", e.getAsJsonObject().get("name_nick"));
            v.add("friend_time", e.getAsJsonObject().get("friend_time"));
            list.add(v);
        }
        list.sort((x, y) -> str(y, "friend_time").compareTo(str(x, "friend_time")));
        JsonArray r = new JsonArray();
        list.forEach(r::add);
        return r;
    }

    private JsonArray factories(JsonObject me, String text, boolean membersOnly) {
        JsonArray r = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("factories")) {
            JsonObject f = factory(me, e.getAsJsonObject());
            if ((!membersOnly || str(f, "ret_state").equals("3"))
                    && (text == null || str(f, "inst_name").contains(text) || str(f, "addr_all").contains(text))) r.add(f);
        }
        return r;
    }

    private JsonObject factory(JsonObject me, JsonObject shop) {
        JsonObject f = shop.deepCopy();
        String state = str(me.getAsJsonObject("insts"), str(shop, "inst_id"));
        f.addProperty("ret_state", state);
        f.addProperty("ret_state_name", STATE_NAMES[state.isEmpty() ? 0 : Integer.parseInt(state)]);
        f.addProperty("ass", state.equals("3") ? "1" : "2"); // 1: send a message (member), 2: apply to join
        return f;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list))
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private String param(String key) {
        String v = requestParams.get(key);
        return v == null ? "" : v;
    }

    private static void fail(String msg) {
        throw new Fail("0001", msg);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static Map<String, String> params(String body) {
        Map<String, String> m = new HashMap<>();
        if (body.trim().startsWith("{")) { // setAsJsonContent(true): a JSON object of the body params
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                m.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        } else {
            for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] apk(JsonObject v) throws IOException { // an apk is a zip; this one just names its version
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0); // a fixed time, so every download of a version gives the same bytes
            zip.putNextEntry(entry);
            String text = str(v, "version_name") + " " + str(v, "version_no") + " " + str(v, "version_text");
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
