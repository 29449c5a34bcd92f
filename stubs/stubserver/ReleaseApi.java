/*
 * Stand-in for the unified SDK's server (host sdk-api.example), part of StubServer: the key
 * exchange, init, activation, login check, orders and role reports, computed from the requests.
 * It holds the private half of the RSA key pair whose public half the app's CryptoUtil holds.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseApi implements StubServer.Handler {
    private static final String RSA_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC/85r/tLpwmWteZA9F9Qn4izPZxcB1DUL16GDgruRVJ7/JHC8t5J9wOVY55piqpsyKUX6qED3N3A3PbT9clEmG+U7iqDJosIiX0Z4KO5ccaYtCwPrR/5hraCwUO01yD4G2Dt8euuP3eILQv/EFUHXzZqTXF5KNnFz3iXmu+WfA3sSIJ9fs8/PBRcFGKTGKcwQB9SWCac7lcKG6k049bB+PUPMhcS1KBzPGzW0wV7VRnTjTbDodR8JQfvfFM3vFa2PFo6RTEPKzOVhxt1a2NAsutGrEJcnx5J4OntJYvCp42+vU9RQB8sLkt28EcU5myhxQz/fze8frOq5xeYMkMW1rAgMBAAECggEABAS5jfjenlTX5pX5q+FBYC6p2zlEmi645CUFQi7nINFANpmccz2CCPtqTrQBJjFvvsWN/UlxwcmFkH4dAXcpQuYdPKmAxKhNc8Azqssskq+y9qbLmXHcYwM/SP0k1ep1MLaG/UG0XA3tzyj1hsL0dTAE62vW6ZgIajY6kesuvN7jvZuJn2kZ29BsrCVhR1ONXAZ9Yae35IO7JyXP+g6oeNkcA/eeS4rex5hrYirtx7o3zltfk64dSa9RXV8myKE5RL8vVqbPbEK+9p0nRACcWr3O/1nK1YvNEnYDPXtUBn0v6EhctL58WWQ7psZJCy8STaA7LSCXDfJP3J30GsD6AQKBgQDjL7bob3+/dX9yGcBf4CWlt+5WtRgG9cprwCpvxqlddPMcdm1hz4wK+oCO3t5l7g2paVbKS9tP7J20anDFxgo4Gc8qivkWwSUgN932Oz8rhbK+qcaO5Wz/VCDdsWePvwrn6pIPyoMQQzBEPWufdbUYjzPlwFC2wX2DFDoRwMoXwQKBgQDYS+NFhGjFqiLEPq90/D8PQRk0R4Q+kC+aMvPawaarzfF0sczjhLZvPeVQxjhjC328FqUfY2TNe6Z6dMlmLab5TDY7fc2VNxXbbJRciGn8JH97X6K9yM21cYUaENVxVlMuLwBQI29+aLJC2JLHTB2xhuvIDqPxV8IOdMrgdptwKwKBgCaDYjiJHljwrEhFgU0/jGJJigf87zPO2x/lFcyZGwES4FvE38ojCxSZXs3Zjk4tSvebOfFVZrpn3FxHZxK//d+A0JPft1ZaK9cIYYJqjMzt/10/Hr/+uLmYI3IxruK5ejnSlCxFIm7RVQ9ccjA4HhkpvZyHO6efqY1dEnMMAbaBAoGABPvKosFoQJWo82iWVlWxhkJzuDaln2NnFWBzKekoU/EMzSmDlQJryahdbj0C85VCMmE7MLvziKB+t3eVZFtM65WL8lb1s6hvQnz/9hnWh063+Tm84C6OPs38yRr2MARTKk8+7JnEad8zrEKdLyZb0MlRCWz87gSdngOm4QEal70CgYEAxcxdC2D70l+d2GlguZUnawulweery4uKRvmrm1y7/BWJzGBTcG++LHTJdnSqJ8uAkZysyIJPz1Vc0O/c4X+cU+e5XbNyocw783CIwUUc8f0W/rwuOmOB3JkYMJeMXTOSGAclNSMIWdhgQ8Vtla+gm0afoY0/j/Z0DdntF+H3XLg=";
    private static final String PREFIX = "/api/index/";

    /** An order the server made; the server takes no payment for it. */
    public static class Order {
        public final int money;
        public final JSONObject request;

        Order(int money, JSONObject request) {
            this.money = money;
            this.request = request;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private final String md5Key = randomText(32);
    private final String aesKey = randomText(16);
    private final String aesIv = randomText(16);

    static String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method) || !path.startsWith(PREFIX) || !path.contains("/package_id/")) return null;
        String action = path.substring(PREFIX.length(), path.indexOf("/package_id/"));
        String packageId = path.substring(path.indexOf("/package_id/") + "/package_id/".length());
        JSONObject sent = new JSONObject(body);
        boolean encrypted = sent.has("d");
        if (encrypted) sent = new JSONObject(aes(Cipher.DECRYPT_MODE, sent.getString("d")));
        StubServer.log("POST sdk-api.example/api/index/" + action + " " + sent);
        if (!packageId.equals(sent.optString("package_id"))) return refuse("-1001", "package_id不符");
        if (sent.has("sign") && !sent.getString("sign").equals(sign(sent))) return refuse("-1002", "签名错误");
        switch (action) {
            case "init":
                // A client without the session keys gets them, RSA-encrypted with the private key.
                if (!encrypted) {
                    JSONObject bundle = new JSONObject().put("ck", md5Key).put("ak", aesKey).put("ai", aesIv);
                    return reply(true, "0", "success", rsaEncrypt(bundle.toString()));
                }
                return ok(null);
            case "active":
            case "createRole":
            case "enterGame":
            case "roleLevelUp":
            case "roleOnline":
                return ok(null);
            case "login":
                return login(sent);
            case "payOrder":
                return payOrder(sent);
            default:
                return null;
        }
    }

    /**
     * Verifies the login from the channel's data: the channel's user id and a token the SSWL user
     * host, the HuoJian token server or the wrapped account SDK's server issued to it. The age is the
     * one the SSWL host learnt from the real-name check; -1 where it knows none.
     */
    private String login(JSONObject sent) throws Exception {
        JSONObject channelInfo;
        try {
            channelInfo = new JSONObject(sent.optString("channel_info"));
        } catch (JSONException e) {
            return refuse("-1018", "渠道登录信息无法识别");
        }
        String uid = channelInfo.optString("userId");
        if (uid.isEmpty() || channelInfo.optString("token").isEmpty()) return refuse("-1018", "渠道登录信息无法识别");
        String token = channelInfo.optString("token");
        if (!uid.equals(SswlApi.userIdOfToken(token)) && !uid.equals(MsdkApi.puidOfToken(token))
                && !uid.equals(YxSdkApi.userIdOfToken(token))) return refuse("-1018", "渠道登录已失效");
        int channelId = sent.optString("channel_type").matches("\\d+") ? Integer.parseInt(sent.getString("channel_type")) : 0;
        int time = (int) (System.currentTimeMillis() / 1000);
        int age = SswlApi.ageOfToken(token);
        JSONObject loginInfo = new JSONObject().put("uid", uid).put("channel_id", channelId).put("age", age)
                .put("time", time).put("sign", md5(uid + channelId + time + md5Key));
        return ok(new JSONObject().put("user_id", "u" + md5(sent.optString("package_id") + "/" + uid).substring(0, 12))
                .put("login_info", loginInfo));
    }

    private String payOrder(JSONObject sent) throws Exception {
        int money = sent.optInt("money");
        if (money <= 0) return refuse("-1001", "金额错误");
        String orderNo = "SO" + System.currentTimeMillis() + orderCount.incrementAndGet();
        orders.put(orderNo, new Order(money, sent));
        JSONObject channelOrder = new JSONObject().put("order_no", orderNo).put("money", money)
                .put("goods_name", sent.optString("goods_name"));
        return ok(new JSONObject().put("order_no", orderNo)
                .put("callback_url", StubServer.getBaseUrl() + "/sdk-api.example/api/index/notify/order_no/" + orderNo)
                .put("channel_order_info", channelOrder));
    }

    /** md5 of the sorted "k=v&..." string of every field but sign, followed by the md5 key. */
    private String sign(JSONObject sent) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = sent.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"sign".equals(key)) keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(sent.get(key));
        }
        return md5(sb + md5Key);
    }

    private String ok(JSONObject data) throws Exception {
        return reply(true, "0", "success", data == null ? null : aes(Cipher.ENCRYPT_MODE, data.toString()));
    }

    private String refuse(String code, String msg) throws Exception {
        return reply(false, code, msg, null);
    }

    private static String reply(boolean ret, String code, String msg, String data) throws JSONException {
        JSONObject reply = new JSONObject().put("ret", ret).put("code", code).put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply.toString();
    }

    private String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String rsaEncrypt(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
