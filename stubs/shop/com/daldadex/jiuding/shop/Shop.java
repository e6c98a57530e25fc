// Stand-in for the unreachable shop server: the calls, their state and the seed data.
package com.daldadex.jiuding.shop;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.io.File;

/**
 * Stand-in for the unreachable shop server: the calls of the app (see
 * ../shared/survey/endpoints.md) over state kept in memory. Catalogue data comes from seed.json.
 * Replies use the app's envelope: "success" is 1, or the error code the app shows.
 * The state is public (plain java.util objects) so that tests can read or change it.
 */
@SuppressWarnings("unchecked")
public final class Shop {
    static final byte[] APK = "stand-in update package".getBytes(StandardCharsets.UTF_8);
    public static Map<String, Object> seed;
    public static Map<Long, Map<String, Object>> buyers = new LinkedHashMap<>();
    public static Map<String, Long> tokens = new HashMap<>();
    public static Map<Long, List<Map<String, Object>>> carts = new HashMap<>(), favorites = new HashMap<>(),
            receivers = new HashMap<>();
    public static List<Map<String, Object>> bills = new ArrayList<>(), orders = new ArrayList<>();
    /** buyerId to its certification, partner and unbind applications. */
    public static Map<Long, Map<String, Object>> certs = new HashMap<>(), partnerApps = new HashMap<>(),
            unbindApps = new HashMap<>();
    /** buyerId to {phone, code} of the last code request. */
    public static Map<Long, String[]> authCodes = new HashMap<>();
    /** "buyerId:welfareId:day" of each claim; orderNo to its card; uploaded files by path. */
    public static Set<String> claims = new HashSet<>();
    public static Map<Long, Object> cards = new HashMap<>();
    public static Map<String, byte[]> uploads = new HashMap<>();
    public static List<String> startups = new ArrayList<>();
    /** Names of the calls that came over plain http. */
    public static List<String> plain = Collections.synchronizedList(new ArrayList<>());
    /** Trade number (Alipay out_trade_no, WeChat prepayid) to {buyerId, fee} of a recharge not yet paid. */
    public static Map<String, long[]> payments = new LinkedHashMap<>();
    /** Calls a test has taken down: they answer HTTP 503, as an unreachable server would. */
    public static Set<String> down = new HashSet<>();
    private static long nextId = 5000;
    private static final Random RANDOM = new Random();

    private Shop() {
    }

    /**
     * All catalogue, region, welfare, tracking, card, splash and version data come from seed.json
     * at this load, and everything made afterwards (buyers, tokens, carts, bills, orders,
     * payments, uploads) lives only in these static maps, so it is gone once the process ends.
     */
    static synchronized void load() throws Exception {
        seed = (Map<String, Object>) Json.parse(Files.readString(new File(ShopServer.dir(), "seed.json").toPath()));
        for (Object b : a(seed.get("buyers"))) {
            Map<String, Object> buyer = newBuyer("", "", 0);
            buyer.putAll(o(b));
            buyers.put(n(buyer, "buyerId"), buyer);
        }
        for (Object r : a(seed.get("receivers"))) {
            Map<String, Object> x = new LinkedHashMap<>(o(r));
            Map<String, Object> regions = o(seed.get("regions"));
            x.put("receiverId", String.valueOf(nextId++));
            x.put("area", regions.get(x.get("provinceCode")) + " " + regions.get(x.get("cityCode")) + " "
                    + regions.get(x.get("areaCode")));
            receivers.computeIfAbsent(l(byName(s(x.remove("buyer"))).get("buyerId")), k -> new ArrayList<>()).add(x);
        }
        for (Object so : a(seed.get("orders"))) {
            Map<String, Object> x = o(so), b = byName(s(x.get("buyer"))), pr = product(x.get("productId"));
            List<Map<String, Object>> rs = receivers.getOrDefault(n(b, "buyerId"), List.of());
            Map<String, Object> order = trade(b, pr, n(pr, "lowPrice"), n(x, "count"),
                    rs.isEmpty() ? null : rs.get(0), "默认（默认不开发票）", "明细", "{}", "");
            for (String k : new String[] {"status", "logistics", "logisticsNum", "logisticsPhone"}) order.put(k, x.get(k));
            order.put("deliverDate", n(order, "status") >= 3 ? System.currentTimeMillis() - 86400000L : 0L);
            if (n(order, "status") < 4) b.put("frozenMoney", n(b, "frozenMoney") + n(order, "totalPrice"));
        }
    }

    // ------------------------------------------------------------ helpers

    static Map<String, Object> o(Object x) {
        return (Map<String, Object>) x;
    }

    static List<Object> a(Object x) {
        return x == null ? new ArrayList<>() : (List<Object>) x;
    }

