/*
 * Stand-in for the union (galratro) SDK's page hosts (upload.shop.example, sdk.example), part of
 * StubServer: the pay page, whose buttons call the SDK's bridge "UnionSDK" (pay types 1 and 2,
 * close), and the SDK's plain pages, as plain HTML; also the talronia splash's page host
 * (h5.example): its user agreement and privacy policy.
 */
package stubserver;

public class GalratroPagesApi implements StubServer.Handler {

    @Override
    public String handle(String method, String path, String query, String body) {
        StubServer.log(method + " galratro page " + path);
        if ("/page/pay/".equals(path)) {
            return SswlPagesApi.page("选择支付方式", "<button onclick=\"UnionSDK.pay(1, '')\">支付宝支付</button>"
                    + "<button onclick=\"UnionSDK.pay(2, '')\">微信支付</button>"
                    + "<button onclick=\"UnionSDK.onCloseCurrentPage()\">关闭</button>");
        }
        if (!"GET".equals(method)) return null;
        switch (path) {
            case "/page/agreement.html":
            case "/page/user_agreement.html":
                return SswlPagesApi.page("用户协议", "这是测试服务器的用户协议页面。");
            case "/page/welfare.html":
                return SswlPagesApi.page("福利", "这是测试服务器的福利页面。");
            case "/page/privacy_policy.html":
                return SswlPagesApi.page("隐私政策", "这是测试服务器的隐私政策页面。");
            default:
                return null;
        }
    }
}
