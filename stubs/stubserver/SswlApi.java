/*
 * Stand-in for the SSWL account SDK's user host (user.vendor.example), part of StubServer: init,
 * the guest account it offers, register, password and token login, and the role reports. It keeps
 * the accounts registered through it and the tokens it issued: a wrong password or an unknown
 * token is refused.
 */
package stubserver;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SswlApi implements StubServer.Handler {
    private static final String USER_NAME_RULE = "^[A-Za-z0-9_]{4,20}$";
    private static final String PASSWORD_RULE = "^\\S{6,20}$";

    private static class Account {
        final String userName;
        final String password;
        final String userId;

        Account(String userName, String password, String userId) {
            this.userName = userName;
            this.password = password;
            this.userId = userId;
        }
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static final AtomicInteger userCount = new AtomicInteger(100000);
    private static final SecureRandom random = new SecureRandom();

    /** The SSWL user id a token was issued to; null for a token this server never issued. */
    public static String userIdOfToken(String token) {
        Account account = token == null ? null : tokens.get(token);
        return account == null ? null : account.userId;
    }

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !"/".equals(path) || query == null) return null;
        Map<String, String> route = parse(query);
        Map<String, String> sent = parse(body);
        String action = route.get("ct") + "/" + route.get("ac");
        StubServer.log("POST user.vendor.example/?" + query + " " + sent);
        switch (action) {
            case "sys/gameInitByAndroid":
                return ok(new JSONObject().put("login_need_verified", "0").put("login_force_verified", "0")
                        .put("is_show_phone_login", "0").put("show_game_experience_remind", "0")
                        .put("user_name_reg", USER_NAME_RULE).put("pwd_reg", PASSWORD_RULE));
            case "index/guestUsernameCreate":
                String name;
                do {
                    name = "g" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                return ok(new JSONObject().put("username", name).put("password", randomText(8)));
            case "index/reg":
                return register(sent);
            case "index/login":
                Account account = accounts.get(String.valueOf(sent.get("username")));
                if (account == null || !account.password.equals(sent.get("password"))) {
                    return refuse(-1002, "账号或密码错误");
                }
                return ok(session(account, false));
            case "index/checkToken":
                Account owner = tokens.get(String.valueOf(sent.get("token")));
                if (owner == null || !owner.userName.equals(sent.get("username"))) {
                    return refuse(-1005, "登录已失效，请重新登录");
                }
                return ok(session(owner, false));
            case "index/createRole":
            case "index/roleLevel":
            case "index/serverLogin":
                if (userIdOfToken(sent.get("token")) == null) return refuse(-1005, "登录已失效，请重新登录");
                return ok(new JSONObject());
            default:
                return null;
        }
    }

    private String register(Map<String, String> sent) throws JSONException {
        String userName = String.valueOf(sent.get("username"));
        String password = String.valueOf(sent.get("password"));
        if (!userName.matches(USER_NAME_RULE) || !password.matches(PASSWORD_RULE)) return refuse(-1001, "账号或密码格式不正确");
        Account account = new Account(userName, password, String.valueOf(userCount.incrementAndGet()));
        if (accounts.putIfAbsent(userName, account) != null) return refuse(-1001, "该账号已被注册");
        JSONObject session = session(account, true);
        // A guest account the server offered is answered with its password, for the user to keep.
        if ("1".equals(sent.get("auto_reg"))) session.put("password", password);
        return ok(session);
    }

    /** A new session for the account. */
    private JSONObject session(Account account, boolean registered) throws JSONException {
        String token = randomText(32);
        tokens.put(token, account);
        long time = System.currentTimeMillis() / 1000;
        return new JSONObject().put("username", account.userName).put("user_id", account.userId)
                .put("token", token).put("code", randomText(16)).put("h5_game_url", "")
                .put("is_verified", 0).put("age", 0).put("underage", 0).put("bind_phone", 0)
                .put("login_method", "0").put("is_register", registered ? 1 : 0).put("time", time)
                .put("sign", md5(account.userId + token + time));
    }

    private static String md5(String text) {
        try {
            return ReleaseApi.md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    static Map<String, String> parse(String form) throws Exception {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) return values;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", 1).put("msg", "success").put("data", data).toString();
    }

    static String refuse(int code, String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("code", code).put("msg", msg).toString();
    }
}
