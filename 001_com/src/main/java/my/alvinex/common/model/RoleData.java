/*
 * Turns the script's role JSON into typed public fields. Ints and longs are read with optInt and
 * optLong, and strings with optString.
 */
package my.alvinex.common.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game script's role event; its JSON keys are the field names, times in milliseconds.
 */
public class RoleData {
    public int type;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public long roleCreateTime;
    public String serverName;
    public int serverId;
    public int vipLevel;
    public long roleLevelUpTime;
    public String gender;
    public String profession;
    public long professionId;
    public long power;
    public long balanceId;
    public long balanceNum;
    public String partyId;
    public String partyName;
    public long partyProfessionId;
    public String partyProfessionName;

    public static RoleData parse(String json) {
        RoleData data = new RoleData();
        try {
            JSONObject o = new JSONObject(json);
            // A missing or non-numeric value reads as 0, and a numeric string such as "3" is
            // converted to 3.
            data.type = o.optInt("type");
            data.roleId = o.optString("roleId");
            data.roleName = o.optString("roleName");
            data.roleLevel = o.optString("roleLevel");
            // Stored as a long because millisecond times exceed the int range.
            data.roleCreateTime = o.optLong("roleCreateTime");
            data.serverName = o.optString("serverName");
            // Unlike PayInfo, the server id is numeric here, so "12" becomes 12 and "s12" becomes
            // 0.
            data.serverId = o.optInt("serverId");
            data.vipLevel = o.optInt("vipLevel");
            data.roleLevelUpTime = o.optLong("roleLevelUpTime");
            data.gender = o.optString("gender");
            data.profession = o.optString("profession");
            data.professionId = o.optLong("professionId");
            data.power = o.optLong("power");
            data.balanceId = o.optLong("balanceId");
            data.balanceNum = o.optLong("balanceNum");
            data.partyId = o.optString("partyId");
            data.partyName = o.optString("partyName");
            data.partyProfessionId = o.optLong("partyProfessionId");
            data.partyProfessionName = o.optString("partyProfessionName");
        } catch (JSONException e) {
            // After malformed JSON, the numbers stay 0 and the strings stay null.
            e.printStackTrace();
        }
        return data;
    }
}
