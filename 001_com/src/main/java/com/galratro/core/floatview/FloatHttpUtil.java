/*
 * Wraps a set of server calls for integral scores, good lists and exchanges, each building a
 * signed request, sending it and parsing the JSON reply. Every method fills a key-sorted TreeMap
 * with app_id, ad_id, time and access_token from the SdkInfo and UserManager singletons, adds its
 * own arguments, and only then adds sign, computed from that map, so the signature covers all the
 * other parameters. The body comes back from HttpUtil.requestSync and is parsed on the calling
 * thread. Any exception is printed and swallowed, and the caller gets a default value. Several
 * methods also push a returned user_integral score into the shared FloatInfo from FloatManager.
 */
package com.galratro.core.floatview;

import android.text.TextUtils;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.TimeUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatHttpUtil {

    /**
     * Created by getInstance on first use. The class keeps no other state, so every call reads
     * fresh values from the singletons it uses.
     */
    private static FloatHttpUtil instance=null;

    /**
     * Double-checked, so only one thread constructs the instance even if two threads make the
     * first call at the same time.
     */
    public static FloatHttpUtil getInstance(){
        if(null==instance){
            synchronized (FloatHttpUtil.class){
                if(null==instance){
                    instance = new FloatHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the user_integral boolean from the status endpoint, or false when the request fails,
     * the body is not JSON or the key is missing.
     */
    public boolean getIntegralStatus(){
        boolean integral = false;
        LogUtil.d("getIntegral");
        String localUserID = UserManager.getInstance().getUserInfo().getUnion_user_id();
        if(TextUtils.isEmpty(localUserID))
        {
        }
        String url = "https://userapi.example/v1/integral_status";
        // A TreeMap keeps its keys in alphabetical order whatever the put order, so getSign sees
        // the parameters in the same order on every call.
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        // This method and getIntegral() take ad_id from getChannel with the SDK context; the other
        // methods use getUnionChannel.
        params.put("ad_id",SdkInfo.getInstance().getChannel(UnionSDK.getInstance().getContext()));
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        // sign must be the last put: getSign receives the map as it stands, so a parameter added
        // after this line would be sent without being covered by the signature.
        params.put("sign",ServiceInfo.getSign(params));
        try {
            // The whole body comes back as a string, and the method continues only once the call
            // has returned, so the calling thread waits for the round trip.
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            integral = json.optBoolean("user_integral", false);
        } catch (Exception e) {
            // Errors are only printed and integral keeps its false default, so a network failure
            // looks the same as a false status.
            e.printStackTrace();
        }
        return integral;
    }

    /**
     * Fetches the user's integral score and contact details, writes them into FloatInfo and
     * returns the score, or 0. If the reply has no data object, the method returns 0 before
     * touching FloatInfo, so the earlier values there remain.
     */
    public int getIntegral(){
        int integral = 0;
        LogUtil.d("getIntegral");
        String localUserID = UserManager.getInstance().getUserInfo().getUnion_user_id();
        String userID = localUserID;
        // With no local union user id, the path falls back to the literal segment 1, giving
        // .../user/integral/1 instead of an empty segment.
        if(TextUtils.isEmpty(localUserID))
        {
            userID = "1";
        }
        String url = "https://userapi.example/user/integral/"+userID;
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getChannel(UnionSDK.getInstance().getContext()));
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            if(null==data){
                return integral;
            }
            // The score is written to FloatInfo even when it is 0, unlike the list methods, which
            // skip a zero.
            integral = data.optInt("user_integral",0);
            FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            FloatManager.getInstance().getFloatInfo().setPhone(data.optString("phone", ""));
            //服务信息
            JSONObject coms_service_info = data.optJSONObject("coms_service_info");
            // The service contact fields are updated only when the nested object exists, and each
            // missing key becomes an empty string rather than null.
            if(null != coms_service_info)
            {
                FloatManager.getInstance().getFloatInfo().setServicePhone(coms_service_info.optString("mobile",""));
                FloatManager.getInstance().getFloatInfo().setServiceQQ(coms_service_info.optString("qq",""));
                FloatManager.getInstance().getFloatInfo().setServiceWX(coms_service_info.optString("wx_public_account",""));
                FloatManager.getInstance().getFloatInfo().setServiceTime(coms_service_info.optString("server_time",""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return integral;
    }

    /**
     * Fetches one page of goods. It returns an empty array if the request or parsing fails, but
     * null if the reply parses and has no data array, so callers must handle both cases.
     */
    public JSONArray getGoodList(int page){
        LogUtil.d("getGoodList");
        JSONArray data = new JSONArray();
        String url = "https://userapi.example/v1/good_list";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("page", page);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            // A zero or missing user_integral leaves the stored score as it was, so a reply
            // without the key cannot reset the score to 0.
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same flow as getGoodList, against the user_buy_good_list endpoint, including the null result
     * when data is absent.
     */
    public JSONArray getOwnGoodList(int page){
        LogUtil.d("getOwnGoodList");
        JSONArray data = new JSONArray();
        String url = "https://userapi.example/v1/user_buy_good_list";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("page", page);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Pages through score detail records filtered by type, which is sent as the _type parameter
     * and so is included in the signature.
     */
    public JSONArray getOwnGoodDetail(int page,int type){
        LogUtil.d("getOwnGoodDetail");
        JSONArray data = new JSONArray();
        String url = "https://userapi.example/v1/user/score/details";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("page", page);
        params.put("_type", type);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Fetches one exchange record by exchange_id. It returns an empty object on failure and null
     * when the reply has no data object.
     */
    public JSONObject getOwnGoodcard(int exchange_id){
        LogUtil.d("getOwnGoodDetail");
        JSONObject data = new JSONObject();
        String url = "https://userapi.example/v1/user/exchange_good/detail";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("exchange_id", exchange_id);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sends good_id with the role and server ids and returns the reply's data object; a non-zero
     * user_integral in the reply updates the stored score.
     */
    public JSONObject convert(int good_id, String roleId, String serverId){
        LogUtil.d("convert");
        JSONObject data = new JSONObject();
        String url = "https://userapi.example/v1/user/bug_good";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("good_id", good_id);
        params.put("role_id", roleId);
        params.put("server_id", serverId);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Overload of getIntegral that returns the whole parsed reply instead of its data field and
     * leaves FloatInfo untouched; an empty object means the request or parsing failed.
     */
    public JSONObject getIntegral(String roleId, String serverId){
        LogUtil.d("getIntegral index");
        JSONObject data = new JSONObject();
        String url = "https://userapi.example/v1/integral/index";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("role_id",roleId);
        params.put("server_id",serverId);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            data = new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Queries one category with page fixed at 1 and limit at 20, so only that first page of up to
     * 20 entries is ever requested.
     */
    public JSONObject getCategory(String roleId, String serverId, int category_id, int _type, int action_id){
        LogUtil.d("convert");
        JSONObject data = new JSONObject();
        String url = "https://userapi.example/v1/check/category";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("role_id", roleId);
        params.put("server_id", serverId);
        params.put("category_id", category_id);
        params.put("_type", _type);
        params.put("page", 1);
        params.put("limit", 20);
        params.put("action_id", action_id);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            JSONObject json = new JSONObject(body);
            int integral = json.optInt("user_integral",0);
            if(integral != 0){
                FloatManager.getInstance().getFloatInfo().setPlatformScore(integral);
            }
            data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Like the getIntegral overload, this returns the whole parsed reply and does not update the
     * stored score, so callers must read any new total from the reply themselves.
     */
    public JSONObject receiveIntegral(String roleId, String serverId, int project_id, int action_id){
        LogUtil.d("convert");
        JSONObject data = new JSONObject();
        String url = "https://userapi.example/v1/user/receive_integral";
        Map<String,Object> params = new TreeMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("ad_id",SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token",UserManager.getInstance().getUserInfo().getAccess_token());
        params.put("role_id", roleId);
        params.put("server_id", serverId);
        params.put("project_id", project_id);
        params.put("action_id", action_id);
        params.put("sign",ServiceInfo.getSign(params));
        try {
            String body = HttpUtil.getInstance().requestSync(url,params);
            LogUtil.d("response body = "+body);
            data = new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
