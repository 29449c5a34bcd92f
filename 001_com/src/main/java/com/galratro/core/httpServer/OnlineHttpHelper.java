/*
 * Reports game role events to a tracking endpoint. A type "3" event is posted once. A type "2"
 * event (entering the game) starts a Timer task that posts online-time data right away and then
 * every minute. upRoleInfo stores the signed parameters in the params field, and the timer task
 * reads them from there on each tick. The static roleInfos set holds one key per user, zone and
 * role, so that a repeated enter does not restart timing; stopCountTime cancels the task and
 * clears the set. The HTTP calls return the response body as a string, and the result is only
 * logged.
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

/**
 * Description:用户在线时长上报
 */
public class OnlineHttpHelper {
    private static OnlineHttpHelper sInstance;
    public String TAG = getClass().getSimpleName();
    /**
     * One Timer, and so one background thread, serves every task this helper schedules.
     */
    Timer timer = new Timer();
    MyTimerTask task;

    /**
     * Starts as the public parameters. A type "2" event replaces it with the signed online-time
     * map.
     */
    Map<String,Object> params = ServiceInfo.getServerPublicParams();
    public void  setParams(Map<String,Object> params){
        this.params=params;
    }

    private OnlineHttpHelper() {
    }

    public static OnlineHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineHttpHelper();
        }
        return sInstance;
    }

    /**
     * A role ID of "none" is ignored. Type "4" and unknown types send nothing. A null type throws
     * inside the switch, and the catch below only prints it.
     */
    public void upRoleInfo(RoleInfo roleInfo,String clientId) {
        LogUtil.d("upRoleInfo "+roleInfo.toString());
        String gameRoleId = roleInfo.getRoleId();
        if(TextUtils.equals("none", gameRoleId)){
            return;
        }

        String type = roleInfo.getType();
        String gameZoneId = roleInfo.getServerId();
        String gameZoneName = roleInfo.getServerName();
        String gameRoleName = roleInfo.getRoleName();
        String gameRoleLevel = roleInfo.getRoleLevel();
        String gameRoleBalance = roleInfo.getBalance();
        String gameVipLevel = roleInfo.getVipLevel();
        String gameRoleCreateTime = roleInfo.getRoleCTime();

        String userId = UserManager.getInstance().getUserInfo().getUnion_user_id();
        try {
            Map<String, Object> param = ServiceInfo.getServerPublicParams();
            param.put("os", 1);
            param.put("clientid", clientId);
            param.put("user_id", userId);
            JSONObject extra = new JSONObject();
            extra.put("serverId", gameZoneId);
            extra.put("serverName", gameZoneName);
            extra.put("roleId", gameRoleId);
            extra.put("roleName", gameRoleName);
            extra.put("roleLevel", gameRoleLevel);
            extra.put("balance", gameRoleBalance);
            extra.put("vipLevel", gameVipLevel);
            extra.put("roleCTime", gameRoleCreateTime);

            switch (type) {
                case "3":
                    param.put("action_type", "roleinfo");// 角色信息上报
                    // The signature covers only the keys put so far. extra is added afterwards, so
                    // it is not part of the signing input.
                    param.put("sign", ServiceInfo.getSign(param));
                    param.put("extra", extra);

                    upEnter(param);
                    break;
                case "2":
                    param.put("action_type", "online_time");// 表明是角色进入游戏上报
                    param.put("sign", ServiceInfo.getSign(param));
                    param.put("extra", extra);
                    // Runs before the duplicate check. A repeated enter for the same role still
                    // refreshes the data the running timer sends, without rescheduling it.
                    setParams(param);
                    // 角色登录，同一角色只开启一次计时
                    String id = userId + gameZoneId + gameRoleId;
                    if (!roleInfos.contains(id)) {
                        roleInfos.add(id);
                        // countTime cancels any earlier task, so a second role replaces the first
                        // role's timer. The task reads the params field, not this argument.
                        countTime(param);
                    }
                    break;
                case "4":
                    // 更新角色数据
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Set<String> roleInfos =Collections.synchronizedSet(new HashSet<String>());

    public void upEnter(Map<String, Object> params) {
        // http请求
        String url = "https://trackapi.example/grole/role";
        // A response that is not valid JSON makes the parse throw. That exception is caught and
        // printed.
        String responseMsg = HttpsConnectionUtil.postRequset(url, new JSONObject(params).toString());
        LogUtil.d("response = " + responseMsg);
        try {
            JSONObject response = new JSONObject(responseMsg);
            int state = response.optInt("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void upOnline(Map<String, Object> params) {
        // http请求
        String url = "https://trackapi.example/grole/role/online_time";
        String responseMsg = HttpsConnectionUtil.postRequset(url, new JSONObject(params).toString());
        LogUtil.d("response = " + responseMsg);
        try {
            JSONObject response = new JSONObject(responseMsg);
            int state = response.optInt("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the task and forgets the timed roles, so a role entered again starts a new timer. The
     * Timer thread stays alive, so countTime can schedule again later.
     */
    public void stopCountTime(){
        try{
            if(task!=null){
                task.cancel();
            }
            roleInfos.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void countTime(Map<String, Object> params) {
        // timeTask ,定时器
        try{
            if(task!=null){
                task.cancel();
            }
            task = new MyTimerTask();
            // Zero delay and a 60,000 ms period give one report at once and then one roughly every
            // minute, on the Timer thread.
            timer.schedule(task,0,60*1000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public Map<String,Object> getParams(){
        return params;
    }
    /**
     * Runs on the Timer thread. It reads params through getParams on every tick, so it always uses
     * the latest setParams value.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {//execute the task
            LogUtil.d("task start...");
            upOnline(getParams());
        }
    }

}
