/*
 * Stand-in for the SSWL account SDK's user host (user.vendor.example), part of StubServer: init,
 * the guest account it offers, register, password and token login, phone and SMS-code login, the
 * dynamic password, password recovery by SMS, the carrier one-key login, the real-name check and
 * the role reports. It keeps the accounts registered through it and the tokens it issued: a wrong
 * password, SMS code or dynamic password, or an unknown token is refused. It prints each code it
 * "sends".
 */
package stubserver;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SswlApi implements StubServer.Handler {
    private static final String USER_NAME_RULE = "^[A-Za-z0-9_]{4,20}$";
    private static final String PASSWORD_RULE = "^\\S{6,20}$";
    private static final String PHONE_RULE = "^1\\d{10}$";
    private static final String ID_CARD_RULE = "^\\d{17}[\\dXx]$";

    /** The switches init answers ("1" on, "0" off); a test may turn one on before the game starts. */
    public static final Map<String, String> switches = new ConcurrentHashMap<>();
    /** The login method a password login answers: "1" asks the page for a dynamic password first. */
    public static volatile String loginMethod = "0";

    static {
        for (String key : new String[]{"login_need_verified", "login_force_verified", "is_show_phone_login",
                "show_game_experience_remind"}) {
            switches.put(key, "0");
        }
    }

    private static class Account {
        final String userName;
        volatile String password;
        final String userId;
        final String phone;
        volatile boolean verified;
        volatile int age;

        Account(String userName, String password, String userId, String phone) {
            this.userName = userName;
            this.password = password;
            this.userId = userId;
            this.phone = phone;
        }
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** The codes sent and not yet used, under "purpose:recipient"; and the last code each recipient got. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private static final AtomicInteger userCount = new AtomicInteger(100000);
    private static final SecureRandom random = new SecureRandom();

    /** The SSWL user id a token was issued to; null for a token this server never issued. */
    public static String userIdOfToken(String token) {
        Account account = token == null ? null : tokens.get(token);
        return account == null ? null : account.userId;
    }

    /** The age the real-name check gave the account a token was issued to; -1 where none is known. */
    public static int ageOfToken(String token) {
        Account account = token == null ? null : tokens.get(token);
        return account == null || !account.verified ? -1 : account.age;
    }

    /** The last code this server "sent" to a phone number or (a dynamic password) to an account. */
    public static String codeSentTo(String recipient) {
        return lastCodes.get(recipient);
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
                return ok(new JSONObject(switches).put("user_name_reg", USER_NAME_RULE).put("pwd_reg", PASSWORD_RULE)
                        .put("phone_reg", PHONE_RULE).put("idcard_reg", ID_CARD_RULE));
            case "index/guestUsernameCreate":
                String name;
                do {
                    name = "g" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                return ok(new JSONObject().put("username", name).put("password", ReleaseApi.randomText(8)));
            case "index/reg":
                return register(sent);
            case "index/login":
                Account account = accounts.get(String.valueOf(sent.get("username")));
                if (account == null || !account.password.equals(sent.get("password"))) {
                    return refuse(-1002, "账号或密码错误");
                }
                if ("1".equals(loginMethod)) {
                    send("dynamic", account.userName);
                    return ok(new JSONObject().put("username", account.userName).put("user_id", account.userId)
                            .put("login_method", "1"));
                }
                return ok(session(account, false));
            case "index/verifyDynamicPassword":
                Account checked = accounts.get(String.valueOf(sent.get("username")));
                if (checked == null || !useCode("dynamic", checked.userName, sent.get("code"))) {
                    return refuse(-1002, "动态密码错误");
                }
                return ok(session(checked, false));
            case "index/sms":
                String phone = String.valueOf(sent.get("phone"));
                if (!phone.matches(PHONE_RULE)) return refuse(-1001, "手机号格式不正确");
                send(String.valueOf(sent.get("type")), phone);
                return ok(new JSONObject());
            case "index/phoneLogin":
                if (!useCode("phone_login", String.valueOf(sent.get("phone")), sent.get("code"))) {
                    return refuse(-1002, "验证码错误");
                }
                return phoneSession(String.valueOf(sent.get("phone")));
            case "index/oneClickLogin":
                String number = PhoneNumberAuthHelper.numberOfToken(sent.get("token"));
                if (number == null) return refuse(-1002, "一键登录授权无效");
                return phoneSession(number);
            case "index/sendEditPwdSms":
                Account forgetful = accounts.get(String.valueOf(sent.get("username")));
                if (forgetful == null || forgetful.phone == null) return refuse(-1001, "该账号未绑定手机，无法找回密码");
                send("edit_pwd", forgetful.phone);
                return ok(new JSONObject().put("phone", forgetful.phone.substring(0, 3) + "****" + forgetful.phone.substring(7)));
            case "index/checkEditPwdSms":
            case "index/editPwd":
                Account editing = accounts.get(String.valueOf(sent.get("username")));
                String code = sent.get("code");
                if (editing == null || editing.phone == null || code == null
                        || !code.equals(codes.get("edit_pwd:" + editing.phone))) {
                    return refuse(-1002, "验证码错误");
                }
                if (action.equals("index/checkEditPwdSms")) return ok(new JSONObject());
                String newPassword = String.valueOf(sent.get("password"));
                if (!newPassword.matches(PASSWORD_RULE)) return refuse(-1001, "密码格式不正确");
                codes.remove("edit_pwd:" + editing.phone);
                editing.password = newPassword;
                return ok(new JSONObject().put("username", editing.userName));
            case "user/verifyIdcard":
                return verifyIdCard(tokens.get(String.valueOf(sent.get("token"))), sent);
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
        Account account = new Account(userName, password, String.valueOf(userCount.incrementAndGet()), null);
        if (accounts.putIfAbsent(userName, account) != null) return refuse(-1001, "该账号已被注册");
        JSONObject session = session(account, true);
        // A guest account the server offered is answered with its password, for the user to keep.
        if ("1".equals(sent.get("auto_reg"))) session.put("password", password);
        return ok(session);
    }

    /** A session for the account of a phone number, made on its first login. */
    private String phoneSession(String phone) throws JSONException {
        Account fresh = new Account(phone, "", String.valueOf(userCount.incrementAndGet()), phone);
        Account account = accounts.putIfAbsent(phone, fresh);
        if (account != null && !phone.equals(account.phone)) return refuse(-1001, "该手机号已被其他账号使用");
        return ok(session(account == null ? fresh : account, account == null));
    }

    /** Sends a new code for the purpose: prints it as the SMS (or dynamic password) it stands for. */
    private static void send(String purpose, String recipient) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(purpose + ":" + recipient, code);
        lastCodes.put(recipient, code);
        StubServer.log("SMS to " + recipient + " (" + purpose + "): code " + code);
    }

    /** Whether the code is the one sent to the recipient for the purpose; a right code is used up. */
    private static boolean useCode(String purpose, String recipient, String code) {
        return code != null && codes.remove(purpose + ":" + recipient, code);
    }

    /** Checks an ID number's form, checksum and birth date, and keeps the age it gives. */
    private String verifyIdCard(Account account, Map<String, String> sent) throws JSONException {
        if (account == null) return refuse(-1005, "登录已失效，请重新登录");
        String name = sent.get("real_name");
        String id = String.valueOf(sent.get("id_card")).toUpperCase();
        if (name == null || name.trim().isEmpty()) return refuse(-1001, "请输入真实姓名");
        if (!id.matches(ID_CARD_RULE)) return refuse(-1001, "身份证号码不正确");
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return refuse(-1001, "身份证号码不正确");
        Calendar now = Calendar.getInstance();
        int birth = Integer.parseInt(id.substring(6, 14));
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        if (birth % 10000 < 101 || birth > today) return refuse(-1001, "身份证号码不正确");
        account.age = (today - birth) / 10000;
        account.verified = true;
        return ok(antiAddiction(account, new JSONObject()));
    }

    /** A new session for the account. */
    private JSONObject session(Account account, boolean registered) throws JSONException {
        String token = ReleaseApi.randomText(32);
        tokens.put(token, account);
        long time = System.currentTimeMillis() / 1000;
        JSONObject session = new JSONObject().put("username", account.userName).put("user_id", account.userId)
                .put("token", token).put("code", ReleaseApi.randomText(16)).put("h5_game_url", "")
                .put("bind_phone", account.phone == null ? 0 : 1)
                .put("login_method", "0").put("is_register", registered ? 1 : 0).put("time", time)
                .put("sign", md5(account.userId + token + time));
        return antiAddiction(account, session);
    }

    /** The account's real-name state; unverified or under 18, play is limited (minutes). */
    private static JSONObject antiAddiction(Account account, JSONObject answer) throws JSONException {
        boolean adult = account.verified && account.age >= 18;
        return answer.put("is_verified", account.verified ? 1 : 0).put("age", account.age)
                .put("underage", account.verified && !adult ? 1 : 0)
                .put("anti_addiction_info", new JSONObject().put("limit_total_play_time", adult ? 0 : 60));
    }

    private static String md5(String text) {
        try {
            return ReleaseApi.md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
