/*
 * Stand-in for the server of the wrapped talronia account SDK (host yxsdk-api.example), part of
 * StubServer: at each login it hands the device its guest account (a new one when the device
 * brings none it knows) and a fresh token, and tells ReleaseApi whose a token is.
 */
package stubserver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class YxSdkApi implements StubServer.Handler {
    private static final Set<String> guests = ConcurrentHashMap.newKeySet();
    /** The guest of each token handed out. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !"/guest/login".equals(path)) return null;
        Map<String, String> f = GalratroUserApi.form(body);
        StubServer.log("POST yxsdk-api.example/guest/login userid=" + f.get("userid"));
        if (f.getOrDefault("key", "").isEmpty()) return GalratroUserApi.reply(0, "key为空", null);
        String userid = f.getOrDefault("userid", "");
        if (!guests.contains(userid)) {
            userid = "yx" + ReleaseApi.randomText(10);
            guests.add(userid);
        }
        String token = ReleaseApi.randomText(32);
        tokens.put(token, userid);
        return GalratroUserApi.reply(1, "success", new JSONObject().put("userid", userid).put("token", token));
    }

    /** The guest a token was handed to; null for an unknown token. */
    static String userIdOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
