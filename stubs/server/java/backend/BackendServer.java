// Stand-in for the publisher's backend (which can't be had): answers the app's RemoApi paths under /api/
// from an in-memory state seeded from /backend-data.json. No SMS, pay, WeChat, OSS or verification host:
// SMS codes are kept here, orders stay unpaid, a WeChat code is taken as the openid, OSS uploads are kept here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer extends Core {
    static final String[] ADDRESS = {"realName", "mobile", "address", "tag", "provinceName", "provinceCode",
            "cityName", "cityCode", "areaName", "areaCode"};
    static final List<String> KIND = Arrays.asList("book", "rim"), EXPEND = Arrays.asList("consume", "withdraw");
    static final long DAY = 86400000L;
    private final Map<String, String> sms = new HashMap<>();
    private final Set<String> spent = new HashSet<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Random rnd = new Random();
    private HttpServer http;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        s.reset();
        try {
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on port " + s.getPort());
    }

    /** Waits until no request has come for the given time (answers to an earlier caller are out). */
    public void awaitQuiet(long millis) throws InterruptedException {
        while (System.currentTimeMillis() - lastRequest < millis) {
            Thread.sleep(20);
        }
    }

    /** Back to the seed data, with no sessions and no SMS codes. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        sms.clear();
        spent.clear();
        objects.clear();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code made for the number (null if none). */
    public synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /** The OSS object kept under that key (null if none). */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** The live in-memory tree (tables by name), for tests that change the state. */
    public JsonObject data() {
        return root;
    }

    /** The pay host's notice that an order is paid (no pay host here: a test gives it); a recharge credits the balance. */
    public synchronized void pay(String orderNo) {
        for (JsonObject o : where("orders", "orderNo", orderNo)) {
            o.addProperty("status", "PAID");
            JsonObject u = find("sysUsers", o.get("userId"));
            if (u != null && "recharge".equals(s(o, "goodsType"))) {
                u.addProperty("balance", cents(num(u, "balance") + num(o, "totalPrice")));
                add("balanceLogs", jo("userId", u.get("id"), "type", "recharge", "changeBalance", num(o, "totalPrice"), "changeDate",
                        System.currentTimeMillis(), "reason", "余额充值", "icon", "", "auditStatus", null, "description", ""));
            }
        }
    }

    private BackendServer() {
        // ---- login and account ----
        on("GET login/wechat", r -> {
            String code = s(r.d, "code");
            List<JsonObject> u = where("sysUsers", "wxOpenId", code);
            if (code.isEmpty() || u.isEmpty()) throw new Fail(200, "R0001", "用户不存在", jo("err", "NO_USER", "o", code));
            return session(u.get(0));
        });
        on("POST login", r -> {
            JsonObject u = byMobile(s(r.d, "username"));
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(s(r.d, "password")))
                throw new Fail(401, "401", UNAUTH + ". 用户不存在/密码错误", null);
            return session(u);
        });
        on("POST login/mobilePhone/validate", r -> {
            String m = s(r.d, "mobilePhone");
            checkSms(m, s(r.d, "captcha"));
            JsonObject u = byMobile(m);
            if (u == null) u = add("sysUsers", jo("mobilePhone", m, "password", "", "nickName", "用户" + m.substring(7),
                    "photo", "", "signature", "", "sex", "unknow", "realName", "", "identityNo", "", "identityVerified", false,
                    "wxOpenId", "", "classIds", new JsonArray(), "vipRank", 1, "balance", 0.0, "coinNum", 0, "coinTotal", 0));
            if (!s(r.d, "o").isEmpty()) u.add("wxOpenId", r.d.get("o"));
            return session(u);
        });
        on("GET user/logout", r -> {
            tokens.remove(r.token);
            return null;
        });
        on("PUT sys/user/logoff", r -> {
            checkSms(s(me, "mobilePhone"), s(r.d, "captcha"));
            String id = uid();
            del("sysUsers", me);
            tokens.values().removeIf(v -> str(je(v)).equals(id));
            return null;
        });
        on("GET open/general/mobile/user", r -> {
            JsonObject u = byMobile(mobile(s(r.d, "mobile")));
            return jo("bindWx", u != null && !s(u, "wxOpenId").isEmpty());
        });
        on("POST sys/sysfeedback/create", r -> {
            r.d.add("userId", me.get("id"));
            return add("feedbacks", r.d);
        });
        on("GET open/sms/url", r -> jo("loginTextUrl", cfg().get("loginTextUrl")));
        on("POST open/sms/login/send", r -> sendSms(s(r.d, "mobile")));
        on("POST open/sms/send", r -> sendSms(s(r.d, "mobile")));
        on("POST open/sms/identity/send", r -> sendSms(s(me(), "mobilePhone")));
        on("POST open/sms/passwords/send", r -> {
            if (byMobile(s(r.d, "mobile")) == null) throw fail("该手机号未注册");
            return sendSms(s(r.d, "mobile"));
        });
        on("PUT open/user/resetting/passwords", r -> {
            JsonObject u = byMobile(s(r.d, "mobilePhone"));
            if (u == null) throw fail("该手机号未注册");
            if (s(r.d, "password").isEmpty() || !s(r.d, "password").equals(s(r.d, "rePassword"))) throw fail("两次输入的密码不一致");
            checkSms(s(u, "mobilePhone"), s(r.d, "captcha"));
            u.add("password", r.d.get("password"));
            return null;
        });
        on("PUT sys/user/password", r -> {
            if (s(r.d, "password").isEmpty()) throw fail("密码不能为空");
            me.add("password", r.d.get("password"));
            return null;
        });
        on("PUT user/info/updateMobilePhone", r -> {
            String m = s(r.d, "mobilePhone");
            JsonObject u = byMobile(m);
            if (u != null && u != me) throw fail("该手机号已被绑定");
            checkSms(m, s(r.d, "captcha"));
            me.addProperty("mobilePhone", m);
            return null;
        });
        on("GET user/info/me", r -> info(me));
        on("PUT user/info/me", r -> {
            JsonObject p = o(r.d, "sysUser");
            for (String k : new String[]{"nickName", "photo", "signature", "sex"}) if (p.has(k)) me.add(k, p.get(k));
            return null;
        });
        on("GET open/book/class/level", r -> page(r, rows("bookClasses")));
        on("PUT user/joinclass/me", r -> {
            me.add("classIds", a(r.d, "classIds"));
            return null;
        });
        on("POST jgpush/registration", r -> {
            me.add("jgRegistration", o(r.d, "jgRegistration"));
            return null;
        });
        on("POST scan/record", r -> {
            for (JsonElement e : a(r.d, "scanRecordList")) add("scanRecords", J(e).getAsJsonObject()).add("userId", me.get("id"));
            return null;
        });
        on("GET common/favor/count/dataType", r -> {
            Map<String, Integer> g = new TreeMap<>();
            for (JsonObject f : where("favors")) if (match(f, r.d)) g.merge(s(f, "catagory"), 1, Integer::sum);
            List<JsonObject> l = new ArrayList<>();
            g.forEach((k, v) -> l.add(jo("catagory", k, "total", v)));
            return jo("smallCountGroup", l);
        });

        // ---- real name (no verification host: the certify URL leads straight back to the app's callback) ----
        on("GET user/bank/card/identity/status", r -> jo("status", me.get("identityVerified"), "realName", me.get("realName")));
        on("POST common/auth/realname", r -> {
            if (s(r.d, "realName").isEmpty() || s(r.d, "identityNo").isEmpty()) throw fail("请填写姓名和身份证号");
            String biz = UUID.randomUUID().toString().replace("-", "");
            add("realnames", jo("bizNo", biz, "userId", me.get("id"), "url", r.d.get("url"), "realName", r.d.get("realName"),
                    "identityNo", r.d.get("identityNo"), "certified", false));
            return jo("bizNo", biz);
        });
        on("GET common/auth/realname/certify", r -> {
            JsonObject v = realname(s(r.d, "bizNo"));
            // The record counts as certified as soon as the certify URL is asked for, with no
            // check of the name or ID number. The query call below then always succeeds for it.
            v.addProperty("certified", true);
            String url = s(v, "url");
            return jo("certifyUrl", url + (url.contains("?") ? "&" : "?") + "bizNo=" + s(v, "bizNo"));
        });
        on("GET common/auth/realname/query", r -> {
            JsonObject v = realname(s(r.d, "bizNo"));
            if (!v.get("certified").getAsBoolean()) throw fail("实名认证未完成");
            me.addProperty("identityVerified", true);
            me.add("realName", v.get("realName"));
            me.add("identityNo", v.get("identityNo"));
            return null;
        });

        // ---- home, search, misc ----
        on("GET open/slide/slide", r -> page(r, rows("slides")));
        on("GET open/sys/dict", r -> page(r, rows("dicts")));
        on("GET open/sys/appversion/list", r -> {
            List<JsonObject> l = rows("appVersions");
            String sys = r.q.getOrDefault("system", "");
            if (!sys.isEmpty()) l.removeIf(v -> !eq(v.get("system"), sys));
            l.sort((x, y) -> cmp(y.get("version"), x.get("version")));
            return jo("list", l);
        });
        on("GET open/sys/dict/chinaarea/getDictByLocation", r -> {
            JsonObject best = null;
            double bd = Double.MAX_VALUE, la = num(r.d, "latitude"), lo = num(r.d, "longitude");
            for (JsonObject c : where("chinaAreas")) {
                double d = Math.pow(num(c, "latitude") - la, 2) + Math.pow(num(c, "longitude") - lo, 2);
                if (d < bd) {
                    bd = d;
                    best = c;
                }
            }
            if (best == null) throw fail("未找到城市");
            return jo("address", jo("city", best.get("city"), "adcode", best.get("adcode")));
        });
        on("GET open/statistics/queryCount", r -> {
            String q = s(r.d, "searchName");
            return jo("topicCount", like(rows("topics"), q, "title", "book.name").size(),
                    "leadReadCount", like(rows("bookResources", "type", "LEAD_READ"), q, "name", "book.name").size(),
                    "courseCount", like(rows("courses"), q, "name").size());
        });
        on("GET open/day/sentence/today", r -> {
            List<JsonObject> l = rows("sentences");
            if (l.isEmpty()) throw fail("暂无数据");
            return jo("m", l.get(LocalDate.now().getDayOfYear() % l.size()));
        });
        on("GET open/share/daySentence", r -> {
            JsonObject d = need("sentences", s(r.d, "sentenceId")), u = find("sysUsers", r.d.get("userId"));
            r.png = poster(s(d, "sentence"), u == null ? "" : s(u, "nickName"));
            return null;
        });
        on("GET open/share/(inviteFriends|goods|memoryWall|daySign|signCert)", r -> {
            JsonObject u = find("sysUsers", r.d.remove("userId"));
            List<String> lines = new ArrayList<>(Arrays.asList(r.id, u == null ? "" : s(u, "nickName")));
            r.d.entrySet().forEach(e -> lines.add(e.getKey() + ": " + str(e.getValue())));
            r.png = poster(lines.toArray(new String[0]));
            return null;
        });
        // the OSS PutObject of the SDK: the object is kept, the answer has OSS's ETag (its MD5) and request id
        on("PUT " + OBJECT, r -> {
            // This handler reads no Authorization header, so it stores any PUT it is given. Real
            // OSS refuses a PutObject whose signature does not match the credentials.
            objects.put(r.id, r.body);
            r.headers.put("ETag", "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(r.body))) + "\"");
            r.headers.put("x-oss-request-id", hex(24));
            r.png = new byte[0];
            return null;
        });
        on("GET " + OBJECT, r -> {
            r.png = objects.get(r.id);
            if (r.png == null) throw new Fail(404, "NoSuchKey", "对象不存在", null);
            return null;
        });
        // The key id, secret and token are random hex that no OSS service has issued. Uploads made
        // with them only succeed against this server's own object paths, not against real OSS.
        on("GET ali/oss(/sts)?", r -> jo("AccessKeyId", "STS." + hex(16), "AccessKeySecret", hex(30), "SecurityToken", hex(64),
                "Expiration", System.currentTimeMillis() + 3600000L));

        // ---- books, e-books, brands, courses, resources ----
        on("GET open/book/book", r -> page(r, rows("books")));
        on("GET open/ebook/ebook", r -> page(r, rows("ebooks")));
        on("GET open/course/course", r -> page(r, rows("courses")));
        on("GET open/book/resource", r -> page(r, like(rows("bookResources"), s(r.d, "nameOrBookName"), "name", "book.name")));
        on("GET open/book/resource/{id}", r -> {
            JsonObject v = find("bookResources", r.id); // the 书城 asks here for a listen-book course's audio too
            return jo("m", v != null ? x("bookResources", v, 2) : x("courses", need("courses", r.id), 2));
        });
        on("GET open/brand/brand", r -> page(r, rows("brands")));
        on("GET open/brand/brand/{id}", r -> jo("m", x("brands", need("brands", r.id), 2)));
        on("GET open/brand/resource", r -> page(r, rows("brandResources")));
        on("GET open/brand/resource/typeCount", r -> {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"BOOK", "EBOOK", "COURSE", "CHAIR", "LISTEN_BOOK", "RIM_GOODS"})
                c.addProperty(k, count("brandResources", "brandId", s(r.d, "brandId"), "type", k));
            return jo("count", c);
        });
        on("GET open/goods/goods/queryRandom", r -> {
            List<JsonObject> l = rows("goods", "type", "rim");
            Collections.shuffle(l, rnd);
            return jo("resultList", page(r, l).get("list"));
        });
        on("GET open/goods/goods/rechargeGoods", r -> page(r, rows("goods", "type", "recharge")));
        on("GET open/book/group", r -> page(r, rows("bookGroups")));
        on("GET book/groupapply/my/book", r -> page(r, rows("bookGroupApplies", "userId", uid())));
        on("GET book/bookrack", r -> page(r, r.d.has("search") ? rows("bookracks") : rows("bookracks", "userId", uid())));
        on("GET open/ebook/chapter/progress", r -> page(r, rows("progresses")));
        on("GET ebook/chapter/progress/recently/me", r -> {
            List<JsonObject> l = rows("progresses", "userId", uid());
            l.sort((x, y) -> cmp(y.get("updateDate"), x.get("updateDate")));
            return page(r, l);
        });

        // ---- marks, comments, likes, topics ----
        on("GET open/ebook/mark", r -> page(r, s(r.d, "intersect").isEmpty() ? rows("marks") : rows("marks", "ebookId", s(r.d, "intersect"))));
        on("GET open/ebook/mark/book", r -> {
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject m : filter(r.d, rows("marks", "userId", uid()))) {
                JsonObject e = g.computeIfAbsent(s(m, "bookId"), k -> jo("bookId", m.get("bookId"), "book", m.get("book"), "num", 0));
                e.addProperty("num", e.get("num").getAsInt() + 1);
            }
            return page(r, new ArrayList<>(g.values()));
        });
        on("GET open/ebook/mark/chapter", r -> {
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject m : filter(r.d, rows("marks", "userId", uid())))
                g.computeIfAbsent(s(m, "ebookId"), k -> jo("ebookId", m.get("ebookId"), "name", path(m, "book.name"),
                        "eBookIsUse", find("ebooks", m.get("ebookId")) != null, "ebookMarkList", new JsonArray()))
                        .getAsJsonArray("ebookMarkList").add(m);
            return page(r, new ArrayList<>(g.values()));
        });
        on("POST message/commoncomment", r -> {
            r.d.add("userId", me.get("id"));
            return add("comments", r.d);
        });
        on("GET open/message/commoncomment/getMyComments", r -> page(r, rows("comments", "userId", uid())));
        on("PUT message/commoncomment/deleteCommonComment", r -> {
            del("comments", own("comments", s(r.d, "id")));
            return null;
        });
        on("POST common/thumbs/updown", r -> {
            JsonObject t = o(r.d, "commonThumbsUpdown");
            if (thumbs(t).isEmpty()) add("thumbs", jo("userId", me.get("id"), "dataId", t.get("dataId"),
                    "dataType", t.get("dataType"), "thumbsType", t.get("thumbsType")));
            return null;
        });
        on("DELETE common/thumbs/updown", r -> {
            for (JsonObject t : thumbs(o(r.d, "commonThumbsUpdown"))) del("thumbs", t);
            return null;
        });
        on("GET open/topic/topic", r -> {
            List<JsonObject> l = like(rows("topics"), s(r.d, "nameOrBookName"), "title", "book.name");
            String cu = s(r.d, "commentUserId");
            if (!cu.isEmpty()) l.removeIf(t -> !has(a(t, "commentUserIds"), cu));
            return page(r, l);
        });

        // ---- masters and follows ----
        on("GET open/great/user", r -> page(r, rows("greatUsers")));
        on("GET user/care", r -> page(r, rows("cares")));
        on("POST user/care", r -> care(s(o(r.d, "userCare"), "type"), o(r.d, "userCare").get("typeId")));
        on("POST user/care/batch", r -> {
            for (JsonElement id : a(r.d, "typeIds")) care(s(r.d, "type"), id);
            return null;
        });
        on("DELETE user/care/type", r -> {
            for (JsonObject c : where("cares", "userId", uid(), "type", s(r.d, "type"), "typeId", r.d.get("typeId"))) del("cares", c);
            return null;
        });

        // ---- activities ----
        on("GET open/activity/activity", r -> page(r, rows("activities")));
        on("GET open/activity/activity/recommend", r -> page(r, rows("activities", "recommend", true)));
        on("GET activity/activityrecord/me", r -> jo("total", count("activityRecords", "userId", uid())));
        on("POST activity/activityrecord", r -> {
            r.d.add("userId", me.get("id"));
            return add("activityRecords", r.d);
        });

        // ---- cart and orders (no pay host: an order stays unpaid) ----
        on("GET goods/cart/me", r -> {
            List<JsonObject> l = rows("carts", "userId", uid()), coupons = new ArrayList<>();
            Set<String> sizes = new HashSet<>();
            for (JsonObject c : l) sizes.add(s(c, "goodsSizeId"));
            List<JsonObject> promos = rows("promotions");
            promos.removeIf(p -> !sizes.contains(s(p, "goodsSizeId")));
            for (JsonObject c : rows("couponReceives", "userId", uid()))
                if ("NORMAL".equals(s(c, "status")) && c.has("coupon")) coupons.add(c.getAsJsonObject("coupon"));
            return jo("goodsCartList", l, "promotionDetailList", promos, "couponList", coupons);
        });
        on("GET goods/cart/count", r -> jo("goodsCartNum", count("carts", "userId", uid())));
        on("POST goods/cart", r -> {
            JsonObject c = o(r.d, "goodsCart"), z = size(c);
            List<JsonObject> l = where("carts", "userId", uid(), "goodsSizeId", z.get("id"));
            int n = Math.max(1, (int) num(c, "goodsNum"));
            if (l.isEmpty()) add("carts", jo("userId", me.get("id"), "goodsId", z.get("goodsId"), "goodsSizeId", z.get("id"), "goodsNum", n));
            else l.get(0).addProperty("goodsNum", (int) num(l.get(0), "goodsNum") + n);
            return null;
        });
        on("PUT goods/cart/{id}", r -> {
            JsonObject line = own("carts", r.id), c = o(r.d, "goodsCart"), z = size(c);
            line.add("goodsId", z.get("goodsId"));
            line.add("goodsSizeId", z.get("id"));
            line.addProperty("goodsNum", Math.max(1, (int) num(c, "goodsNum")));
            return null;
        });
        on("DELETE goods/cart/batch", r -> {
            for (JsonElement id : a(r.d, "ids")) del("carts", own("carts", id));
            return null;
        });
        on("POST order/orderinfo/create", r -> {
            JsonObject info = o(r.d, "orderInfo");
            JsonArray det = new JsonArray();
            double total = 0;
            String name = "", type = "", no = String.format("NO%d%04d", System.currentTimeMillis(), rnd.nextInt(10000));
            for (JsonElement e : a(r.d, "orderInfoDetailList")) {
                JsonObject d = J(e).getAsJsonObject(), z = size(d), g = need("goods", z.get("goodsId"));
                int n = Math.max(1, (int) num(d, "buyNum"));
                total = cents(total + n * num(z, "price"));
                name = s(g, "name");
                type = s(g, "type");
                det.add(jo("goodsId", g.get("id"), "goodsSizeId", z.get("id"), "buyNum", n, "price", z.get("price")));
            }
            if (det.size() == 0) throw fail("订单中没有商品");
            add("orders", jo("orderNo", no, "userId", me.get("id"), "status", "UNPAID", "payChannelType", info.get("payChannelType"),
                    "orderEntry", info.get("orderEntry"), "remark", info.get("remark"), "goodsType", type, "totalPrice", total, "details", det));
            JsonObject c = cfg(), out = jo("orderNo", no, "totalPrice", total);
            if ("WX_PAY".equals(s(info, "payChannelType")))
                out.add("payInfo", jo("appid", c.get("wxAppId"), "partnerid", c.get("wxPartnerId"), "prepayid", "wx" + no,
                        "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", hex(32)));
            else out.addProperty("body", "app_id=" + s(c, "aliAppId") + "&out_trade_no=" + no + "&total_amount=" + money(total) + "&subject=" + name);
            return out;
        });
        on("GET order/orderinfo/status", r -> {
            List<JsonObject> l = where("orders", "orderNo", s(r.d, "orderNo"), "userId", uid());
            if (l.isEmpty()) throw fail("订单不存在");
            if (!"PAID".equals(s(l.get(0), "status"))) throw fail("订单未支付");
            return jo("orderNo", l.get(0).get("orderNo"), "status", l.get(0).get("status"));
        });

        // ---- coupons ----
        on("GET open/coupon/coupon", r -> page(r, rows("coupons")));
        on("GET coupon/coupon/getcard/{id}", r -> {
            JsonObject c = need("coupons", r.id);
            if (count("couponReceives", "couponId", c.get("id")) >= num(c, "totalNum")) throw fail("优惠券已领完");
            if (eq(c.get("isLimitNum"), "true") && count("couponReceives", "couponId", c.get("id"), "userId", uid()) >= num(c, "limitNum"))
                throw fail("已达到领取上限");
            long end = c.get("endDate").isJsonNull() ? System.currentTimeMillis() + (long) num(c, "validDays") * DAY : c.get("endDate").getAsLong();
            add("couponReceives", jo("userId", me.get("id"), "couponId", c.get("id"), "status", "NORMAL", "endDate", end));
            return null;
        });
        on("GET coupon/couponreceive", r -> page(r, rows("couponReceives", "userId", uid())));
        on("GET coupon/coupon/useCoupon", r -> {
            JsonObject c = need("coupons", s(r.d, "couponId"));
            return jo("isAll", "ALL".equals(s(c, "useScope")), "list", a(c, "scopeList"));
        });

        // ---- wallet, coins, bank cards, withdrawals ----
        on("GET user/coin/me", r -> jo("userCoin", jo("id", me.get("id"), "coinNum", me.get("coinNum"), "coinTotal", me.get("coinTotal"))));
        on("GET user/coinchangelog", r -> page(r, rows("coinLogs", "userId", uid())));
        on("POST user/coin/task", r -> {
            String type = s(o(r.d, "userCoinTask"), "type");
            List<JsonObject> t = where("coinTasks", "type", type);
            if (t.isEmpty()) throw fail("任务不存在");
            int before = (int) num(me, "coinNum"), n = (int) num(t.get(0), "coin");
            me.addProperty("coinNum", before + n);
            me.addProperty("coinTotal", (int) num(me, "coinTotal") + n);
            add("coinLogs", jo("userId", me.get("id"), "type", type, "beforeNum", before, "afterNum", before + n, "changeNum", n));
            return null;
        });
        on("GET user/balance/log/me", r -> {
            List<JsonObject> l = filter(r.d, rows("balanceLogs", "userId", uid()));
            String y = s(r.d, "year"), m = s(r.d, "month");
            Calendar cal = Calendar.getInstance();
            l.removeIf(b -> {
                cal.setTimeInMillis((long) num(b, "changeDate"));
                return !y.isEmpty() && !y.equals("" + cal.get(Calendar.YEAR)) || !m.isEmpty() && !m.equals("" + (cal.get(Calendar.MONTH) + 1));
            });
            double in = 0, out = 0;
            for (JsonObject b : l) {
                if (EXPEND.contains(s(b, "type"))) out += num(b, "changeBalance");
                else in += num(b, "changeBalance");
            }
            JsonObject p = page(r, l);
            p.addProperty("totalIncome", money(in));
            p.addProperty("totalExpend", money(out));
            return p;
        });
        on("GET user/bank/card/type", r -> {
            String no = s(r.d, "cardNo");
            for (JsonObject b : where("bankTypes"))
                if (!no.isEmpty() && no.startsWith(s(b, "bin"))) return jo("type", jo("bankType", b.get("bankType"), "cardType", b.get("cardType")));
            throw fail("暂不支持该银行卡");
        });
        on("GET user/bank/card", r -> page(r, rows("bankCards", "userId", uid())));
        on("POST user/bank/card", r -> {
            JsonObject c = o(r.d, "userBankCard");
            checkSms(s(c, "phone"), s(r.d, "code"));
            add("bankCards", jo("userId", me.get("id"), "cardNo", c.get("cardNo"), "phone", c.get("phone"),
                    "bankType", c.get("bankType"), "cardType", c.get("cardType")));
            return null;
        });
        on("DELETE user/bank/card/{id}", r -> {
            JsonObject c = own("bankCards", r.id);
            checkSms(s(r.d, "mobile"), s(r.d, "captcha"));
            del("bankCards", c);
            return null;
        });
        on("GET user/useraliaccount/me", r -> {
            List<JsonObject> l = where("aliAccounts", "userId", uid());
            return l.isEmpty() ? new JsonObject() : jo("userAliAccount", l.get(0));
        });
        on("POST user/useraliaccount", r -> {
            if (count("aliAccounts", "userId", uid()) > 0) throw fail("已绑定支付宝账号");
            add("aliAccounts", ali(jo("userId", me.get("id")), r));
            return null;
        });
        on("PUT user/useraliaccount/{id}", r -> ali(own("aliAccounts", r.id), r));
        on("GET withdraw/withdraw/apply", r -> jo("money", num(me, "balance"), "taxTotal", 0.0, "practical", num(me, "balance")));
        on("POST withdraw/withdraw", r -> {
            List<JsonObject> ac = where("aliAccounts", "userId", uid());
            double m = num(me, "balance");
            if (ac.isEmpty()) throw fail("请先绑定支付宝账号");
            if (m <= 0) throw fail("可提现余额不足");
            add("balanceLogs", jo("userId", me.get("id"), "type", "withdraw", "changeBalance", m, "changeDate", System.currentTimeMillis(),
                    "reason", "提现至支付宝 " + s(ac.get(0), "aliAccountNo"), "icon", "", "auditStatus", "INITIAL", "description", ""));
            me.addProperty("balance", 0.0);
            return null;
        });

        // ---- addresses ----
        on("GET address/address", r -> page(r, rows("addresses", "userId", uid())));
        on("POST address/address", r -> jo("id", address(add("addresses", jo("userId", me.get("id"))), r).get("id")));
        on("PUT address/address/{id}", r -> address(own("addresses", r.id), r));
        on("PUT address/address/{id}/updateIsDefault", r -> makeDefault(own("addresses", r.id)));
        on("DELETE address/address/{id}", r -> {
            del("addresses", own("addresses", r.id));
            return null;
        });

        // ---- notices ----
        on("GET notice", r -> page(r, rows("notices", "userId", uid())));
        on("GET notice/new", r -> jo("num", count("notices", "userId", uid(), "isRead", false)));
        on("PUT notice/{id}/read", r -> {
            own("notices", r.id).addProperty("isRead", true);
            return null;
        });

        // ---- distribution ----
        on("GET share/shareuser/me", r -> jo("shareUser", shareUser(me.get("id"))));
        on("POST share/shareuser", r -> {
            JsonObject v = o(r.d, "shareUser"), su = shareUser(me.get("id"));
            if (su == null) su = add("shareUsers", jo("userId", me.get("id"), "fileUrl", ""));
            for (String k : new String[]{"userType", "idCardFront", "idCardBack", "license"}) su.addProperty(k, s(v, k));
            su.addProperty("auditStatus", "INITIAL");
            su.addProperty("auditOpinion", "");
            su.add("agreementStatus", JsonNull.INSTANCE);
            return null;
        });
        on("GET share/shareuser/getShareUserType", r -> jo("shareUserTypes", rows("shareUserTypes")));
        on("POST contract/contract", r -> {
            JsonObject su = shareUser(me.get("id"));
            if (su == null || !"APPROVED".equals(s(su, "auditStatus"))) throw fail("分销认证尚未通过");
            checkSms(s(me, "mobilePhone"), s(r.d, "captcha"));
            su.addProperty("agreementStatus", "DRAFT");
            return jo("url", s(cfg(), "contractUrl") + s(su, "id"));
        });
        on("GET share/shareuseritem/typeCount", r -> {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"book", "e_book", "course", "LISTEN_BOOK", "bookResources", "rim"})
                c.addProperty(k, count("shareItems", "type", k));
            return jo("count", c);
        });
        on("GET share/shareuseritem", r -> page(r, like(rows("shareItems"), s(r.d, "goodsName"), "book.name", "course.name", "goods.name", "bookResource.name")));
    }

    // ---- computed fields of answered rows ----

    @Override
    void extra(String table, JsonObject c) {
        JsonElement id = c.get("id");
        switch (table) {
            case "greatUsers":
                c.addProperty("isCare", me != null && count("cares", "userId", me.get("id"), "type", "GREAT_USER", "typeId", id) > 0);
                c.addProperty("chairNum", count("bookResources", "greatUserId", id, "type", "CHAIR"));
                c.addProperty("leadReadNum", count("bookResources", "greatUserId", id, "type", "LEAD_READ"));
                c.addProperty("courseNum", count("courses", "greatUserId", id));
                break;
            case "coupons":
                // getNum: the caller's own claims; gotNum: everyone's (all gone at totalNum)
                c.addProperty("getNum", me == null ? 0 : count("couponReceives", "couponId", id, "userId", me.get("id")));
                c.addProperty("gotNum", count("couponReceives", "couponId", id));
                break;
            case "couponReceives":
                if ("NORMAL".equals(s(c, "status")) && num(c, "endDate") < System.currentTimeMillis()) c.addProperty("status", "EXPIRED");
                break;
            case "brands": {
                JsonArray books = new JsonArray();
                for (JsonObject b : where("brandResources", "brandId", id, "type", "BOOK")) {
                    JsonObject book = find("books", b.get("bookId"));
                    if (book != null) books.add(x("books", book, 0));
                }
                JsonObject parent = find("brands", c.get("parentId"));
                c.add("bookList", books);
                c.addProperty("bookNum", books.size());
                c.addProperty("parentName", parent == null ? "" : s(parent, "name"));
                break;
            }
            case "bookGroups":
                c.addProperty("applyNum", count("bookGroupApplies", "bookGroupId", id));
                break;
            case "topics":
                c.add("userInfo", jo("isGreat", c.has("greatUser"), "isShareUser", approved(c.get("createUser"))));
                break;
            case "comments": {
                JsonObject u = find("sysUsers", c.get("userId"));
                c.addProperty("commentUserRealName", u == null ? "" : s(u, "nickName"));
                c.addProperty("photo", u == null ? "" : s(u, "photo"));
                c.addProperty("positiveNum", count("thumbs", "dataId", id, "dataType", "common_comment", "thumbsType", "up"));
                c.addProperty("isGive", me != null && count("thumbs", "dataId", id, "dataType", "common_comment", "userId", me.get("id")) > 0);
                break;
            }
            case "cares": {
                boolean toMe = me != null && eq(c.get("typeId"), s(me, "id"));
                JsonObject g = toMe || !"GREAT_USER".equals(s(c, "type")) ? null : find("greatUsers", c.get("typeId"));
                JsonObject u = find("sysUsers", toMe ? c.get("userId") : c.get("typeId"));
                c.addProperty("isGreat", g != null);
                if (g != null) c.add("greatUser", x("greatUsers", g, 0));
                if (u != null) c.add("sysUser", x("sysUsers", u, 0));
                c.addProperty("isEach", count("cares", "userId", c.get("typeId"), "typeId", c.get("userId")) > 0);
                c.addProperty("commonBookNum", where("bookracks", "userId", c.get("userId")).stream()
                        .filter(b -> count("bookracks", "userId", c.get("typeId"), "bookId", b.get("bookId")) > 0).count());
                break;
            }
            case "carts": {
                JsonObject z = c.getAsJsonObject("goodsSize"), g = c.getAsJsonObject("goods");
                int n = z == null ? 0 : (int) num(z, "availableNum");
                c.addProperty("availableNum", n);
                c.addProperty("status", n == 0 ? "STOCK_OUT" : n < 10 ? "LOW_STOCK" : "NORMAL");
                c.add("goodsSizeList", g == null ? new JsonArray() : g.get("goodsSizeList"));
                break;
            }
            default:
        }
    }

    // ---- helpers ----

    JsonObject cfg() {
        return root.getAsJsonObject("config");
    }

    JsonObject me() {
        uid();
        return me;
    }

    JsonObject byMobile(String m) {
        List<JsonObject> l = m.isEmpty() ? new ArrayList<>() : where("sysUsers", "mobilePhone", m);
        return l.isEmpty() ? null : l.get(0);
    }

    static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    synchronized JsonElement sendSms(String m) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(mobile(m), code);
        spent.remove(m);
        // The code is only printed to standard output and kept in sms, where a test reads it
        // through smsCode(); no message reaches the phone.
        System.out.println("[backend] SMS code for " + m + ": " + code);
        return null;
    }

    synchronized void checkSms(String m, String code) {
        if (code.isEmpty() || !code.equals(sms.get(m)) || spent.contains(m)) throw fail("验证码错误");
        spent.add(m);
    }

    JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id"));
        return jo("token", token, "userInfo", userInfo(u), "sysUser", x("sysUsers", u, 0),
                "sysUserExtend", jo("isSetPsw", !s(u, "password").isEmpty()));
    }

    JsonObject userInfo(JsonObject u) {
        JsonElement id = u.get("id");
        int up = 0;
        for (JsonObject c : where("comments", "userId", id)) up += count("thumbs", "dataId", c.get("id"), "dataType", "common_comment", "thumbsType", "up");
        return jo("id", id, "isCareGreat", count("cares", "userId", id, "type", "GREAT_USER") > 0,
                "isCheckInterest", a(u, "classIds").size() > 0, "isGreat", false, "isShareUser", approved(id), "upNum", up,
                "careNum", count("cares", "userId", id), "careOtherNum", count("cares", "typeId", id));
    }

    JsonObject info(JsonObject u) {
        JsonElement id = u.get("id");
        int know = 0, kind = 0;
        for (JsonObject o : where("orders", "userId", id)) {
            if (KIND.contains(s(o, "goodsType"))) kind++;
            else if (!"recharge".equals(s(o, "goodsType"))) know++;
        }
        return jo("sysUser", x("sysUsers", u, 0), "userInfo", userInfo(u), "sysUserExtend", jo("isSetPsw", !s(u, "password").isEmpty()),
                "userBalance", jo("balance", num(u, "balance")), "userCoin", jo("id", id, "coinNum", u.get("coinNum"), "coinTotal", u.get("coinTotal")),
                "integralVip", jo("vip", jo("rank", u.get("vipRank"))), "shareUser", shareUser(id),
                "careNum", count("cares", "userId", id), "myCareNum", count("cares", "typeId", id),
                "favorNum", count("favors", "userId", id), "activityNum", count("activityRecords", "userId", id),
                "knowOrderNum", know, "kindOrderNum", kind,
                "couponNum", rows("couponReceives", "userId", id).stream().filter(c -> "NORMAL".equals(s(c, "status"))).count(),
                "distributionGoodsCount", count("shareItems"), "bankNum", count("bankCards", "userId", id),
                "topicNum", count("topics", "createUser", id), "essayNum", count("marks", "userId", id, "isEssay", true),
                "goodSentencesNum", count("marks", "userId", id, "isSentences", true),
                "bookGroupApplyNum", count("bookGroupApplies", "userId", id));
    }

    JsonObject shareUser(JsonElement userId) {
        List<JsonObject> l = where("shareUsers", "userId", userId);
        return l.isEmpty() ? null : l.get(0);
    }

    boolean approved(JsonElement userId) {
        JsonObject su = shareUser(userId);
        return su != null && "APPROVED".equals(s(su, "auditStatus"));
    }

    JsonObject realname(String bizQuery) {
        for (JsonObject v : where("realnames", "userId", uid())) if (bizQuery.contains(s(v, "bizNo"))) return v;
        throw fail("认证记录不存在");
    }

    JsonElement care(String type, JsonElement id) {
        if (find("greatUsers", id) == null && find("sysUsers", id) == null) throw fail("用户不存在");
        if (where("cares", "userId", uid(), "type", type, "typeId", id).isEmpty())
            add("cares", jo("userId", me.get("id"), "type", type, "typeId", id));
        return null;
    }

    List<JsonObject> thumbs(JsonObject t) {
        return where("thumbs", "userId", uid(), "dataId", t.get("dataId"), "dataType", t.get("dataType"));
    }

    /** The size named by goodsSizeId, which must belong to goodsId. */
    JsonObject size(JsonObject c) {
        JsonObject z = need("goodsSizes", c.get("goodsSizeId"));
        if (!eq(z.get("goodsId"), s(c, "goodsId"))) throw fail("商品规格不存在");
        return z;
    }

    JsonObject ali(JsonObject a, Req r) {
        JsonObject v = o(r.d, "userAliAccount");
        if (s(v, "aliAccountNo").isEmpty() || s(v, "aliAccountName").isEmpty()) throw fail("请填写支付宝账号和姓名");
        a.add("aliAccountNo", v.get("aliAccountNo"));
        a.add("aliAccountName", v.get("aliAccountName"));
        return a;
    }

    JsonObject address(JsonObject a, Req r) {
        JsonObject v = o(r.d, "address");
        for (String k : ADDRESS) if (v.has(k)) a.add(k, v.get(k));
        if (eq(v.get("default"), "true") || eq(v.get("isDefault"), "true") || count("addresses", "userId", a.get("userId")) == 1) makeDefault(a);
        else a.addProperty("isDefault", false);
        return a;
    }

    JsonElement makeDefault(JsonObject a) {
        for (JsonObject b : where("addresses", "userId", a.get("userId"))) b.addProperty("isDefault", b == a);
        return null;
    }

    static boolean has(JsonArray l, String v) {
        for (JsonElement e : l) if (eq(e, v)) return true;
        return false;
    }

    String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }

    /** A poster image with the given lines of text. */
    static byte[] poster(String... lines) throws IOException {
        BufferedImage im = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 20, 60 + 40 * i);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** An amount kept to the cent, so that sums of doubles don't show 6.6000000000000005. */
    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
