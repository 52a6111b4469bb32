// Stand-in for the collection service and its SMS, payment, page and photo hosts (see the class comment).
package collectserver;

import com.google.gson.*;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.*;
import okio.Buffer;

/**
 * Stands in for the collection service (https://collect-api.example/caiji/..., the SMS gateway
 * behind its verification codes, the payment back end behind app_prepay, and the page and photo
 * hosts the app downloads from). It runs on loopback (okhttp's MockWebServer with a Dispatcher)
 * and keeps accounts, codes, tasks, collections, photos and orders in memory. The shipped data
 * (specs.json, backoffice.json and the pages beside this file) is loaded by reset().
 * Answers are HTTP 200 with {"code":200,...}; refusals carry another code and a Chinese msg.
 */
public final class CollectServer {
    private static CollectServer instance;
    private static final Logger LOG = Logger.getLogger("collectserver");
    private static final Gson GSON = new Gson();

    /** One request as received: method, path without query, all parameters (query, form, JSON, multipart text), the body as text, an uploaded file's bytes. */
    public static final class Received {
        public final String method, path, body;
        public final Headers headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] upload;
        Received(String method, String path, String body, Headers headers) {
            this.method = method; this.path = path; this.body = body; this.headers = headers;
        }
        public String get(String name) { return params.get(name); }
        @Override public String toString() { return method + " " + path + " " + params; }
    }

    static final class Admin {
        int administrator_id; String company, contact_phone, create_time, name; Object last_login_time;
        int recharge_total, rest_total, used_total;
    }
    static final class Collector { int administrator_id, collector_id; String create_time, name, phone; }
    static final class Task {
        int administrator_id, spec_id, task_id; String create_time, key1, key2, key3, key4, key5;
        JsonObject spec_info;
    }
    static final class Collection {
        int collection_id; String pic_url, value1, value2, value3, value4, value5;
        transient int taskId; transient Integer collectorId; transient boolean done;
    }
    static final class Order { String orderNo; int adminId, num, fee, payType; boolean paid; }

    private final MockWebServer server = new MockWebServer();
    private final Random random = new Random();
    private final Map<String, List<Received>> received = new LinkedHashMap<>();
    private final Map<String, String> sent = new LinkedHashMap<>(), valid = new LinkedHashMap<>();
    private final Map<Integer, Admin> admins = new LinkedHashMap<>();
    private final Map<Integer, Collector> collectors = new LinkedHashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final Map<Integer, Collection> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> pics = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private JsonArray specs;
    private JsonObject office;
    private int nextId;
    private int failNext;
    private MockResponse answerNext;

    /** The one server of this JVM; the first call starts it and sets the collect.server property. */
    public static synchronized CollectServer get() {
        if (instance == null) {
            try {
                instance = new CollectServer();
                instance.server.setDispatcher(new Dispatcher() {
                    @Override public MockResponse dispatch(RecordedRequest request) {
                        return instance.dispatch(request);
                    }
                });
                instance.server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("collect.server", instance.url());
            instance.reset();
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Back to the shipped data: specs, the back office's accounts, tasks and waiting people. */
    public synchronized void reset() {
        received.clear(); sent.clear(); valid.clear(); admins.clear(); collectors.clear(); tasks.clear();
        collections.clear(); pics.clear(); orders.clear();
        nextId = 1; failNext = 0; answerNext = null;
        specs = readJson("specs.json").getAsJsonArray("common_specs");
        office = readJson("backoffice.json");
        for (JsonElement e : office.getAsJsonArray("admins")) {
            JsonObject a = e.getAsJsonObject();
            Admin admin = GSON.fromJson(a, Admin.class);
            int adminId = admin.administrator_id = nextId++;
            admin.create_time = now();
            admins.put(adminId, admin);
            for (JsonElement c : a.getAsJsonArray("collectors")) {
                addCollector(adminId, str(c.getAsJsonObject(), "phone"), str(c.getAsJsonObject(), "name"));
            }
            JsonObject t = a.getAsJsonObject("task");
            String[] keys = GSON.fromJson(t.get("keys"), String[].class);
            int taskId = addTask(adminId, t.get("spec_id").getAsInt(), keys[0], keys[1], keys[2], keys[3], keys[4]);
            for (JsonElement w : a.getAsJsonArray("waiting")) {
                String[] v = GSON.fromJson(w, String[].class);
                addWaiting(taskId, v[0], v[1], v[2], v[3], v[4]);
            }
            for (JsonElement w : a.getAsJsonArray("done")) {
                String[] v = GSON.fromJson(w, String[].class);
                Collection c = collections.get(addWaiting(taskId, v[0], v[1], v[2], v[3], v[4]));
                c.done = true;
                c.pic_url = url() + "/files/pic/" + storePic(solid(600, 800, 0xDDE3EA), tasks.get(taskId)) + ".jpg";
            }
        }
        LegacyRoutes.reset(url(), specs);
    }

    /** The last verification code sent to this phone, or null. */
    public synchronized String codeFor(String phone) { return sent.get(phone); }

    /** The next request's connection drops (the "no server" path). */
    public synchronized void failNext() { failNext = 1; }

    /** The next request gets exactly this HTTP status and body (e.g. 500 and "" for a reply without body). */
    public synchronized void answerNext(int httpStatus, String body) {
        answerNext = new MockResponse().setResponseCode(httpStatus).setBody(body);
    }

    /** The requests received at this path (without query), newest last. */
    public synchronized List<Received> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** Pays the order: the administrator gets its collection counts. */
    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return;
        o.paid = true;
        Admin a = admins.get(o.adminId);
        a.recharge_total += o.num;
        a.rest_total += o.num;
    }

    /** The number of the newest prepay order, or null. */
    public synchronized String lastOrderNo() {
        String last = null;
        for (String no : orders.keySet()) last = no;
        return last;
    }

    public synchronized int addAdmin(String phone, String name, String company) {
        Admin a = new Admin();
        a.administrator_id = nextId++; a.contact_phone = phone; a.name = name; a.company = company;
        a.create_time = now(); a.rest_total = office.get("free_total").getAsInt();
        admins.put(a.administrator_id, a);
        return a.administrator_id;
    }

    public synchronized int addCollector(int adminId, String phone, String name) {
        Collector c = new Collector();
        c.collector_id = nextId++; c.administrator_id = adminId; c.phone = phone; c.name = name; c.create_time = now();
        collectors.put(c.collector_id, c);
        return c.collector_id;
    }

    /** The administrator's task (one per administrator: set again, it changes). */
    public synchronized int addTask(int adminId, int specId, String key1, String key2, String key3, String key4, String key5) {
        Task t = taskOf(adminId);
        if (t == null) {
            t = new Task();
            t.task_id = nextId++; t.administrator_id = adminId; t.create_time = now();
            tasks.put(t.task_id, t);
        }
        t.spec_id = specId; t.key1 = key1; t.key2 = key2; t.key3 = key3; t.key4 = key4; t.key5 = key5;
        return t.task_id;
    }

    public synchronized int addWaiting(int taskId, String value1, String value2, String value3, String value4, String value5) {
        Collection c = new Collection();
        c.collection_id = nextId++; c.taskId = taskId; c.pic_url = "";
        c.value1 = value1; c.value2 = value2; c.value3 = value3; c.value4 = value4; c.value5 = value5;
        collections.put(c.collection_id, c);
        return c.collection_id;
    }

    public synchronized void setResetTotal(int adminId, int n) { admins.get(adminId).rest_total = n; }

    public synchronized int resetTotal(int adminId) { return admins.get(adminId).rest_total; }

    /** A cropped, watermarked photo for the task as cut_pic would store it; returns its pic_name. */
    public synchronized String addPhoto(int taskId) {
        return storePic(solid(600, 800, 0xCFD8DC), tasks.get(taskId));
    }

    /** The ids of the task's collections, waiting (done=false) or done. */
    public synchronized List<Integer> collectionIds(int taskId, boolean done) {
        List<Integer> ids = new ArrayList<>();
        for (Collection c : collections.values()) if (c.taskId == taskId && c.done == done) ids.add(c.collection_id);
        return ids;
    }

    // ---------------------------------------------------------------- requests

    private synchronized MockResponse dispatch(RecordedRequest request) {
        Received r = parse(request);
        received.computeIfAbsent(r.path, k -> new ArrayList<>()).add(r);
        if (failNext > 0) {
            failNext--;
            // A garbled status line, then the connection closes: OkHttp gives up without a retry
            // (a plain disconnect would be retried on a fresh connection).
            return new MockResponse().setStatus("DROPPED").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END);
        }
        if (answerNext != null) {
            MockResponse answer = answerNext;
            answerNext = null;
            return answer;
        }
        try {
            return route(r);
        } catch (RuntimeException e) {
            LOG.warning("request failed: " + r + " " + e);
            return json(err(500, "服务器内部错误"));
        }
    }

    private MockResponse route(Received r) {
        boolean post = "POST".equals(r.method);
        if (r.path.startsWith(LegacyRoutes.PREFIX)) return LegacyRoutes.route(r);
        switch (r.path) {
            case "/caiji/login": return json(post ? login(r) : sendCode(r.get("phone"), phoneKnown(r.get("phone")) ? null : "该手机号未注册"));
            case "/caiji/admin_regist": return json(post ? registAdmin(r) : sendCode(r.get("contact_phone"), adminByPhone(r.get("contact_phone")) != null ? "该手机号已注册" : null));
            case "/caiji/collector_regist": return json(post ? registCollector(r) : sendCode(r.get("phone"), phoneKnown(r.get("phone")) ? "该手机号已注册" : null));
            case "/caiji/get_common_specs": { JsonObject o = ok("获取成功"); o.add("common_specs", specsWithUrls()); return json(o); }
            case "/caiji/set_collection_task": return json(setTask(r));
            case "/caiji/get_collection_task": return json(getTask(r));
            case "/caiji/get_collections": return json(getCollections(r));
            case "/caiji/submit_collection": return json(submit(r));
            case "/caiji/cut_pic": return json(cutPic(r));
            case "/caiji/get_fee": { JsonObject o = ok("获取成功"); o.add("fee_info", office.get("fee_info")); return json(o); }
            case "/caiji/app_prepay": return json(prepay(r));
            case "/caiji/get_service_phone": { JsonObject o = ok("获取成功"); o.addProperty("severice_phone", str(office, "service_phone")); return json(o); }
            case "/caiji/delete_administrator": return json(deleteAdmin(r.headers.get("administrator-token")));
            default: return files(r.path);
        }
    }

    private MockResponse files(String path) {
        for (String page : new String[]{"agreement", "privacy", "tutorial"}) {
            if (path.startsWith("/" + page)) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(readText(page + ".html"));
            }
        }
        Matcher m = Pattern.compile("/files/(icon|pic)/(\\w+)\\.(png|jpg)").matcher(path);
        if (m.matches() && m.group(1).equals("pic") && pics.containsKey(m.group(2))) {
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(pics.get(m.group(2))));
        }
        JsonObject s = m.matches() && m.group(1).equals("icon") ? spec(toInt(m.group(2))) : null;
        if (s != null) {
            BufferedImage icon = solid(s.get("width_px").getAsInt() / 3, s.get("height_px").getAsInt() / 3, 0x4A90D9);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(encode(icon, "png")));
        }
        return json(err(404, "请求的地址不存在")).setResponseCode(404);
    }

    private JsonObject sendCode(String phone, String refusal) {
        if (phone == null || !phone.matches("1\\d{10}")) return err(400, "手机号格式不正确");
        if (refusal != null) return err(400, refusal);
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(phone, code);
        valid.put(phone, code);
        // The code only goes to the log and no text reaches the phone, unlike an SMS gateway,
        // which delivers it; tests read it back through codeFor.
        LOG.info("SMS to " + phone + ": 您的验证码是 " + code);
        return ok("验证码已发送");
    }

    /** Null when the code is right (it is then used up), else the refusal. */
    private JsonObject checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(valid.get(phone))) return err(401, "验证码错误");
        valid.remove(phone);
        return null;
    }

    private JsonObject login(Received r) {
        String phone = r.get("phone");
        JsonObject refusal = checkCode(phone, r.get("verify_code"));
        if (refusal != null) return refusal;
        JsonObject o = ok("登录成功");
        Admin a = adminByPhone(phone);
        if (a != null) {
            a.last_login_time = now();
            o.add("administrator_info", GSON.toJsonTree(a));
            return o;
        }
        for (Collector c : collectors.values()) {
            if (c.phone.equals(phone)) { o.add("collector_info", GSON.toJsonTree(c)); return o; }
        }
        return err(404, "该手机号未注册");
    }

    private JsonObject registAdmin(Received r) {
        String phone = r.get("contact_phone");
        if (adminByPhone(phone) != null) return err(400, "该手机号已注册");
        JsonObject refusal = checkCode(phone, r.get("verify_code"));
        if (refusal != null) return refusal;
        if (blank(r.get("contact_name")) || blank(r.get("company"))) return err(400, "请填写联系人和单位名称");
        Admin a = admins.get(addAdmin(phone, r.get("contact_name"), r.get("company")));
        JsonObject o = ok("注册成功");
        o.add("administrator_info", GSON.toJsonTree(a));
        return o;
    }

    private JsonObject registCollector(Received r) {
        String phone = r.get("phone");
        if (phoneKnown(phone)) return err(400, "该手机号已注册");
        JsonObject refusal = checkCode(phone, r.get("verify_code"));
        if (refusal != null) return refusal;
        Admin a = admins.get(toInt(r.get("administrator_id")));
        if (a == null) return err(404, "邀请的管理员不存在");
        if (blank(r.get("name"))) return err(400, "请填写姓名");
        int id = addCollector(a.administrator_id, phone, r.get("name"));
        JsonObject o = ok("注册成功");
        o.addProperty("collector_id", id);
        o.addProperty("collector_name", r.get("name"));
        return o;
    }

    private JsonObject setTask(Received r) {
        Admin a = admins.get(toInt(r.get("administrator_id")));
        if (a == null) return err(404, "管理员不存在");
        if (spec(toInt(r.get("spec_id"))) == null) return err(404, "照片规格不存在");
        if (blank(r.get("key1")) && blank(r.get("key2")) && blank(r.get("key3")) && blank(r.get("key4")) && blank(r.get("key5"))) {
            return err(400, "采集字段不能为空");
        }
        addTask(a.administrator_id, toInt(r.get("spec_id")), nz(r.get("key1")), nz(r.get("key2")), nz(r.get("key3")), nz(r.get("key4")), nz(r.get("key5")));
        return ok("设置成功");
    }

    private JsonObject getTask(Received r) {
        Admin a = adminOf(r);
        if (a == null) return err(404, "用户不存在");
        JsonObject o = ok("获取成功");
        o.addProperty("administrator_reset_total", a.rest_total);
        Task t = taskOf(a.administrator_id);
        if (t != null) o.add("task_info", taskJson(t));
        return o;
    }

    private JsonObject getCollections(Received r) {
        Admin a = adminOf(r);
        if (a == null) return err(404, "用户不存在");
        Integer collectorId = r.get("collector_id") == null ? null : toInt(r.get("collector_id"));
        Task t = taskOf(a.administrator_id);
        JsonArray wait = new JsonArray(), had = new JsonArray();
        for (Collection c : collections.values()) {
            if (t == null || c.taskId != t.task_id) continue;
            if (!c.done) wait.add(GSON.toJsonTree(c));
            else if (collectorId == null || collectorId.equals(c.collectorId)) had.add(GSON.toJsonTree(c));
        }
        JsonObject o = ok("获取成功");
        if (t != null) o.add("task_info", taskJson(t));
        o.add("wait_collection_info", wait);
        o.add("had_collection_info", had);
        return o;
    }

    private JsonObject submit(Received r) {
        Task t = tasks.get(toInt(r.get("task_id")));
        if (t == null) return err(404, "采集任务不存在");
        Integer collectorId = null;
        if (r.get("collector_id") != null) {
            Collector c = collectors.get(toInt(r.get("collector_id")));
            if (c == null || c.administrator_id != t.administrator_id) return err(403, "无权提交该采集任务");
            collectorId = c.collector_id;
        } else if (toInt(r.get("administrator_id")) != t.administrator_id) {
            return err(403, "无权提交该采集任务");
        }
        String pic = r.get("pic_name");
        if (blank(pic) || !pics.containsKey(pic)) return err(400, "照片不存在，请重新拍摄");
        if (blank(nz(r.get("value1")) + nz(r.get("value2")) + nz(r.get("value3")) + nz(r.get("value4")))) return err(400, "请填写采集信息");
        Admin a = admins.get(t.administrator_id);
        if (a.rest_total <= 0) return err(402, "剩余采集次数不足，请联系管理员充值");
        Collection c = r.get("collection_id") == null ? null : collections.get(toInt(r.get("collection_id")));
        if (c == null || c.taskId != t.task_id) c = collections.get(addWaiting(t.task_id, "", "", "", "", ""));
        c.done = true; c.collectorId = collectorId; c.pic_url = url() + "/files/pic/" + pic + ".jpg";
        c.value1 = nz(r.get("value1")); c.value2 = nz(r.get("value2")); c.value3 = nz(r.get("value3"));
        c.value4 = nz(r.get("value4")); c.value5 = nz(r.get("value5"));
        a.rest_total--;
        a.used_total++;
        return ok("提交成功");
    }

    private JsonObject cutPic(Received r) {
        Task t = tasks.get(toInt(r.get("task_id")));
        if (t == null) return err(404, "采集任务不存在");
        BufferedImage image = null;
        try {
            if (r.upload != null) image = ImageIO.read(new ByteArrayInputStream(r.upload));
        } catch (IOException ignored) {
        }
        if (image == null) return err(400, "图片无法识别，请重新拍摄");
        String name = storePic(image, t);
        JsonObject o = ok("处理成功");
        o.addProperty("img_wm_url", url() + "/files/pic/" + name + ".jpg");
        o.addProperty("pic_name", name);
        return o;
    }

    private JsonObject prepay(Received r) {
        Admin a = admins.get(toInt(r.get("administrator_id")));
        if (a == null) return err(404, "管理员不存在");
        JsonObject fee = null;
        for (JsonElement e : office.getAsJsonArray("fee_info")) {
            if (e.getAsJsonObject().get("fee_type").getAsInt() == toInt(r.get("fee_type"))) fee = e.getAsJsonObject();
        }
        if (fee == null) return err(400, "套餐不存在");
        int payType = toInt(r.get("pay_type"));
        if (payType != 0 && payType != 1) return err(400, "不支持的支付方式");
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId++);
        order.adminId = a.administrator_id; order.num = fee.get("num").getAsInt(); order.fee = fee.get("fee").getAsInt();
        order.payType = payType;
        orders.put(order.orderNo, order);
        JsonObject o = ok("下单成功");
        o.addProperty("order_no", order.orderNo);
        if (payType == 0) {
            // The sign is random and covers none of these parameters, whereas WeChat Pay computes
            // the sign of an APP payment request over its other fields.
            o.add("params", GSON.toJsonTree(Map.of("appid", "wx0000000000000000", "partnerid", "1900000109",
                    "prepayid", "wx" + order.orderNo, "package", "Sign=WXPay", "timestamp", System.currentTimeMillis() / 1000,
                    "noncestr", Long.toHexString(random.nextLong()), "sign", Long.toHexString(random.nextLong()).toUpperCase())));
        } else {
            // The order string ends in sign=stub rather than the RSA2 signature over its other
            // fields that an Alipay app-pay order string carries.
            o.addProperty("params", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + order.orderNo
                    + "\",\"total_amount\":\"" + order.fee + ".00\",\"subject\":\"采集次数" + order.num + "次\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=stub");
        }
        return o;
    }

    /** The token is the administrator's id (the app sends what it saved under administrator_token). */
    private JsonObject deleteAdmin(String token) {
        Admin a = token == null ? null : admins.get(toInt(token));
        if (a == null) return err(401, "登录已失效，请重新登录");
        admins.remove(a.administrator_id);
        collectors.values().removeIf(c -> c.administrator_id == a.administrator_id);
        Task t = taskOf(a.administrator_id);
        if (t != null) {
            tasks.remove(t.task_id);
            collections.values().removeIf(c -> c.taskId == t.task_id);
        }
        return ok("注销成功");
    }

    // ---------------------------------------------------------------- helpers

    private String storePic(BufferedImage src, Task t) {
        JsonObject s = spec(t.spec_id);
        int w = s.get("width_px").getAsInt(), h = s.get("height_px").getAsInt();
        // Centre crop to the spec's aspect ratio, then scale to its pixel size.
        int cw = src.getWidth(), ch = src.getHeight();
        if ((long) cw * h > (long) ch * w) cw = ch * w / h; else ch = cw * h / w;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int x = (src.getWidth() - cw) / 2, y = (src.getHeight() - ch) / 2;
        g.drawImage(src, 0, 0, w, h, x, y, x + cw, y + ch, null);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
        g.setColor(Color.GRAY);
        g.rotate(-Math.PI / 6, w / 2.0, h / 2.0);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, w / 7)));
            g.drawString("SAMPLE", w / 6, h / 2);
        } catch (Throwable noFonts) {
            g.setStroke(new BasicStroke(Math.max(4, w / 20f)));
            g.drawLine(0, h / 2, w, h / 2);
        }
        g.dispose();
        String name = "pic" + (nextId++);
        pics.put(name, encode(out, "jpg"));
        return name;
    }

    private static BufferedImage solid(int w, int h, int rgb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject taskJson(Task t) {
        t.spec_info = spec(t.spec_id);
        return GSON.toJsonTree(t).getAsJsonObject();
    }

    private JsonArray specsWithUrls() {
        JsonArray all = new JsonArray();
        for (JsonElement e : specs) all.add(spec(e.getAsJsonObject().get("spec_id").getAsInt()));
        return all;
    }

    private JsonObject spec(int specId) {
        for (JsonElement e : specs) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("spec_id").getAsInt() == specId) {
                JsonObject copy = s.deepCopy();
                copy.addProperty("icon_url", url() + str(s, "icon_url"));
                return copy;
            }
        }
        return null;
    }

    private Admin adminOf(Received r) {
        if (r.get("collector_id") != null) {
            Collector c = collectors.get(toInt(r.get("collector_id")));
            return c == null ? null : admins.get(c.administrator_id);
        }
        return admins.get(toInt(r.get("administrator_id")));
    }

    private Admin adminByPhone(String phone) {
        for (Admin a : admins.values()) if (a.contact_phone.equals(phone)) return a;
        return null;
    }

    private boolean phoneKnown(String phone) {
        for (Collector c : collectors.values()) if (c.phone.equals(phone)) return true;
        return adminByPhone(phone) != null;
    }

    private Task taskOf(int adminId) {
        for (Task t : tasks.values()) if (t.administrator_id == adminId) return t;
        return null;
    }

    static JsonObject ok(String msg) { return err(200, msg); }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static Received parse(RecordedRequest request) {
        byte[] raw = request.getBody().readByteArray();
        String body = new String(raw, StandardCharsets.UTF_8);
        Received r = new Received(request.getMethod(), request.getRequestUrl().encodedPath(), body, request.getHeaders());
        for (String name : request.getRequestUrl().queryParameterNames()) {
            r.params.put(name, request.getRequestUrl().queryParameter(name));
        }
        String type = String.valueOf(request.getHeader("Content-Type"));
        try {
            if (type.startsWith("application/json")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) r.params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            } else if (type.startsWith("multipart/")) {
                String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                MultipartReader reader = new MultipartReader(new Buffer().write(raw), boundary);
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
                    byte[] bytes = part.body().readByteArray();
                    if (disposition.contains("filename=")) r.upload = bytes;
                    else if (name.find()) r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            LOG.warning("unreadable body: " + e);
        }
        return r;
    }

    private static JsonObject readJson(String name) {
        return JsonParser.parseString(readText(name)).getAsJsonObject();
    }

    private static String readText(String name) {
        try (InputStream in = CollectServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) { return o.get(key).getAsString(); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String nz(String s) { return s == null ? "" : s; }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
