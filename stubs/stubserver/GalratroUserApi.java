/*
 * Stand-in for the union (galratro) account server (hosts userapi.account.example and
 * userapi.sdk-host.example, path /users?_action=...), part of StubServer. It keeps accounts,
 * SMS codes (printed when "sent"), authorize codes, access tokens, bound phones and real names,
 * and answers from them: a wrong password, code or token is refused.
 */
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalratroUserApi implements StubServer.Handler {

    /** An account of the server. */
    public static class Account {
        public final String uid;
        public String name;
        public String password;
        public String phone;
        public String idCard;

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, Account> authorizeCodes = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> disBindCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The fields of a form body, url-encoded or multipart. */
    static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        if (body.startsWith("--")) {
            String boundary = body.substring(0, body.indexOf("\r\n"));
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int name = part.indexOf("name=\"");
                int value = part.indexOf("\r\n\r\n");
                if (name < 0 || value < 0) continue;
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(value + 4, part.lastIndexOf("\r\n")));
            }
            return fields;
        }
        return SswlApi.parse(body);
    }

    static String reply(int state, String msg, Object data) throws Exception {
        JSONObject reply = new JSONObject().put("state", state).put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply.toString();
    }

    /** Hands out an access token for an authorize code, once; null for an unknown code. */
    static String exchange(String authorizeCode) {
        Account account = authorizeCode == null ? null : authorizeCodes.remove(authorizeCode);
        if (account == null) return null;
        String token = ReleaseApi.randomText(32);
        tokens.put(token, account);
        return token;
    }

    static Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** 1 adult, 0 minor, -1 no real name. */
    static int adult(Account account) {
        if (account.idCard == null) return -1;
        LocalDate birth = LocalDate.parse(account.idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return birth.plusYears(18).isAfter(LocalDate.now()) ? 0 : 1;
    }

    private static Account byName(String name) {
        for (Account account : accounts.values()) {
            if (account.name.equals(name)) return account;
        }
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) return account;
        }
        return null;
    }

    private static boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    private static Account create(String name, String password) {
        Account account = new Account("u" + (100000 + accounts.size()), name, password);
        accounts.put(account.uid, account);
        return account;
    }

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !"/users".equals(path) || query == null || !query.startsWith("_action=")) return null;
        String action = query.substring("_action=".length());
        Map<String, String> f = form(body);
        Map<String, String> shown = new HashMap<>(f);
        for (String secret : new String[]{"password", "new_password", "access_token"}) {
            if (shown.containsKey(secret)) shown.put(secret, "***");
        }
        StubServer.log("POST users?_action=" + action + " " + shown);
        if (f.getOrDefault("app_id", "").isEmpty()) return reply(0, "app_id为空", null);
        Account user = byToken(f.get("access_token"));
        switch (action) {
            case "init":
                JSONObject feedback = new JSONObject().put("qq", new JSONArray().put("800001" + f.get("app_id")))
                        .put("tel", new JSONArray().put("400-000-" + f.get("app_id"))).put("time_range", "9:00-21:00");
                return reply(1, "success", new JSONObject().put("feedback", feedback));
            case "register":
                if (f.get("account") == null || f.get("password") == null) return reply(0, "账号或密码为空", null);
                if (byName(f.get("account")) != null) return reply(0, "账号已存在", null);
                create(f.get("account"), f.get("password"));
                return reply(1, "注册成功", null);
            case "sms": {
                String phone = f.get("tel");
                if (phone == null || !phone.matches("1\\d{10}")) return reply(0, "手机号错误", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                StubServer.log("SMS to " + phone + " (" + f.get("event") + "): code " + code);
                return reply(1, "验证码已发送", null);
            }
            case "register_phone":
                if (!codeOk(f.get("tel"), f.get("code"))) return reply(0, "验证码错误", null);
                if (byPhone(f.get("tel")) != null) return reply(0, "手机号已注册", null);
                create(f.get("tel"), f.get("password")).phone = f.get("tel");
                smsCodes.remove(f.get("tel"));
                return reply(1, "注册成功", null);
            case "login": {
                Account account;
                if (f.get("password") != null) {
                    account = byName(f.get("account"));
                    if (account == null || !f.get("password").equals(account.password)) return reply(0, "账号或密码错误", null);
                } else {
                    if (!codeOk(f.get("tel"), f.get("code"))) return reply(0, "验证码错误", null);
                    account = byPhone(f.get("tel"));
                    if (account == null) return reply(0, "手机号未注册", null);
                    smsCodes.remove(f.get("tel"));
                }
                String authorizeCode = ReleaseApi.randomText(24);
                authorizeCodes.put(authorizeCode, account);
                return reply(1, "success", new JSONObject().put("authorize_code", authorizeCode));
            }
            case "reset_password": {
                Account account = byName(f.get("account"));
                if (account == null || !account.password.equals(f.get("password"))) return reply(0, "原密码错误", null);
                if (f.get("new_password") == null) return reply(0, "新密码为空", null);
                account.password = f.get("new_password");
                return reply(1, "修改成功", null);
            }
            case "logout":
                if (user == null) return reply(0, "token无效", null);
                tokens.remove(f.get("access_token"));
                return reply(1, "success", null);
            default:
                return userAction(action, f, user);
        }
    }

    /** The actions of a logged-in user. */
    private String userAction(String action, Map<String, String> f, Account user) throws Exception {
        if (user == null) return reply(0, "token无效", null);
        switch (action) {
            case "bind_tel":
                if (user.phone != null) return reply(0, "已绑定手机", null);
                if (!codeOk(f.get("tel"), f.get("code"))) return reply(0, "验证码错误", null);
                user.phone = f.get("tel");
                smsCodes.remove(f.get("tel"));
                return reply(1, "绑定成功", null);
            case "unbind_tel": {
                if (user.phone == null || !user.phone.equals(f.get("tel"))) return reply(0, "手机号不符", null);
                if (!codeOk(f.get("tel"), f.get("code"))) return reply(0, "验证码错误", null);
                String disBindCode = ReleaseApi.randomText(16);
                disBindCodes.put(disBindCode, user.uid);
                user.phone = null;
                smsCodes.remove(f.get("tel"));
                return reply(1, "解绑成功", new JSONObject().put("dis_bind_code", disBindCode));
            }
            case "exbind_tel":
                if (!user.uid.equals(disBindCodes.remove(f.getOrDefault("dis_bind_code", "")))) return reply(0, "解绑凭证无效", null);
                if (!codeOk(f.get("tel"), f.get("code"))) return reply(0, "验证码错误", null);
                user.phone = f.get("tel");
                smsCodes.remove(f.get("tel"));
                return reply(1, "换绑成功", null);
            case "full_member":
                if (f.get("account") == null || f.get("password") == null) return reply(0, "账号或密码为空", null);
                if (byName(f.get("account")) != null) return reply(0, "账号已存在", null);
                user.name = f.get("account");
                user.password = f.get("password");
                return reply(1, "转正成功", null);
            case "identity_bind": {
                String idCard = f.getOrDefault("idcard", "");
                if (!idCard.matches("\\d{17}[\\dXx]") || f.getOrDefault("realname", "").isEmpty()) return reply(0, "身份信息错误", null);
                user.idCard = idCard;
                return reply(1, "认证成功", null);
            }
            case "identity":
                return reply(1, "success", new JSONObject().put("is_adults", adult(user)));
            default:
                return null;
        }
    }
}
