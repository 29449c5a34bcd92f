/*
 * Stand-in for the union (galratro) tracking server (hosts api.tracker.example and
 * trackapi.example), part of StubServer: role reports (enter, level-up, online time) of known
 * users are kept; others are refused. It also takes the ad-channel events the SDK relays
 * (/channel/report/log/) and the crash reports it sends (/error/report/log/).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GalratroTrackApi implements StubServer.Handler {
    /** Every accepted report, as "path user_id roleId". */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if ("POST".equals(method) && "/channel/report/log/".equals(path)) return channelReport(body);
        if ("POST".equals(method) && "/error/report/log/".equals(path)) return crashReport(body);
        if (!"POST".equals(method) || !path.startsWith("/grole/role")) return null;
        JSONObject report = new JSONObject(body);
        JSONObject extra = report.optJSONObject("extra");
        StubServer.log("POST " + path + " action_type=" + report.optString("action_type") + " user_id="
                + report.optString("user_id") + " extra=" + extra);
        if (!GalratroUserApi.accounts.containsKey(report.optString("user_id")) || extra == null) {
            return GalratroUserApi.reply(0, "用户不存在", null);
        }
        reports.add(path + " " + report.optString("user_id") + " " + extra.optString("roleId"));
        return GalratroUserApi.reply(1, "success", null);
    }

    /** A form of params (the event as a JSON text), timestamp and channel; refused without an action or channel. */
    private static String channelReport(String body) throws Exception {
        Map<String, String> f = GalratroUserApi.form(body);
        JSONObject event = new JSONObject(f.getOrDefault("params", "{}"));
        String channel = f.getOrDefault("channel", "");
        StubServer.log("POST /channel/report/log/ channel=" + channel + " action=" + event.optString("action")
                + " account=" + event.optString("account") + " reportData=" + event.opt("reportData"));
        if (channel.isEmpty() || event.optString("action").isEmpty()) {
            return GalratroUserApi.reply(0, "参数错误", null);
        }
        return GalratroUserApi.reply(1, "success", null);
    }

    /** A JSON body whose "params" is the crash as a JSON text; refused without an app id or cause. */
    private static String crashReport(String body) throws Exception {
        JSONObject crash = new JSONObject(new JSONObject(body).optString("params", "{}"));
        StubServer.log("POST /error/report/log/ app_id=" + crash.optString("app_id") + " Cause=" + crash.optString("Cause"));
        if (crash.optString("app_id").isEmpty() || !crash.has("Cause")) {
            return GalratroUserApi.reply(0, "参数错误", null);
        }
        return GalratroUserApi.reply(1, "success", null);
    }
}
