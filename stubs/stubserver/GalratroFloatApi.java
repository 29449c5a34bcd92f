/*
 * Stand-in for the union (galratro) user-centre host (userapi.example), part of StubServer: the
 * points of each account of GalratroUserApi (100 given when the account is first seen here) with
 * its bound phone, their detail (in pages of ten), the customer-service contacts, the points mall's wares and their
 * redemption, which takes the points and hands out a card. A request without a known token is
 * refused. It also answers the image host cdn.example with a small solid-colour PNG for any path.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalratroFloatApi implements StubServer.Handler {
    /** The points of each account, by uid. */
    public static final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** Each account's points changes: {id, num, object_type (1 given, 2 redeemed), is_get, create_time}. */
    private static final Map<String, List<JSONObject>> details = new ConcurrentHashMap<>();
    /** The entries of the detail a page holds. */
    static final int PAGE_SIZE = 10;
    /** The wares: id -> {id, type, icon, title, description, integral, remain_num}. */
    private static final Map<String, JSONObject> wares = new ConcurrentHashMap<>();

    static {
        try {
            ware("1", "1", "京东卡10元", "可在京东商城使用", 80, 5);
            ware("2", "2", "话费卡30元", "全国通用话费充值卡", 300, 3);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void ware(String id, String type, String title, String description, int integral, int remain) throws Exception {
        wares.put(id, new JSONObject().put("id", id).put("type", type).put("icon", "").put("title", title)
                .put("description", description).put("integral", integral).put("remain_num", remain));
    }

    private static int pointsOf(String uid) throws Exception {
        if (!points.containsKey(uid)) {
            points.put(uid, 100);
            change(uid, 100, 1);
        }
        return points.get(uid);
    }

    private static void change(String uid, int num, int objectType) throws Exception {
        List<JSONObject> list = details.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        list.add(new JSONObject().put("id", list.size() + 1).put("num", num).put("object_type", objectType)
                .put("is_get", 1).put("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
    }

    /** The reply with the account's points at its top level. */
    private static String withPoints(String reply, int points) throws Exception {
        return new JSONObject(reply).put("user_integral", points).toString();
    }

    @Override
    public String handle(String method, String path, String query, String body) throws Exception {
        if (!"POST".equals(method)) return null;
        Map<String, String> f = GalratroUserApi.form(body);
        StubServer.log("POST userapi.example" + path + " page=" + f.get("page") + " good_id=" + f.get("good_id"));
        GalratroUserApi.Account user = GalratroUserApi.byToken(f.get("access_token"));
        if (user == null) return GalratroUserApi.reply(0, "token无效", null);
        int own = pointsOf(user.uid);
        if (path.equals("/user/integral/" + user.uid)) {
            String appId = f.getOrDefault("app_id", "");
            JSONObject service = new JSONObject().put("mobile", "400-000-" + appId).put("qq", "800001" + appId)
                    .put("wx_public_account", "game" + appId).put("server_time", "9:00-21:00");
            return GalratroUserApi.reply(1, "success", new JSONObject().put("user_integral", own).put("coms_service_info", service)
                    .put("phone", user.phone));
        }
        switch (path) {
            case "/v1/user/score/details": {
                List<JSONObject> all = details.get(user.uid);
                int from = Math.min(all.size(), (Integer.parseInt(f.getOrDefault("page", "1")) - 1) * PAGE_SIZE);
                return withPoints(GalratroUserApi.reply(1, "success", new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))), own);
            }
            case "/v1/good_list":
                return withPoints(GalratroUserApi.reply(1, "success", new JSONArray(wares.values())), own);
            case "/v1/user/bug_good": {
                JSONObject ware = wares.get(f.getOrDefault("good_id", ""));
                if (ware == null || ware.getInt("remain_num") <= 0) return GalratroUserApi.reply(0, "商品已兑完", null);
                if (own < ware.getInt("integral")) return GalratroUserApi.reply(0, "积分不足", null);
                points.put(user.uid, own - ware.getInt("integral"));
                change(user.uid, -ware.getInt("integral"), 2);
                ware.put("remain_num", ware.getInt("remain_num") - 1);
                JSONObject card = new JSONObject().put("card_num", "CARD" + ReleaseApi.randomText(12))
                        .put("card_pwd", ReleaseApi.randomText(8)).put("content", "<b>" + ware.getString("title") + "</b>：请在有效期内使用");
                return withPoints(GalratroUserApi.reply(1, "兑换成功", card), points.get(user.uid));
            }
            default:
                return null;
        }
    }

    /** The image host: a 16x16 PNG of one colour, for any path. */
    public static class Images implements StubServer.Handler {
        @Override
        public String handle(String method, String path, String query, String body) throws Exception {
            if (!"GET".equals(method)) return null;
            StubServer.log("GET cdn.example" + path);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) raw.write(new byte[]{(byte) 0xFF, (byte) 0x8C, 0x1A});
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[1024];
            byte[] data = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", data);
            chunk(png, "IEND", new byte[0]);
            return new String(png.toByteArray(), StandardCharsets.ISO_8859_1);
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
            byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
            out.write(typeBytes);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(typeBytes);
            crc.update(data);
            out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