    static long l(Object x) {
        if (x instanceof Number) return ((Number) x).longValue();
        String v = x == null ? "" : x.toString().replace(",", "").trim();
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static long n(Map<String, ?> x, String key) {
        return l(x.get(key));
    }

    static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    static String s(Object x) {
        return x == null ? "" : x.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("success", 1);
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> err(int code) {
        return m("success", code);
    }

    static Map<String, Object> copy(Map<String, Object> x, String... drop) {
        Map<String, Object> r = new LinkedHashMap<>(x);
        for (String k : drop) r.remove(k);
        return r;
    }

    static List<Object> page(List<?> all, Map<String, String> p) {
        int size = (int) Math.max(1, l(p.getOrDefault("pageSize", "30")));
        int from = (int) Math.max(0, l(p.getOrDefault("currentPage", "1")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    public static Map<String, Object> byName(String name) {
        for (Map<String, Object> b : buyers.values()) if (b.get("buyerName").equals(name)) return b;
        return null;
    }

    static Map<String, Object> product(Object id) {
        for (Object x : a(seed.get("products"))) if (l(o(x).get("productId")) == l(id)) return o(x);
        return null;
    }

    /** The buyer of the request's token (and buyerId when sent), or null: the caller answers 108. */
    static Map<String, Object> me(Map<String, String> p) {
        Long id = tokens.get(p.get("token"));
        if (id == null || p.containsKey("buyerId") && id != n(p, "buyerId")) return null;
        return buyers.get(id);
    }

    static Map<String, Object> newBuyer(String name, String password, int loginType) {
        Map<String, Object> b = m("buyerId", nextId++, "buyerName", name, "password", password, "nickname", "",
                "buyerEmail", "", "buyerTel", "", "qq", "", "realname", "", "idcard", "", "profession", "",
                "referrerId", 0L, "referrerName", "", "authenticate", 0, "businessId", 1L, "businessName", "",
                "picture", "", "sex", 1, "status", 1, "province", 0L, "city", 0L, "area", 0L, "maritalStatus", 1,
                "buyerEmailStatus", 0, "buyerTelStatus", 0, "buyerPwdefendStatus", 0, "buyerType", 0,
                "loginType", loginType, "money", 0L, "frozenMoney", 0L);
        b.put("businessName", s(business(b).get("realname")));
        return b;
    }

    static Map<String, Object> business(Map<String, Object> b) {
        List<Object> all = a(seed.get("businesses"));
        for (Object x : all) if (l(o(x).get("businessId")) == n(b, "businessId")) return o(x);
        return o(all.get(0));
    }

    static Map<String, Object> contact(Map<String, Object> b) {
        return b == null ? null : m("buyerName", b.get("buyerName"), "buyerTel", b.get("buyerTel"), "qq", b.get("qq"),
                "buyerEmail", b.get("buyerEmail"));
    }

    static Map<String, Object> loginReply(Map<String, Object> b) {
        return loginReply(b, UUID.randomUUID().toString().replace("-", ""));
    }

    /** The login answer of the buyer's session under this token. */
    static Map<String, Object> loginReply(Map<String, Object> b, String token) {
        tokens.put(token, n(b, "buyerId"));
        return ok("money", b.get("money"), "frozenMoney", b.get("frozenMoney"), "token", token,
                "buyer", copy(b, "password", "money", "frozenMoney"));
    }

    /** Buyer of an outside identity (QQ openId, WeChat code), made on its first login. */
    static Map<String, Object> outside(String name, String password, int loginType) {
        Map<String, Object> b = byName(name);
        if (b == null) {
            b = newBuyer(name, password, loginType);
            buyers.put(n(b, "buyerId"), b);
        }
        return b;
    }

    static boolean validRegion(String code) {
        return code == null || code.isEmpty() || code.equals("0") || o(seed.get("regions")).containsKey(code);
    }

    static Map<String, Object> money(Map<String, Object> b) {
        return m("money", b.get("money"), "frozenMoney", b.get("frozenMoney"));
    }

    static List<Object> mine(List<Map<String, Object>> all, Map<String, Object> b, long status) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> x : all) {
            if (x.get("buyerId").equals(b.get("buyerId")) && (status == 0 || n(x, "status") == status)) r.add(0, x);
        }
        return r;
    }

    /** A bill for a product, traded at once into one order waiting for shipment (status 2). */
    static Map<String, Object> trade(Map<String, Object> b, Map<String, Object> pr, long price, long count,
                                     Map<String, Object> rc, String invoiceTitle, String invoiceDetail,
                                     String virtualValue, String desc) {
        long now = System.currentTimeMillis(), billId = nextId++;
        Object pic = pr.get("productPic");
        bills.add(m("billId", billId, "buyerId", b.get("buyerId"), "productId", pr.get("productId"), "sellerId", 1L,
                "price", price, "inventory", count, "comments", 0, "payment", 1, "created", now, "biginDate", now,
                "endDate", now + 86400000L, "status", 1, "reserver", desc, "productName", pr.get("productName"),
                "productPic", pic, "bn", pr.get("bn")));
        Map<String, Object> r = rc == null ? m() : rc;
        Map<String, Object> order = m("orderNo", 2016000000L + billId, "billId", billId, "buyerId", b.get("buyerId"),
                "productId", pr.get("productId"), "goodsid", pr.get("productId"), "sellerId", 1L, "bn", pr.get("bn"),
                "productName", pr.get("productName"), "goodsName", pic, "productPic", pic,
                "receiverId", n(r, "receiverId"), "area", s(r.get("area")), "receiverName", s(r.get("receiverName")),
                "address", s(r.get("address")), "postCode", "", "cellphoneNo", s(r.get("cellphoneNo")),
                "phoneNo", s(r.get("cellphoneNo")), "email", b.get("buyerEmail"), "virtual", pr.get("virtual"),
                "buyType", 1, "payType", pr.get("virtual"), "virtualName", pr.get("virtualName"),
                "virtualValue", virtualValue, "virtualReceiver", "", "receiverRemark", desc,
                "invoiceTitle", invoiceTitle, "invoiceDetail", invoiceDetail, "buyerPrice", price, "sellerPrice", price,
                "realPrice", price, "count", count, "totalPrice", price * count, "createDate", now, "deliverDate", 0L,
                "status", 2, "buyerReferrerId", b.get("referrerId"), "buyerBusinessId", b.get("businessId"),
                "sellerReferrerId", 0L, "sellerBusinessId", 0L, "logistics", "", "logisticsNum", "",
                "logisticsPhone", "", "account", b.get("buyerName"), "accountType", "", "sendStatus", 0,
                "provinceCode", n(r, "provinceCode"), "cityCode", n(r, "cityCode"), "areaCode", n(r, "areaCode"));
        orders.add(order);
        return order;
    }

    /** Admin side, for tests: approves or refuses the buyer's pending applications. */
    public static synchronized void review(long buyerId, boolean approve) {
        Map<String, Object> b = buyers.get(buyerId), c = certs.get(buyerId), pa = partnerApps.get(buyerId),
                u = unbindApps.get(buyerId);
        if (c != null && (n(b, "authenticate") == 1 || n(b, "authenticate") == 2)) {
            Map<String, Object> r = byName(s(c.get("referrerName")));
            b.put("authenticate", !approve ? 0 : r == null ? 3 : 4);
            if (approve) {
                b.put("realname", c.get("realname"));
                b.put("idcard", c.get("idcard"));
            }
            if (approve && r != null) {
                b.put("referrerId", r.get("buyerId"));
                b.put("referrerName", r.get("buyerName"));
            }
        }
        if (pa != null && n(pa, "status") == 1) {
            pa.put("status", approve ? 4 : 2);
            pa.put("remark", approve ? "" : "资料不符");
            if (approve) b.put("buyerType", 3);
        }
        if (u != null && n(u, "authStatus") == 1) {
            if (approve) {
                unbindApps.remove(buyerId);
                b.put("referrerId", 0L);
                b.put("referrerName", "");
                b.put("authenticate", 3);
            } else {
                u.put("authStatus", 2);
                u.put("authDec", "推荐人不同意解除");
            }
        }
    }

    /** Payment provider side, for tests: its notice that the trade was paid credits the buyer once. */
    public static synchronized void paid(String tradeNo) {
        long[] t = payments.remove(tradeNo);
        if (t != null) buyers.get(t[0]).put("money", n(buyers.get(t[0]), "money") + t[1]);
    }

    // ------------------------------------------------------------ the calls

    /** The reply of a call (a Map or List written as JSON), or null when the name is no call. */
    static synchronized Object call(String name, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        switch (name) {
            case "mobileBuyer_login": {
                Map<String, Object> b = byName(p.get("buyerName"));
                if (b == null) return err(106);
                if (!b.get("password").equals(p.get("password"))) return err(102);
                return n(b, "status") == 2 ? err(902) : loginReply(b);
            }
            case "mobileBuyer_vsLogin": {
                Map<String, Object> b = byName("VS_" + p.get("vsUserName"));
                if (b == null || n(b, "loginType") != 1) return err(106);
                return b.get("password").equals(p.get("password")) ? loginReply(b) : err(102);
            }
            case "mobileBuyer_QQLogin":
                return v(p, "openId").isEmpty() ? err(101) : loginReply(outside("QQ_" + p.get("openId"), "", 2));
            case "mobileBuyer_WXLogin":
                return v(p, "code").isEmpty() ? err(101) : loginReply(outside("WX_" + p.get("code"), "", 3));
            case "mobileBuyer_regist": {
                String n = v(p, "buyerName"), pw = v(p, "password");
                String mail = v(p, "buyerEmail"), ref = v(p, "referrerName");
                if (!n.matches("[a-zA-Z]\\w{3,15}") || !pw.matches("[a-zA-Z\\d_]{6,20}")) return err(101);
                if (pw.equals(n)) return err(904);
                if (byName(n) != null) return err(905);
                if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(104);
                for (Map<String, Object> x : buyers.values()) if (mail.equals(x.get("buyerEmail"))) return err(105);
                Map<String, Object> r = byName(ref);
                if (!ref.isEmpty() && r == null) return err(103);
                Map<String, Object> b = newBuyer(n, pw, 0);
                b.put("buyerEmail", mail);
                if (r != null) {
                    b.put("referrerId", r.get("buyerId"));
                    b.put("referrerName", ref);
                }
                buyers.put(n(b, "buyerId"), b);
                return ok();
            }
            case "mobileBuyerRecharge_payRequest": {
                Map<String, Object> b = byName(p.get("buyerName"));
                long fee = n(p, "totalFee");
                if (b == null) return err(106);
                if (fee < 100 || fee > 2000000) return err(101);
                String no = String.valueOf(nextId++);
                boolean wx = "6".equals(p.get("payType"));
                payments.put(wx ? "wx" + no : no, new long[] {n(b, "buyerId"), fee});
                // The WeChat answer carries a fixed appid, partnerid and sign rather than values
                // signed over the other fields as WeChat Pay's own prepay answers are. The
                // prepayid is "wx" plus the trade number, the same key stored in payments, so
                // paid(...) can credit it later.
                return wx ? ok("appid", "wx-stand-in", "partnerid", "1000000001",
                        "prepayid", "wx" + no, "noncestr", UUID.randomUUID().toString().substring(0, 8),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "sign", "stand-in") : ok("payInfo", "out_trade_no=" + no + "&total_fee=" + fee);
            }
            case "mobileProductCategory_loadRoot": {
                List<Object> roots = new ArrayList<>();
                for (Object c : a(seed.get("categories"))) roots.add(m("PId", 0, "catId", o(c).get("catId"), "catName", o(c).get("catName")));
                return ok("roots", roots);
            }
            case "mobileProductCategory_loadChildCat": {
                for (Object c : a(seed.get("categories"))) {
                    if (l(o(c).get("catId")) == n(p, "parentId")) return ok("children", o(c).get("children"));
                }
                return err(101);
            }
            case "phoneNavigateManage_queryToJson": {
                List<Object> navs = new ArrayList<>();
                for (Object x : a(seed.get("navigate"))) navs.add(copy(o(x), "products"));
                return ok("navigateList", navs, "adList", seed.get("ads"));
            }
            case "mobileBuyerProduct_productByNavigate": {
                for (Object x : a(seed.get("navigate"))) {
                    if (l(o(x).get("navigateId")) != n(p, "navigateId")) continue;
                    List<Object> items = new ArrayList<>();
                    for (Object id : a(o(x).get("products"))) items.add(copy(product(id), "detail"));
                    return ok("commendProductList", page(items, p));
                }
                return err(101);
            }
            case "mobileBuyerProduct_queryProductByCat":
            case "mobileBuyerProduct_queryProductByAnalyzer": {
                Set<Long> cats = new HashSet<>(List.of(n(p, "categoryId")));
                for (Object c : a(seed.get("categories"))) collect(o(c), cats);
                String q = v(p, "searchContent").toLowerCase();
                List<Object> items = new ArrayList<>();
                for (Object x : a(seed.get("products"))) {
                    boolean hit = name.endsWith("Cat") ? cats.contains(l(o(x).get("catId")))
                            : (o(x).get("productName") + " " + o(x).get("bn")).toLowerCase().contains(q);
                    if (!hit) continue;
                    items.add(copy(o(x), "detail"));
                    // the search answers whole picture URLs (ProductCard shows productPic as it comes)
                    if (!name.endsWith("Cat")) o(items.get(items.size() - 1)).put("productPic", "http://shop.example" + o(x).get("productPic"));
                }
                return items.isEmpty() ? err(940) : ok("productList", page(items, p));
            }
            case "mobileBuyerProduct_loadById": {
                Map<String, Object> pr = product(p.get("productId"));
                if (p.containsKey("token") && me(p) == null) return err(108);
                if (pr == null) return err(107);
                Map<String, Object> d = o(pr.get("detail"));
                Map<String, Object> r = ok("lowPrice", s(pr.get("lowPrice")), "sumCount", s(pr.get("sumCount")),
                        "resultType", d == null ? 0 : 1, "product", m("productId", pr.get("productId"), "bn", pr.get("bn"),
                                "mkPrice", pr.get("mkPrice"), "productName", pr.get("productName"),
                                "productPic", pr.get("productPic"), "partnerPrice", s(pr.get("partnerPrice")), "count", 1,
                                "virtual", pr.get("virtual"), "virtualName", pr.get("virtualName")));
                if (d != null) {
                    r.put("productDetail", m("specPics", Json.write(d.get("specPics")), "specPicCount", a(d.get("specPics")).size(),
                            "detailPics", Json.write(d.get("detailPics")), "detailPicCount", a(d.get("detailPics")).size(),
                            "params", Json.write(d.get("params")), "saleService", d.get("saleService")));
                }
                return r;
            }
            case "orderManager_wuliudiy": // tracking events from the seed, oldest first
                return o(seed.get("tracking")).getOrDefault(p.get("wlType") + ":" + p.get("wlNo"), List.of());
            case "phoneSplashScreenManage_loadAllToJson":
                return seed.get("splash");
            case "phoneVersionManage_loadVersion": {
                Map<String, Object> v = new LinkedHashMap<>(o(seed.get("version")));
                v.put("size", String.valueOf(APK.length));
                StringBuilder md5 = new StringBuilder();
                for (byte x : MessageDigest.getInstance("MD5").digest(APK)) md5.append(String.format("%02x", x));
                v.put("md5", md5.toString());
                return v;
            }
            case "mobileStartDetail_startupLog": {
                String start = v(p, "startTime");
                if (start.isEmpty()) start = String.valueOf(System.currentTimeMillis());
                startups.add(start + " " + p.getOrDefault("buyerId", "0") + " " + v(p, "mac"));
                return ok("startTime", start);
            }
            case "mobileDailyWelfare_loadWelfare": {
                Map<String, Object> b = p.containsKey("token") ? me(p) : null;
                if (p.containsKey("token") && b == null) return err(108);
                List<Object> list = new ArrayList<>();
                for (Object x : a(seed.get("welfare"))) {
                    Object id = o(x).get("welfareId");
                    list.add(m("welfareName", o(x).get("welfareName"), "description", o(x).get("description"),
                            "welfarePic", o(x).get("welfarePic"), "task", "mobileDailyWelfare_receive.shtml?welfareId=" + id,
                            "finished", b != null && claims.contains(b.get("buyerId") + ":" + id + ":" + today()),
                            "disabled", o(x).get("disabled")));
                }
                return ok("welfareList", list);
            }
            default:
                break;
        }
        if (!name.startsWith("mobile")) return null;
        Map<String, Object> b = me(p);
        if (b == null) return err(108);
        return buyerCall(name, p, files, b, n(b, "buyerId"));
    }

    private static void collect(Map<String, Object> cat, Set<Long> cats) {
        for (Object c : a(cat.get("children"))) {
            if (cats.contains(n(cat, "catId"))) cats.add(l(o(c).get("catId")));
            collect(o(c), cats);
        }
    }

    /** The calls that need a valid token. */
    private static Object buyerCall(String name, Map<String, String> p, Map<String, byte[]> files,
                                    Map<String, Object> b, long id) {
        List<Map<String, Object>> cart = carts.computeIfAbsent(id, k -> new ArrayList<>());
        List<Map<String, Object>> favs = favorites.computeIfAbsent(id, k -> new ArrayList<>());
        List<Map<String, Object>> rcs = receivers.computeIfAbsent(id, k -> new ArrayList<>());
        long auth = n(b, "authenticate");
        switch (name) {
            case "mobileBuyer_reLogin":
                return loginReply(b, p.get("token"));
            case "mobileBuyer_logout":
                tokens.remove(p.get("token"));
                return ok();
            case "mobileBuyer_sendAuthCode": {
                String tel = v(p, "buyerTel");
                if (!tel.matches("1\\d{10}")) return err(909);
                if (n(b, "buyerTelStatus") == 2) return err(911);
                for (Map<String, Object> x : buyers.values()) {
                    if (tel.equals(x.get("buyerTel")) && n(x, "buyerTelStatus") == 2) return err(908);
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                authCodes.put(id, new String[] {tel, code});
                // The code is only printed to standard output and kept in authCodes. Nothing is
                // sent to the phone number, so a test reads the code from there.
                System.out.println("[shop] code for buyer " + id + " (" + tel + "): " + code);
                return ok();
            }
            case "mobileBuyer_phoneAuth": {
                String[] c = authCodes.get(id);
                if (c == null || !c[1].equals(p.get("mobileAuthCode"))) return err(912);
                authCodes.remove(id);
                b.put("buyerTel", c[0]);
                b.put("buyerTelStatus", 2);
                return ok("buyerTel", c[0], "buyerTelStatus", 2);
            }
            case "mobileBuyer_walletInfo":
                return ok("wallet", money(b));
            case "mobileBuyer_updatePicture": {
                byte[] pic = files.get("fileBean.upload");
                if (pic == null) return err(101);
                // The picture is kept in memory under this relative path in uploads. It is neither
                // written to disk nor served from a host.
                String url = "upload/avatar/" + id + "_" + nextId++ + ".jpg";
                uploads.put(url, pic);
                b.put("picture", url);
                return ok("url", url);
            }
            case "mobileBuyer_updateInfo": {
                String idcard = v(p, "idcard");
                if (!idcard.isEmpty() && idcard.length() != 15 && idcard.length() != 18) return err(901);
                for (String k : new String[] {"province", "city", "area"}) if (!validRegion(p.get(k))) return err(101);
                for (String k : new String[] {"nickname", "realname", "qq", "idcard", "profession"}) {
                    if (p.containsKey(k)) b.put(k, p.get(k));
                }
                for (String k : new String[] {"province", "city", "area", "sex", "maritalStatus"}) {
                    if (p.containsKey(k)) b.put(k, l(p.get(k)));
                }
                return ok("money", b.get("money"), "frozenMoney", b.get("frozenMoney"), "buyer", copy(b, "password"));
            }
            case "mobileBuyer_authenticateInfo": {
                Map<String, Object> c = certs.get(id);
                return ok("authenticate", c == null ? null : m("referrerName", c.get("referrerName"),
                        "businessName", b.get("businessName"), "authenticate", auth), "business", contact(business(b)));
            }
            case "mobileBuyer_referrerAndBusinessInfo": { // while the referrer reviews, the one applied for
                Map<String, Object> c = certs.get(id);
                Map<String, Object> r = auth == 1 && c != null ? byName(s(c.get("referrerName")))
                        : buyers.get(n(b, "referrerId"));
                return ok("referrer", contact(r), "business", contact(business(b)));
            }
            case "mobileBuyer_idCardIsUsed": {
                String idcard = v(p, "idcard").toUpperCase();
                for (Map.Entry<Long, Map<String, Object>> c : certs.entrySet()) {
                    long st = l(buyers.get(c.getKey()).get("authenticate"));
                    if (idcard.equals(c.getValue().get("idcard")) && (st == 1 || st == 2)) return ok("result", 913);
                }
                for (Map<String, Object> x : buyers.values()) {
                    if (x != b && idcard.equalsIgnoreCase(s(x.get("idcard")))) {
                        return ok("result", 915, "idcardInfo", m("realName", x.get("realname"),
                                "referrerId", x.get("referrerId"), "referrerName", x.get("referrerName"),
                                "businessName", x.get("businessName")));
                    }
                }
                return ok("result", 1);
            }
            case "mobileBuyer_authenticateApply": {
                String real = v(p, "realname"), idcard = v(p, "idcard").toUpperCase();
                String ref = v(p, "referrerName");
                if (real.isEmpty() || idcard.isEmpty()) return err(903);
                if (idcard.length() != 15 && idcard.length() != 18) return err(901);
                if (auth >= 3) return err(914);
                if (auth >= 1) return err(913);
                if (!ref.isEmpty() && byName(ref) == null) return err(103);
                certs.put(id, m("realname", real, "idcard", idcard, "referrerName", ref, "buyerTel",
                        v(p, "buyerTel"), "pictures", files.size()));
                b.put("realname", real);
                b.put("idcard", idcard);
                b.put("authenticate", ref.isEmpty() ? 2 : 1);
                return ok("buyer", m("authenticate", b.get("authenticate")));
            }
            case "mobileBuyer_queryCustomer": {
                long filter = l(p.getOrDefault("authenticate", "-1"));
                String real = v(p, "realname"), n = v(p, "buyerName");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> x : buyers.values()) {
                    if (n(x, "referrerId") == id && (filter < 0 || n(x, "authenticate") == filter)
                            && s(x.get("realname")).contains(real) && s(x.get("buyerName")).contains(n)) {
                        list.add(copy(x, "password", "money", "frozenMoney"));
                    }
                }
                return ok("totalCount", list.size(), "recordList", page(list, p));
            }
            case "mobileBuyerReferrerApply_initApply1": {
                Map<String, Object> pa = partnerApps.get(id);
                long st = pa != null && n(pa, "status") < 3 ? n(pa, "status") : auth >= 3 ? 0 : 3;
                String msg = st == 0 ? "请填写合伙人申请资料" : st == 3 ? "请先完成实名认证" : "";
                if (n(b, "referrerId") != 0 || n(b, "buyerType") == 3) {
                    st = 3;
                    msg = n(b, "buyerType") == 3 ? "您已是合伙人" : "您已有推荐人，不能申请合伙人";
                }
                return ok("applyStatus", st, "message", msg, "buyerbusiness", business(b),
                        "applyInfo", m("remark", pa == null ? "" : pa.get("remark")));
            }
            case "mobileBuyerReferrerApply_applyPartner": {
                Map<String, Object> pa = partnerApps.get(id);
                if (auth < 3) return err(203);
                if (pa != null && n(pa, "status") == 1) return err(970);
                partnerApps.put(id, m("status", 1, "remark", "", "realname", p.get("realname"), "qqNumber",
                        p.get("qqNumber"), "weixin", p.get("weixin"), "email", p.get("email"), "identityNo",
                        p.get("identityNo"), "businessId", p.get("businessId"), "picture", files.containsKey("fileBean.upload")));
                return ok("applyStatus", 1, "buyerbusiness", business(m("businessId", p.get("businessId"))));
            }
            case "mobileBuyerReferrerApply_associate":
                return ok("business", contact(business(b)), "referrer", contact(buyers.get(n(b, "referrerId"))),
                        "unboundApply", unbindApps.get(id));
            case "mobileBuyerReferrerApply_unboundApply": {
                if (n(b, "referrerId") == 0) return err(101);
                Map<String, Object> u = unbindApps.get(id);
                if (u != null && n(u, "authStatus") == 1) return err(913);
                unbindApps.put(id, m("authDec", "", "authStatus", 1));
                return ok();
            }
            case "mobileBuyerCart_addCart": {
                Map<String, Object> pr = product(p.get("productId"));
                if (pr == null) return err(107);
                if (n(pr, "virtual") == 1) return err(930);
                for (Map<String, Object> x : cart) {
                    if (n(x, "productId") == n(pr, "productId")) {
                        x.put("count", n(x, "count") + Math.max(1, n(p, "count")));
                        return ok();
                    }
                }
                if (cart.size() >= 20) return err(932);
                cart.add(m("productId", pr.get("productId"), "count", Math.max(1, n(p, "count")),
                        "price", n(pr, "lowPrice"), "desc", ""));
                return ok();
            }
            case "mobileBuyerCart_showCart": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> x : cart) {
                    Map<String, Object> pr = product(x.get("productId"));
                    list.add(m("count", x.get("count"), "goodsName", pr.get("productName"), "bn", pr.get("bn"),
                            "price", x.get("price"), "productPic", pr.get("productPic"), "productId", pr.get("productId"),
                            "mkpPrice", s(pr.get("lowPrice")), "desc", x.get("desc"), "partnerPrice", s(pr.get("partnerPrice"))));
                }
                return ok("cartList", list);
            }
            case "mobileBuyerCart_update":
                for (Map<String, Object> x : cart) {
                    if (s(product(x.get("productId")).get("bn")).equals(p.get("bn"))) {
                        x.put("count", Math.max(1, n(p, "count")));
                        x.put("price", Math.round(Double.parseDouble(v(p, "priceString")) * 100));
                        x.put("desc", v(p, "desc"));
                        return ok();
                    }
                }
                return err(107);
            case "mobileBuyerCart_delCart": {
                List<String> ids = Arrays.asList(v(p, "productIds").split(","));
                cart.removeIf(x -> ids.contains(s(x.get("productId"))));
                return ok();
            }
            case "mobileBuyerFavorites_add": {
                Map<String, Object> pr = product(p.get("productId"));
                if (pr == null) return err(107);
                favs.removeIf(x -> x.get("productId").equals(pr.get("productId")));
                favs.add(0, m("productId", pr.get("productId"), "bn", pr.get("bn"), "createDate", System.currentTimeMillis(),
                        "mkPrice", pr.get("mkPrice"), "productName", pr.get("productName"), "productPic", pr.get("productPic")));
                return ok();
            }
            case "mobileBuyerFavorites_delete": {
                List<String> ids = Arrays.asList(v(p, "ids").split(","));
                favs.removeIf(x -> v(p, "ids").isEmpty() || ids.contains(s(x.get("productId"))));
                return ok("Favorites", page(favs, p));
            }
            case "mobileBuyerFavorites_queryFavorites":
                return ok("Favorites", page(favs, p));
            case "mobileBuyerReceiver_queryAddress": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> x : rcs) {
                    if (n(x, "status") == 1) list.add(0, x);
                    else list.add(x);
                }
                return ok("receiverList", list);
            }
            case "mobileBuyerReceiver_addReceiver":
            case "mobileBuyerReceiver_updateAddress": {
                Map<String, Object> r = null;
                for (Map<String, Object> x : rcs) if (x.get("receiverId").equals(p.get("receiverId"))) r = x;
                boolean add = name.endsWith("addReceiver");
                if (!add && r == null) return err(921);
                if (add && rcs.size() >= 10) return err(950);
                if (!v(p, "cellphoneNo").matches("1\\d{10}")) return err(920);
                if (v(p, "receiverName").isEmpty() || v(p, "address").isEmpty()) return err(903);
                for (String k : new String[] {"provinceCode", "cityCode", "areaCode"}) if (!validRegion(p.get(k))) return err(101);
                if (add) rcs.add(r = m("receiverId", String.valueOf(nextId++), "phoneNo", ""));
                if ("1".equals(p.get("status"))) for (Map<String, Object> x : rcs) x.put("status", 2);
                for (String k : new String[] {"receiverName", "area", "address", "cellphoneNo", "provinceCode", "cityCode", "areaCode"}) {
                    r.put(k, p.getOrDefault(k, ""));
                }
                r.put("status", "1".equals(p.get("status")) ? 1 : 2);
                return ok();
            }
            case "mobileBuyerReceiver_remove":
                return rcs.removeIf(x -> x.get("receiverId").equals(p.get("receiverId"))) ? ok() : err(921);
            case "mobileBuyerBill_save": {
                String ref = v(p, "referrerName");
                if (!ref.isEmpty() && byName(ref) == null) return m("success", 110, "isReferrer", 0);
                if (b.containsKey("payPassword") && n(b, "payPassword") == 0) return err(924); // required, not opened
                Map<String, Object> rc = null;
                for (Map<String, Object> x : rcs) if (x.get("receiverId").equals(p.get("receiverId"))) rc = x;
                long total = 0, vs = 0;
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = 0; p.containsKey("billList[" + i + "].productId"); i++) {
                    Map<String, Object> pr = product(p.get("billList[" + i + "].productId"));
                    if (pr == null) return err(107);
                    boolean virtual = n(pr, "virtual") == 1;
                    if (!virtual && auth < 3) return err(203);
                    if (!virtual && rc == null) return err(921);
                    long count = l(p.get("billList[" + i + "].inventory")), price = l(p.get("billList[" + i + "].price"));
                    if (count < 1) return err(101);
                    if (n(pr, "productId") == 173501) vs += count;
                    total += count * price;
                    items.add(pr);
                }
                if (items.isEmpty()) return err(101);
                if (vs > 0 && n(b, "loginType") != 1) return err(205);
                for (Map<String, Object> x : orders) {
                    if (x.get("buyerId").equals(b.get("buyerId")) && n(x, "productId") == 173501) vs += n(x, "count");
                }
                if (vs > 3) return err(204);
                if (n(b, "money") < total) return err(201);
                b.put("money", n(b, "money") - total);
                b.put("frozenMoney", n(b, "frozenMoney") + total);
                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> pr = items.get(i);
                    String at = "billList[" + i + "].";
                    trade(b, pr, l(p.get("billList[" + i + "].price")), l(p.get("billList[" + i + "].inventory")),
                            n(pr, "virtual") == 1 ? null : rc, v(p, "invoiceTitle"),
                            v(p, "invoiceDetail"), i == 0 ? p.getOrDefault("billList[0].virtualValue", "{}") : "{}",
                            p.getOrDefault("billList[" + i + "].desc", ""));
                    Map<String, Object> bill = bills.get(bills.size() - 1);
                    if (p.containsKey(at + "beginDate")) bill.put("biginDate", l(p.get(at + "beginDate")));
                    if (p.containsKey(at + "endDate")) bill.put("endDate", l(p.get(at + "endDate")));
                    if ("1".equals(p.get("commitType"))) cart.removeIf(x -> x.get("productId").equals(pr.get("productId")));
                }
                return ok("money", money(b));
            }
            case "mobileBuyerBill_list":
                return ok("billsVO", page(mine(bills, b, n(p, "status")), p));
            case "mobileBuyerBill_revocation":
                for (Map<String, Object> x : bills) {
                    if (n(x, "billId") == n(p, "billId") && x.get("buyerId").equals(b.get("buyerId"))
                            && n(x, "status") == 1) {
                        x.put("status", 3);
                        long back = n(x, "price") * n(x, "comments");
                        b.put("money", n(b, "money") + back);
                        b.put("frozenMoney", n(b, "frozenMoney") - back);
                        return ok("money", money(b), "billsVO", mine(bills, b, 1));
                    }
                }
                return err(922);
            case "mobileBuyerOrder_list":
                return ok("orders", page(mine(orders, b, n(p, "status")), p));
            case "mobileBuyerOrder_getOrderCard":
            case "mobileBuyerOrder_receipt":
                for (Map<String, Object> x : orders) {
                    if (n(x, "orderNo") != n(p, "orderNo") || !x.get("buyerId").equals(b.get("buyerId"))) continue;
                    if (name.endsWith("receipt")) {
                        if (n(x, "status") != 3) return err(101);
                        x.put("status", 4);
                        b.put("frozenMoney", n(b, "frozenMoney") - n(x, "totalPrice"));
                        return ok();
                    }
                    if (!"IT800001".equals(x.get("bn"))) return err(101);
                    long orderNo = n(x, "orderNo");
                    if (!cards.containsKey(orderNo)) {
                        List<Object> stock = a(seed.get("cards"));
                        // Cards are handed out in seed order, one per order number, and kept so a
                        // repeated call answers the same card. Once every seed card is taken, each
                        // new order answers 500.
                        if (cards.size() >= stock.size()) return err(500);
                        cards.put(orderNo, stock.get(cards.size()));
                    }
                    return ok("card", cards.get(orderNo));
                }
                return err(101);
            case "mobileDailyWelfare_receive":
                for (Object w : a(seed.get("welfare"))) {
                    if (l(o(w).get("welfareId")) != n(p, "welfareId")) continue;
                    String key = id + ":" + o(w).get("welfareId") + ":" + today();
                    if (n(b, "buyerType") != 3) return err(960);
                    if (Boolean.TRUE.equals(o(w).get("vsOnly")) && n(b, "loginType") != 1) return err(961);
                    if (!claims.add(key)) return err(962);
                    return ok();
                }
                return err(101);
            default:
                return null;
        }
    }
}
