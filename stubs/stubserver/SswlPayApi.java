/*
 * Stand-in for the SSWL account SDK's pay host (pay.vendor.example), part of StubServer: orders of
 * logged-in users are created and stay unpaid (only a test may mark one paid); their pay page is
 * plain HTML that takes no payment, and the query answers whether an order is paid.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SswlPayApi implements StubServer.Handler {

    /** An order of the pay host. */
    public static class Order {
        public final String orderSn;
        public final String userId;
        public final Map<String, String> request;
        public volatile boolean paid;

        Order(String orderSn, String userId, Map<String, String> request) {
            this.orderSn = orderSn;
            this.userId = userId;
            this.request = request;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (path.startsWith("/result/")) return page(orders.get(path.substring("/result/".length())), true);
        if (!"/".equals(path) || query == null) return null;
        Map<String, String> route = SswlApi.parse(query);
        Map<String, String> sent = SswlApi.parse(body);
        String action = method + " " + route.get("ct") + "/" + route.get("ac");
        StubServer.log(method + " pay.vendor.example/?" + query + " " + sent);
        switch (action) {
            case "POST index/payOrder":
                String userId = SswlApi.userIdOfToken(sent.get("token"));
                if (userId == null) return SswlApi.refuse(-1005, "登录已失效，请重新登录");
                if (!(parseMoney(sent.get("money")) > 0)) return SswlApi.refuse(-1001, "金额错误");
                String orderSn = "SW" + System.currentTimeMillis() + orderCount.incrementAndGet();
                orders.put(orderSn, new Order(orderSn, userId, sent));
                return SswlApi.ok(new JSONObject().put("order_sn", orderSn)
                        .put("h5_url", "https://pay.vendor.example/?ct=index&ac=web&order_sn=" + orderSn));
            case "GET index/web":
                return page(orders.get(route.get("order_sn")), false);
            case "POST index/query":
                Order order = orders.get(String.valueOf(sent.get("order_sn")));
                if (order == null || !order.userId.equals(SswlApi.userIdOfToken(sent.get("token")))) {
                    return SswlApi.refuse(-1001, "订单不存在");
                }
                if (!order.paid) return SswlApi.refuse(0, "订单未支付");
                return SswlApi.ok(new JSONObject().put("order_sn", order.orderSn));
            default:
                return null;
        }
    }

    private static double parseMoney(String money) {
        try {
            return Double.parseDouble(money);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The pay page, or the result page the pay page leads to. */
    private static String page(Order order, boolean result) {
        if (order == null) return "<html><body><p>订单不存在</p></body></html>";
        String state = order.paid ? "已支付" : "未支付（测试服务器不收款）";
        return "<html><head><meta charset=\"utf-8\"><title>" + (result ? "支付结果" : "支付") + "</title></head><body>"
                + "<p>订单 " + order.orderSn + "：" + escape(order.request.get("goods_name")) + "，"
                + escape(order.request.get("money")) + " 元</p><p>" + state + "</p>"
                + (result ? "" : "<p><a href=\"result/" + order.orderSn + "\">查看支付结果</a></p>")
                + "<p><button onclick=\"sswl.closePage()\">返回游戏</button></p></body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
