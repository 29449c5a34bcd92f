/*
 * Stand-in for the union (galratro) pay server (host payapi.shop.example), part of StubServer:
 * orders of logged-in users are created and stay unpaid unless a test marks one paid.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GalratroPayApi implements StubServer.Handler {

    /** An order of the pay server. */
    public static class Order {
        public final String orderNo;
        public final Map<String, String> request;
        public volatile boolean paid;

        Order(String orderNo, Map<String, String> request) {
            this.orderNo = orderNo;
            this.request = request;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !"/order/create".equals(path)) return null;
        Map<String, String> f = GalratroUserApi.form(body);
        StubServer.log("POST payapi.shop.example/order/create out_trade_no=" + f.get("out_trade_no")
                + " total_charge=" + f.get("total_charge") + " pay_type=" + f.get("pay_type"));
        GalratroUserApi.Account user = GalratroUserApi.byToken(f.get("access_token"));
        if (user == null) return GalratroUserApi.reply(0, "token无效", null);
        if (Integer.parseInt(f.getOrDefault("total_charge", "0")) <= 0) return GalratroUserApi.reply(0, "金额错误", null);
        String orderNo = "GP" + System.currentTimeMillis() + orderCount.incrementAndGet();
        orders.put(orderNo, new Order(orderNo, f));
        return GalratroUserApi.reply(1, "success", new JSONObject().put("order_no", orderNo).put("user_id", user.uid)
                .put("pay_url", StubServer.getBaseUrl() + "/payapi.shop.example/pay/" + orderNo));
    }
}
