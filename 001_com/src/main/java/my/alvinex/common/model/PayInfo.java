/*
 * Turns the script's pay JSON into public fields. Every field is a String, even price and the
 * levels, so callers must convert them.
 */
package my.alvinex.common.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game script's purchase request; its JSON keys are the field names.
 */
public class PayInfo {
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String serverName;
    public String roleId;
    public String serverId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String cpOrderId;
    public String extend;
    public String cpSendGoldUrl;

    public static PayInfo parse(String json) {
        PayInfo info = new PayInfo();
        try {
            // A missing key becomes "" through optString, and a number such as a price of 6 reads
            // as "6".
            JSONObject o = new JSONObject(json);
            info.productId = o.optString("productId");
            info.productName = o.optString("productName");
            info.productDesc = o.optString("productDesc");
            info.price = o.optString("price");
            info.serverName = o.optString("serverName");
            info.roleId = o.optString("roleId");
            info.serverId = o.optString("serverId");
            info.roleName = o.optString("roleName");
            info.roleLevel = o.optString("roleLevel");
            info.vipLevel = o.optString("vipLevel");
            info.cpOrderId = o.optString("cpOrderId");
            info.extend = o.optString("extend");
            info.cpSendGoldUrl = o.optString("cpSendGoldUrl");
        } catch (JSONException e) {
            // Malformed JSON is only printed. The caller still gets a PayInfo with every field
            // null and never sees an exception.
            e.printStackTrace();
        }
        return info;
    }
}
