/*
 * Reports a game role's details to a tracking server through one of three POST endpoints, chosen
 * by the role's type. upRoleInfo builds a signed map from the server's public params plus device
 * and user ids, with role details nested under "extra". Type "3" posts at once to the role-entry
 * endpoint and "4" to the upgrade endpoint. Type "2" stores the map in params and starts a
 * repeating Timer task that posts it to the online-time endpoint. The singleton holds the shared
 * Timer, the current task and the params that task reads.
 */
package com.galratro.core.httpServer;

import android.text.TextUtils;

import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.HttpsConnectionUtil;
import com.galratro.core.utils.LogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RoleInfoHttpHelper {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static RoleInfoHttpHelper sInstance;
    /**
     * Keys of user id + server id + role id whose online timer has already started. stopCountTime
     * clears them, so each key starts the timer at most once until then.
     */
    private static Set<String> roleInfos = Collections.synchronizedSet(new HashSet<String>());
    public String TAG = getClass().getSimpleName();
    /**
     * The currently scheduled task, or null before the first countTime; countTime and
     * stopCountTime cancel it.
     */
    MyTimerTask task;
    Timer timer = new Timer();
    /**
     * Read by MyTimerTask through getParams on every tick, so whatever setParams stored last is
     * what the next tick sends.
     */
    Map<String, Object> params = ServiceInfo.getServerPublicParams();

    private RoleInfoHttpHelper() {
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public static RoleInfoHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RoleInfoHttpHelper();
        }
        return sInstance;
    }

    /**
     * Sends nothing for a role id of "none" or for a type other than "2", "3" or "4". A null type
     * makes the String switch throw, and like any failure here it is caught and printed.
     */
    public void upRoleInfo(RoleInfo roleInfo, String oaid) {
        LogUtil.d("upRoleInfo " + roleInfo.toString());
        String roleId = roleInfo.getRoleId();
        if (TextUtils.equals("none", roleId)) return;
        String type = roleInfo.getType();
        String serverId = roleInfo.getServerId();
        String serverName = roleInfo.getServerName();
        String roleName = roleInfo.getRoleName();
        String roleLevel = roleInfo.getRoleLevel();
        String balance = roleInfo.getBalance();
        String vipLevel = roleInfo.getVipLevel();
        String roleCTime = roleInfo.getRoleCTime();
        String partyName = roleInfo.getPartyName();
        String roleLevelMTime = roleInfo.getRoleLevelMTime();
        String userId = UserManager.getInstance().getUserInfo().getUnion_user_id();
        try {
            Map<String, Object> param = ServiceInfo.getServerPublicParams();
            param.put("os", 1);
            param.put("clientid", oaid);
            param.put("user_id", userId);
            JSONObject extra = new JSONObject();
            extra.put("serverId", serverId);
            extra.put("serverName", serverName);
            extra.put("roleId", roleId);
            extra.put("roleName", roleName);
            extra.put("roleLevel", roleLevel);

            extra.put("balance", balance);
            // A VIP level of 无 is sent as "0"; any other value is sent as given.
            extra.put("vipLevel", TextUtils.equals("无", vipLevel) ? "0" : vipLevel);


            // The placeholders "0", "-1", "none" and an empty or missing value fall back to the
            // request's "time" param.
            if (TextUtils.equals("0", roleCTime) || TextUtils.equals("-1", roleCTime) || TextUtils.isEmpty(roleCTime) || TextUtils.equals("none", roleCTime)) {
                roleCTime = (String) param.get("time");
            }
            // A 13-digit value is taken as milliseconds and cut to seconds, e.g. "1234567890123"
            // -> "1234567890".
            if (roleCTime.length() == 13) {
                roleCTime = String.valueOf((Long.parseLong(roleCTime) / 1000));
            }
            extra.put("roleCTime", roleCTime);


            extra.put("partyName", partyName);


            // Same placeholder fallback and 13-digit cut as roleCTime; a 13-character value that
            // is not a number makes parseLong throw, which aborts the whole report.
            if (TextUtils.equals("0", roleLevelMTime) || TextUtils.equals("-1", roleLevelMTime) || TextUtils.isEmpty(roleLevelMTime) || TextUtils.equals("none", roleLevelMTime)) {
                roleLevelMTime = (String) param.get("time");
            }
            if (roleLevelMTime.length() == 13) {
                roleLevelMTime = String.valueOf((Long.parseLong(roleLevelMTime) / 1000));
            }
            extra.put("roleLevelMTime", roleLevelMTime);


            switch (type) {
                case "3"://角色进入
                    param.put("action_type", "roleinfo");
                    // The sign is computed before "extra" is added, so the role details are not
                    // among the signed fields.
                    param.put("sign", ServiceInfo.getSign(param));
                    param.put("extra", extra);
                    upEnter(param);
                    break;
                case "4": //升级
                    param.put("sign", ServiceInfo.getSign(param));
                    param.put("extra", extra);
                    upLevel(param);
                    break;
                case "2": //在线时间
                    param.put("action_type", "online_time");
                    param.put("sign", ServiceInfo.getSign(param));
                    param.put("extra", extra);
                    // Stored before the duplicate check, so a repeat "2" for a running key still
                    // updates what the timer sends. For example, a second call with a new level
                    // changes the next tick's payload without restarting the timer.
                    setParams(param);
                    String key = userId + serverId + roleId;
                    if (roleInfos.contains(key)) return;
                    roleInfos.add(key);
                    countTime(param);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the map as a JSON body and logs the reply; a reply that is not valid JSON is only
     * printed.
     */
    private void upLevel(Map<String, Object> params) {
        String response = HttpsConnectionUtil.postRequset("https://api.tracker.example/grole/role/upgrade", (new JSONObject(params)).toString());
        LogUtil.d("response = " + response);
        try {
            JSONObject result = new JSONObject(response);
            result.optInt("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upEnter(Map<String, Object> params) {
        String response = HttpsConnectionUtil.postRequset("https://api.tracker.example/grole/role", (new JSONObject(params)).toString());
        LogUtil.d("response = " +response);
        try {
            JSONObject result = new JSONObject(response);
            result.optInt("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's thread when called from MyTimerTask, once per tick.
     */
    public void upOnline(Map<String, Object> params) {
        String response = HttpsConnectionUtil.postRequset("https://api.tracker.example/grole/role/online_time", (new JSONObject(params)).toString());
        LogUtil.d("response = " +response);
        try {
            JSONObject result = new JSONObject(response);
            result.optInt("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This cancels the current task and clears roleInfos, so a later "2" for the same key restarts
     * the timer.
     */
    public void stopCountTime() {

        try {
            if (task!=null)
            task.cancel();
            // Runs even when no task was ever scheduled, so all keys are always cleared.
            roleInfos.clear();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancelling first keeps at most one task ticking; the new one runs immediately, then every 60
     * × 1000 = 60,000 ms.
     */
    public void countTime(Map<String, Object> params) {
        try {
            if (task != null) task.cancel();
            task = new MyTimerTask();
            timer.schedule(task, 0, 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Each run fetches params anew instead of keeping a copy.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.d("task start...");
            upOnline(getParams());
        }
    }
}
