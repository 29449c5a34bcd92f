/*
 * Collects a national ID number and a real name, checks both locally, and posts them with the
 * access token as a signed identity-binding request. When the server reports state 1, it offers
 * phone binding, finishes the certification callback, and calls checkIdentity. checkIdentity sends
 * a second signed request and broadcasts the returned real-name and adult flags to this app's
 * package, then shows a toast and dismisses. The back button instead broadcasts both flags as
 * false, dismisses, and finishes the callback. setAccessToken must be called before the bind
 * button is used, because both requests read the token when their parameter maps are built.
 */
package com.galratro.ui2.activity.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galratro.core.CoreSDK;
import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.ResponseData;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.interfaces.CertificationCallback;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.IdentityUtil;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BindIDCardDialog extends BaseDialog{

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    private EditText idCardEt;
    private EditText realNameEt;
    private Button bindBtn ;

    private String accessToken;
    private String uid;
    /**
     * Taken from the shared CommonCallbacks singleton in initView. It may be null, so both places
     * that call onFinish check it first.
     */
    CertificationCallback certificationCallback;

    @Override
    public void initView(View root, ViewGroup container) {
        // Inflates with attachToRoot true, so the fields below are looked up through root.
        LayoutInflater.from(root.getContext()).inflate(UIManager.getLayout(root.getContext(), "zk_res2_fragment_bind_id_card"),container,true);
        idCardEt = (EditText) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_id_card"));
        realNameEt = (EditText) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_read_name"));
        bindBtn = (Button) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_btn_bind_id_card"));
        bindBtn.setOnClickListener(this);
        // btn_back comes from BaseDialog; registering it here sends back presses into this class's
        // onClick.
        btn_back.setOnClickListener(this);
        certificationCallback = CommonCallbacks.getInstance().getCertificationCallback();
    }

    private boolean cancelable;

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Checks run in this order: ID empty, ID format, name empty, name pattern. The first
        // failure shows its toast and returns, so submit only runs when both fields pass.
        if (view.getId() == bindBtn.getId()){
            String idCard = idCardEt.getText().toString();
            if (TextUtils.isEmpty(idCard)){
                UiUtil.showShortToast(view.getContext(),"请输入身份证号");
                return;
            }
            if (!IdentityUtil.checkIDCard(idCard)){
                UiUtil.showShortToast(view.getContext(),"请输入合法的身份证号");
                return;
            }
            String realName = realNameEt.getText().toString();
            if (TextUtils.isEmpty(realName)){
                UiUtil.showShortToast(view.getContext(),"请输入真实姓名");
                return;
            }
            if (!verifyName(realName)) {
                UiUtil.showShortToast(view.getContext(),"请输入合法的姓名");
                return;
            }
            submit(realName,idCard);
        }else if (view.getId() == btn_back.getId()){
            LogUtil.d(TAG,"取消实名");
            try {
                // setPackage limits the broadcast to this app. Any exception while building or
                // sending it, including getActivity() returning null, is caught so dismissal still
                // happens.
                Intent intent = new Intent("action_submit_real_name");
                intent.putExtra("isRealName",false);
                intent.putExtra("isAdult",false);
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
            // checkBindTel only runs when a callback is registered, unlike the success path in
            // submit, which calls it unconditionally.
            if (certificationCallback != null) {
                certificationCallback.onFinish();
                CoreSDK.getInstance().checkBindTel(CoreSDK.getInstance().getLogicAction().getContext());
            }
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Adds the token, name and ID to the public parameter map and posts the map returned by
     * ServiceInfo.putSign. The callbacks are not assumed to run on the UI thread, so every toast
     * is posted with runOnUiThread.
     */
    private void submit(String realName,String idCard){
        //提交实名和身份号给后台
        Map<String,Object> signParams = ServiceInfo.getServerPublicParams();
        signParams.put("access_token",accessToken);
        signParams.put("realname",realName);
        signParams.put("idcard",idCard);
        Map<String, Object> params = ServiceInfo.putSign(signParams);
        HttpUtil.getInstance().postFormData("https://userapi.account.example/users?_action=identity_bind", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, e);
                // The activity may already be gone if the dialog closed while the request was in
                // flight; then the failure is only logged.
                if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showShortToast(getActivity(), "网络异常，请稍后重试");
                    }
                });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, response.toString());
                String responseBody = response.body().string();
                LogUtil.d("response body = " + responseBody);
                String tips;
                // HTTP 200 only means the server answered; the bind result is the state field in
                // the JSON body. Any other HTTP code shows a fixed server-error toast and logs
                // only the HTTP message.
                if (response.code() == 200) {
                    // Parsed as a raw ResponseData because only state and msg are read here.
                    ResponseData data = new Gson().fromJson(responseBody, new TypeToken<ResponseData>() {
                    }.getType());
                    // State 1 means bound. The phone binding is then offered, identity is
                    // re-queried, the callback finishes, and the early return skips the error toast.
                    if (data.getState() == 1) {
                        CoreSDK.getInstance().checkBindTel(CoreSDK.getInstance().getLogicAction().getContext());
                        checkIdentity();
                        if (certificationCallback != null) {
                            certificationCallback.onFinish(); //回调绑定结果
                        }
                        return;
                    }
                    // Any state other than 1 shows the server's msg as the toast text.
                    tips = data.getMsg();
                } else {
                    String msg = response.message();
                    LogUtil.e(TAG, "server response message : " + msg);
                    tips = "服务器异常";

                }
                if (getActivity() != null) {
                    // Copied to a final local so the anonymous Runnable can capture it.
                    final String finalTips = tips;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.showShortToast(getActivity(), finalTips);
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only after a successful bind. Unlike submit, it computes the sign with getSign and
     * stores it under "sign" in the same map before posting.
     */
    private void checkIdentity() {
        Map<String,Object> dataMap = ServiceInfo.getServerPublicParams();
        dataMap.put("access_token",accessToken);
        String sign = ServiceInfo.getSign(dataMap);

        dataMap.put("sign",sign);
        HttpUtil.getInstance().postFormData("https://userapi.account.example/users?_action=identity" ,dataMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("UnionSDK", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, response.toString());
                String responseBody = response.body().string();
                LogUtil.d("response body = " + responseBody);
                if (response.code() == 200) {
                    // The typed TypeToken makes getData() return an IdentityResult.
                    ResponseData<IdentityResult> data = new Gson().fromJson(responseBody, new TypeToken<ResponseData<IdentityResult>>() {
                    }.getType());
                    if (data.getState() == 1) {
                        IdentityResult result = data.getData();
                        LogUtil.d(TAG,"实名成功，是否成年人：" + result.isAdult());
                        try {
                            // This broadcast carries the server's actual flags, whereas the back
                            // button always sends false for both.
                            Intent intent = new Intent("action_submit_real_name");
                            intent.putExtra("isRealName",result.isRealName());
                            intent.putExtra("isAdult",result.isAdult());
                            intent.setPackage(getActivity().getPackageName());
                            getActivity().sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The toast and dismiss are posted to the UI thread because this callback
                        // is not assumed to run there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtil.showShortToast(getActivity(), "绑定成功");
                                dismiss();
                            }
                        });
                    } else {
                        // A state other than 1, or a non-200 code below, is only logged: no toast
                        // appears and the dialog stays open.
                        String msg = data.getMsg();
                        LogUtil.e(TAG,"server response message : " + msg);
                    }
                } else {
                    String msg = response.message();
                    LogUtil.e(TAG,"server response message : " + msg);
                }
            }
        });
    }

    /**
     * Accepts either one run of characters in U+4E00–U+9FA5, or two such runs joined by exactly
     * one · or •. For example, "阿里·木" passes. "阿·里·木" fails because only one separator is allowed,
     * and "·木" fails because the first run needs at least one character. Letters, digits and
     * spaces never match.
     */
    private boolean verifyName(String name) {
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                return true;
            }
            return false;
        }
    }
}
