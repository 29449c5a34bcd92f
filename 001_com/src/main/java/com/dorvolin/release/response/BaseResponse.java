/*
 * Parses a server reply of the form ret/code/msg/data in the constructor, then hands the decoded
 * data object to the subclass's parseData. The data field also drives a key exchange kept in the
 * static ConfigHolder. The first non-empty data seen while ConfigHolder.encryptedKeyBundle is
 * empty is stored there and RSA-decrypted to fill aesIv, aesKey and signKey. From then on, data is
 * decrypted with CryptoUtil.decrypt. Because ConfigHolder is static, the first such response
 * decides this for the whole process.
 */
package com.dorvolin.release.response;

import android.text.TextUtils;

import com.dorvolin.release.ConfigHolder;
import com.dorvolin.release.utils.CryptoUtil;
import com.dorvolin.release.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回数据基类,抽象类型， 返回的data可能是JsonObject, 也可能是普通类型<br />
 * 返回结构如下：<br />
 * <pre>
 * {
 *      "ret" : true,
 *      "code" : 0,
 *      "data" : {},
 *      "msg":""
 * }
 * </pre>
 */

public abstract class BaseResponse {
    protected boolean success;
    protected String message;
    protected JSONObject data;
    protected String responseText;
    protected String code;

    public BaseResponse(String responseText) {
        this.responseText = responseText;
        success = false;
        // parseData runs inside this constructor, before any subclass field initializers, so
        // subclasses must not give initial values to fields that parseData sets.
        parseResponse(responseText);
    }

    private void parseResponse(String responseText) {
        try {
            // Empty or null text leaves success false and message, code and data null, and
            // parseData is never called.
            if (TextUtils.isEmpty(responseText)) {
                Logger.error("parseResponse response = null");
            } else {
                JSONObject jsonObject = new JSONObject(responseText);
                success = jsonObject.optBoolean("ret", false);
                // optString turns a numeric code into text, so 100 becomes "100"; a missing code
                // gives "".
                code = jsonObject.optString("code", "");
                message = jsonObject.optString("msg", "");
                String tempData = jsonObject.optString("data");
                if (!TextUtils.isEmpty(tempData)) {
                    // Once encryptedKeyBundle is set, every later non-empty data value is decrypted with
                    // CryptoUtil.decrypt.
                    if (!TextUtils.isEmpty(ConfigHolder.encryptedKeyBundle)) {
                        try {
                            //解密data
                            String str = CryptoUtil.decrypt(tempData);
                            if (!TextUtils.isEmpty(str)) {
                                String dataStr = str.trim();
                                Logger.debug("data : " + dataStr);
                                data = new JSONObject(dataStr);
                            } else {
                                data = new JSONObject();
                            }
                        } catch (JSONException e) {
                            // If the decrypted text is not valid JSON, parseData below receives an
                            // empty object.
                            e.printStackTrace();
                            data = new JSONObject();
                        }


                    } else {
                        //首次返回的data经RSA解密得到加密参数
                        ConfigHolder.encryptedKeyBundle = tempData;
                        // encryptedKeyBundle is stored before decryption, so even a failed RSA decrypt
                        // sends later responses down the decrypt path. This branch gives parseData
                        // an empty object.
                        data = new JSONObject();
                        String encryParams = CryptoUtil.rsaDecrypt(ConfigHolder.encryptedKeyBundle);
                        // Only the "ai", "ak" and "ck" fields are read; a missing one sets its
                        // ConfigHolder field to "".
                        if (!TextUtils.isEmpty(encryParams)) {
                            // Invalid JSON here jumps to the outer catch, so parseData is skipped
                            // for this reply.
                            JSONObject encryJson = new JSONObject(encryParams);
                            ConfigHolder.aesIv = encryJson.optString("ai");
                            ConfigHolder.aesKey = encryJson.optString("ak");
                            ConfigHolder.signKey = encryJson.optString("ck");
                        } else {
                            Logger.error("RSA解密失败");
                        }
                    }
                } else {
                    data = new JSONObject();
                }
                // Every branch that reaches this call has set data to a non-null object, so
                // subclasses need no null check on their argument.
                parseData(data);
            }
        } catch (JSONException e) {
            // Any parse failure leaves success false, while fields already set before the failure
            // keep their values.
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的data
     *
     * @param data jsonObject
     */
    protected abstract void parseData(JSONObject data);

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getCode() {
        return code;
    }
}
