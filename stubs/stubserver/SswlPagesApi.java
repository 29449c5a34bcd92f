/*
 * Stand-in for the SSWL account SDK's page host (user.game.example), part of StubServer: the user
 * agreement and the privacy policy, as plain HTML.
 */
package stubserver;

public class SswlPagesApi implements StubServer.Handler {

    @Override
    public String handle(String method, String path, String query, String body) {
        if (!"GET".equals(method)) return null;
        StubServer.log("GET user.game.example" + path);
        switch (path) {
            case "/xy/index.html":
                return page("用户协议", "这是测试服务器的用户协议页面。");
            case "/ys/index.html":
                return page("隐私政策", "这是测试服务器的隐私政策页面。");
            default:
                return null;
        }
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }
}
