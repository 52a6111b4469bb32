package collectserver;

import static collectserver.CollectServer.err;
import static collectserver.CollectServer.json;
import static collectserver.CollectServer.ok;
import static collectserver.CollectServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The older screens' service under /idphoto/ (part of the collection-server stand-in, hooked into
 * CollectServer's route and reset): user name and password accounts, the spec list (from
 * specs.json), a check of the photo's surroundings computed from the uploaded image, the upload
 * (cropped to the spec's pixel size, watermarked until paid), the photo's person info, Alipay
 * orders (never paid unless a test calls markPaid) and the account's photo list.
 */
public final class LegacyRoutes {
    static final String PREFIX = "/idphoto/";

    private static final class User {
        String id, name, password, specId; int number, personName, idNumber;
    }

    private static final class Order {
        String id, userId, pic; int specId; boolean infoSaved, paid; String number, name, idNumber;
    }

    private static String base;
    private static JsonArray specs;
    private static int next;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();

    private LegacyRoutes() {
    }

    /** Back to the shipped accounts (demo/123456 with two photos, zhang/654321 without). */
    static synchronized void reset(String url, JsonArray commonSpecs) {
        base = url;
        next = 1;
        users.clear(); orders.clear(); files.clear();
        specs = commonSpecs;
        addUser("1001", "demo", "123456", "1", 1, 1, 1);
        addUser("1002", "zhang", "654321", "3", 0, 1, 1);
        for (String[] p : new String[][]{{"张三", "A001", "110101199001011234"}, {"李四", "A002", "110101199202021234"}}) {
            Order o = orders.get(addOrder("1001", 1));
            o.infoSaved = true; o.name = p[0]; o.number = p[1]; o.idNumber = p[2];
        }
    }

    /** A new order of this account for a photo of the spec (as upload_photo makes one); returns its id. */
    public static synchronized String addOrder(String userId, int specId) {
        BufferedImage photo = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(new Color(0xE6E6E6));
        g.fillRect(0, 0, 600, 800);
        g.dispose();
        return newOrder(userId, specId, photo);
    }

    /** Pays the order (the Alipay back end's notice). */
    public static synchronized void markPaid(String orderId) {
        if (orders.containsKey(orderId)) orders.get(orderId).paid = true;
    }

    static synchronized MockResponse route(CollectServer.Received r) {
        String path = r.path.substring(PREFIX.length());
        switch (path) {
            case "login": return json(login(r));
            case "spec_list": { JsonObject o = ok("获取成功"); o.add("result", specList()); return json(o); }
            case "check_surroundings": return json(check(r));
            case "upload_photo": return json(upload(r));
            case "save_photo_info": {
                // The app looks only at the HTTP status of this reply, so refusals carry it too.
                JsonObject o = saveInfo(r);
                return json(o).setResponseCode(o.get("code").getAsInt());
            }
            case "pay": return json(pay(r));
            case "pay_sure": return json(paySure(r));
            case "photo_list": return json(photoList(r));
            default:
                byte[] file = path.startsWith("files/") ? files.get(path.substring(6)) : null;
                if (file == null) return json(err(404, "请求的地址不存在")).setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(file));
        }
    }

    private static JsonObject login(CollectServer.Received r) {
        String name = r.get("user_name"), password = r.get("password");
        if (blank(name) || blank(password)) return err(400, "请输入用户名和密码");
        User u = null;
        for (User each : users.values()) if (each.name.equals(name.trim())) u = each;
        if (u == null || !u.password.equals(password)) return err(401, "用户名或密码错误");
        JsonObject o = ok("登录成功");
        o.addProperty("user_id", u.id);
        o.addProperty("user_name", u.name);
        JsonArray list = new JsonArray();
        list.add(u.specId);
        o.add("spec_list", list);
        JsonObject type = new JsonObject();
        type.addProperty("number", u.number);
        type.addProperty("name", u.personName);
        type.addProperty("ID_number", u.idNumber);
        o.add("name_type", type);
        return o;
    }

    /** Each spec as MainSpecModel.ResultBean: spec_rule_1 holds one value per position 0..11. */
    private static JsonArray specList() {
        JsonArray all = new JsonArray();
        for (JsonElement e : specs) {
            JsonObject s = e.getAsJsonObject(), b = new JsonObject();
            b.addProperty("spec_id", s.get("spec_id").getAsInt());
            b.addProperty("spec_name", s.get("name").getAsString());
            b.addProperty("icon1", base + s.get("icon_url").getAsString());
            JsonArray colors = new JsonArray();
            for (JsonElement c : s.getAsJsonArray("background_color")) {
                JsonObject color = new JsonObject();
                for (String key : new String[]{"color_name", "start_color", "enc_color"}) {
                    color.addProperty(key, c.getAsJsonObject().get(key).getAsString());
                }
                colors.add(color);
            }
            String[][] rule1 = {{"width_px", str(s, "width_px")}, {"height_px", str(s, "height_px")},
                    {"width_mm", str(s, "width_mm")}, {"height_mm", str(s, "height_mm")},
                    {"file_size_min", str(s, "file_size_min")}, {"file_size_max", str(s, "file_size_max")},
                    {"size_options", str(s, "name")}, {"ppi", str(s, "ppi")}, {"photo_format", str(s, "photo_format")},
                    {"bit_depth", "24"}, {"compress", ""}, {"background_color", colors.toString()}};
            JsonArray r1 = new JsonArray();
            for (String[] kv : rule1) {
                JsonObject entry = new JsonObject();
                entry.addProperty(kv[0], kv[1]);
                r1.add(entry);
            }
            b.add("spec_rule_1", r1);
            JsonArray r2 = new JsonArray();
            for (String[] row : new String[][]{{"facial_pose", "面部姿态", "正面免冠"}, {"head_occupy", "头部占比",
                    "约" + s.get("height_px").getAsInt() * 2 / 3 + "px"}, {"background", "背景", "纯色无阴影"}}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", row[0]);
                entry.addProperty("name_ch", row[1]);
                entry.addProperty("value", row[2]);
                r2.add(entry);
            }
            b.add("spec_rule_2", r2);
            all.add(b);
        }
        return all;
    }

    private static JsonObject check(CollectServer.Received r) {
        BufferedImage image = null;
        try {
            if (r.get("file") != null) image = image(Base64.getDecoder().decode(r.get("file")));
        } catch (IllegalArgumentException ignored) {
        }
        if (image == null) return err(400, "图片无法识别，请重新拍摄");
        JsonObject scores = new JsonObject();
        int passed = 0;
        for (Map.Entry<String, Boolean> e : scores(image).entrySet()) {
            scores.addProperty(e.getKey(), e.getValue() ? "1" : "0");
            if (e.getValue()) passed++;
        }
        JsonObject o = ok("检测完成");
        o.add("result", scores);
        o.addProperty("total_result", passed);
        return o;
    }

    /**
     * The seven checks, from the mean brightness of regions of the picture (x and y as fractions
     * of its width and height): the face is the middle of the upper half, the eyes a band across
     * it, the shoulders the lower corners, the background the top band.
     */
    private static Map<String, Boolean> scores(BufferedImage img) {
        double bg = mean(img, 0, 0, 1, .12), body = mean(img, .3, .8, .7, 1), face = mean(img, .3, .2, .7, .6);
        Map<String, Boolean> s = new LinkedHashMap<>();
        s.put("facepose", Math.abs(mean(img, .3, .2, .5, .6) - mean(img, .5, .2, .7, .6)) <= 25);
        s.put("eyegaze", Math.abs(face - bg) >= 20);
        s.put("eyeskew", Math.abs(mean(img, .3, .3, .5, .45) - mean(img, .5, .3, .7, .45)) <= 25);
        s.put("shoulderskew", Math.abs(mean(img, 0, .75, .4, 1) - mean(img, .6, .75, 1, 1)) <= 25);
        s.put("bfsimilarity", Math.abs(body - bg) >= 20);
        s.put("darkillum", mean(img, 0, 0, 1, 1) >= 60);
        s.put("unbalanceillum", Math.abs(mean(img, 0, 0, .5, 1) - mean(img, .5, 0, 1, 1)) <= 30);
        return s;
    }

    private static double mean(BufferedImage img, double x0, double y0, double x1, double y1) {
        int w = img.getWidth(), h = img.getHeight();
        int ax = (int) (x0 * w), ay = (int) (y0 * h), bx = Math.max(ax + 1, (int) (x1 * w)), by = Math.max(ay + 1, (int) (y1 * h));
        double sum = 0;
        for (int y = ay; y < by; y++) {
            for (int x = ax; x < bx; x++) {
                int rgb = img.getRGB(Math.min(x, w - 1), Math.min(y, h - 1));
                sum += 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
            }
        }
        return sum / ((bx - ax) * (by - ay));
    }

    private static JsonObject upload(CollectServer.Received r) {
        if (spec(r.get("spec_id")) == null) return err(404, "照片规格不存在");
        BufferedImage image = r.upload == null ? null : image(r.upload);
        if (image == null) return err(400, "图片无法识别，请重新拍摄");
        if (scores(image).containsValue(false)) return err(400, "照片未通过环境检测");
        Order o = orders.get(newOrder(r.get("user_id"), Integer.parseInt(r.get("spec_id")), image));
        JsonObject spec = spec(r.get("spec_id"));
        JsonObject reply = ok("上传成功");
        reply.addProperty("file_url", base + PREFIX + "files/" + o.pic + "_wm.jpg");
        reply.addProperty("order_id", o.id);
        JsonArray size = new JsonArray();
        size.add(spec.get("width_px").getAsInt());
        size.add(spec.get("height_px").getAsInt());
        reply.add("size", size);
        return reply;
    }

    private static JsonObject saveInfo(CollectServer.Received r) {
        Order o = orders.get(r.get("order_id"));
        if (o == null) return err(404, "订单不存在");
        User u = users.get(o.userId);
        if (u != null && ((u.number == 1 && blank(r.get("number"))) || (u.personName == 1 && blank(r.get("name")))
                || (u.idNumber == 1 && blank(r.get("ID_number"))))) {
            return err(400, "请填写完整的照片信息");
        }
        o.number = nz(r.get("number")); o.name = nz(r.get("name")); o.idNumber = nz(r.get("ID_number"));
        o.infoSaved = true;
        return ok("保存成功");
    }

    private static JsonObject pay(CollectServer.Received r) {
        Order o = orders.get(r.get("order_id"));
        JsonObject reply = new JsonObject();
        if (o == null || !o.infoSaved) {
            reply.addProperty("code", o == null ? 404 : 400);
            reply.addProperty("error", o == null ? "订单不存在" : "请先填写照片信息");
            return reply;
        }
        reply.addProperty("code", 200);
        // The sign field is the fixed text "stub", unlike an Alipay app payment order string,
        // whose sign is an RSA2 signature over the other parameters made with the merchant's
        // private key; here an order is marked paid only when markPaid is called.
        reply.addProperty("result", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.id
                + "\",\"total_amount\":\"10.00\",\"subject\":\"证件照" + spec(String.valueOf(o.specId)).get("name").getAsString()
                + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=stub");
        return reply;
    }

    private static JsonObject paySure(CollectServer.Received r) {
        Order o = orders.get(r.get("order_id"));
        if (o == null) return err(404, "订单不存在");
        if (!o.paid) return err(402, "订单未支付");
        JsonObject reply = ok("已支付"), result = new JsonObject();
        result.addProperty("filename", o.pic + ".jpg");
        result.addProperty("url", base + PREFIX + "files/" + o.pic + ".jpg");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject photoList(CollectServer.Received r) {
        if (!users.containsKey(nz(r.get("user_id")))) return err(404, "用户不存在");
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (!o.userId.equals(r.get("user_id")) || !o.infoSaved) continue;
            JsonObject p = new JsonObject();
            p.addProperty("filename", o.name + "_" + spec(String.valueOf(o.specId)).get("name").getAsString() + ".jpg");
            p.addProperty("order_id", o.id);
            p.addProperty("url", base + PREFIX + "files/" + o.pic + (o.paid ? ".jpg" : "_wm.jpg"));
            list.add(p);
        }
        JsonObject reply = ok("获取成功");
        reply.add("result", list);
        return reply;
    }

    /** Stores the photo cropped to the spec's pixel size, plain and watermarked; returns the order id. */
    private static String newOrder(String userId, int specId, BufferedImage src) {
        JsonObject s = spec(String.valueOf(specId));
        int w = s.get("width_px").getAsInt(), h = s.get("height_px").getAsInt();
        int cw = src.getWidth(), ch = src.getHeight();
        if ((long) cw * h > (long) ch * w) cw = ch * w / h; else ch = cw * h / w;
        int x = (src.getWidth() - cw) / 2, y = (src.getHeight() - ch) / 2;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, x, y, x + cw, y + ch, null);
        g.dispose();
        Order o = new Order();
        o.id = "P" + (100000 + next++);
        o.userId = nz(userId); o.specId = specId; o.pic = "legacy" + o.id;
        files.put(o.pic + ".jpg", jpeg(out));
        g = out.createGraphics();
        g.setColor(new Color(128, 128, 128, 115));
        g.setStroke(new BasicStroke(Math.max(4, w / 20f)));
        g.drawLine(0, h, w, 0);
        g.dispose();
        files.put(o.pic + "_wm.jpg", jpeg(out));
        orders.put(o.id, o);
        return o.id;
    }

    private static void addUser(String id, String name, String password, String specId, int number, int personName, int idNumber) {
        User u = new User();
        u.id = id; u.name = name; u.password = password; u.specId = specId;
        u.number = number; u.personName = personName; u.idNumber = idNumber;
        users.put(id, u);
    }

    private static JsonObject spec(String specId) {
        for (JsonElement e : specs) {
            if (e.getAsJsonObject().get("spec_id").getAsString().equals(specId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static BufferedImage image(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] jpeg(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String nz(String s) { return s == null ? "" : s; }

}
