/*
 * Stand-in for the union (galratro) pay server (hosts payapi.shop.example and payapi.example), part
 * of StubServer: orders of logged-in users are created and stay unpaid unless a test marks one
 * paid; the state of an order is told only with the token that made it.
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
        if ("POST".equals(method) && "/order/state".equals(path)) return state(body);
        if ("GET".equals(method) && path.startsWith("/pay/")) return payPage(path.substring("/pay/".length()));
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

    /** pay_status and is_report are 1 once paid; code 800 for an order unknown to the token. */
    private static String state(String body) throws Exception {
        Map<String, String> f = GalratroUserApi.form(body);
        Order order = orders.get(f.getOrDefault("order_no", ""));
        StubServer.log("POST /order/state order_no=" + f.get("order_no") + " paid=" + (order != null && order.paid));
        if (order == null || !order.request.get("access_token").equals(f.get("access_token"))) {
            return SswlApi.refuse(800, "订单不存在");
        }
        int paid = order.paid ? 1 : 0;
        return GalratroUserApi.reply(1, "success", new JSONObject().put("pay_status", paid).put("is_report", paid)
                .put("total_fee_report", Integer.parseInt(order.request.get("total_charge"))));
    }

    /** The order's H5 pay page: it tells the order and its state; nothing on it pays. */
    private static String payPage(String orderNo) {
        Order order = orders.get(orderNo);
        StubServer.log("GET payapi.shop.example/pay/" + orderNo);
        if (order == null) return null;
        return SswlPagesApi.page("订单 " + orderNo, "金额 " + order.request.get("total_charge") + " 分，"
                + (order.paid ? "已支付" : "未支付"));
    }
}
