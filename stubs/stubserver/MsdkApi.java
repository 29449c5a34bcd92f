/*
 * Stand-in for the talronia M server (host msdk-api.example), part of StubServer: it exchanges a
 * union authorize code for the user's tokens (through GalratroUserApi's accounts) and creates
 * orders, which stay unpaid unless a test marks one paid.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MsdkApi implements StubServer.Handler {

    /** An order of the M server. */
    public static class Order {
        public final String moid;
        public final Map<String, String> request;
        public volatile boolean paid;

        Order(String moid, Map<String, String> request) {
            this.moid = moid;
            this.request = request;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The user (puid) of each login token handed out. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method)) return null;
        Map<String, String> f = GalratroUserApi.form(body);
        if (f.getOrDefault("appkey", "").isEmpty()) return GalratroUserApi.reply(0, "appkey为空", null);
        switch (path) {
            case "/token/verify":
                return verify(f);
            case "/order/create":
                return createOrder(f);
            default:
                return null;
        }
    }

    private String verify(Map<String, String> f) throws Exception {
        JSONObject data = new JSONObject(f.getOrDefault("data", "{}"));
        StubServer.log("POST msdk-api.example/token/verify app_id=" + data.optString("app_id") + " scope=" + data.optString("scope"));
        String code = data.optString("authorize_code");
        if (!code.equals(f.get("token"))) return GalratroUserApi.reply(0, "授权码不符", null);
        String accessToken = GalratroUserApi.exchange(code);
        if (accessToken == null) return GalratroUserApi.reply(0, "授权码无效", null);
        GalratroUserApi.Account account = GalratroUserApi.byToken(accessToken);
        String token = ReleaseApi.randomText(32);
        tokens.put(token, account.uid);
        JSONObject ext = new JSONObject().put("user_id", account.uid).put("user_name", account.name)
                .put("access_token", accessToken).put("bind_idcard_alter", account.idCard == null ? 1 : 0)
                .put("bind_phone_alter", account.phone == null ? 1 : 0);
        return GalratroUserApi.reply(1, "success", new JSONObject().put("token", token).put("access_token", accessToken)
                .put("puid", account.uid).put("puname", account.name).put("uid", account.uid).put("uname", account.name)
                .put("ext", ext));
    }

    /** The user a login token was handed to; null for an unknown token. */
    static String puidOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private String createOrder(Map<String, String> f) throws Exception {
        StubServer.log("POST msdk-api.example/order/create " + f);
        if (f.getOrDefault("uid", "").isEmpty()) return GalratroUserApi.reply(0, "用户未登录", null);
        float price = Float.parseFloat(f.getOrDefault("price", "0"));
        if (price <= 0) return GalratroUserApi.reply(0, "金额错误", null);
        String moid = "MO" + System.currentTimeMillis() + orderCount.incrementAndGet();
        orders.put(moid, new Order(moid, f));
        JSONObject mdata = new JSONObject().put("productid", f.get("cp_order_id")).put("productname", f.get("product_name"))
                .put("productdescription", f.get("product_name")).put("rate", f.getOrDefault("ratio", "10"))
                .put("goodscount", 1)
                .put("notifyurl", StubServer.getBaseUrl() + "/msdk-api.example/order/notify/" + moid);
        return GalratroUserApi.reply(1, "success", new JSONObject().put("moid", moid).put("mdata", mdata.toString()));
    }
}
