/*
 * Stand-in for the union (galratro) tracking server (hosts api.tracker.example and
 * trackapi.example), part of StubServer: role reports (enter, level-up, online time) of known
 * users are kept; others are refused.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class GalratroTrackApi implements StubServer.Handler {
    /** Every accepted report, as "path user_id roleId". */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !path.startsWith("/grole/role")) return null;
        JSONObject report = new JSONObject(body);
        JSONObject extra = report.optJSONObject("extra");
        StubServer.log("POST " + path + " action_type=" + report.optString("action_type") + " user_id="
                + report.optString("user_id") + " extra=" + extra);
        if (!GalratroUserApi.accounts.containsKey(report.optString("user_id")) || extra == null) {
            return new JSONObject().put("state", 0).put("msg", "用户不存在").toString();
        }
        reports.add(path + " " + report.optString("user_id") + " " + extra.optString("roleId"));
        return new JSONObject().put("state", 1).put("msg", "success").toString();
    }
}
