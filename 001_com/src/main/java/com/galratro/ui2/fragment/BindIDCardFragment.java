/*
 * Collects a real name and an ID card number, binds them to the account through a signed form
 * POST, and then queries the identity status. initVariable reads access_token and user_id from the
 * host activity's intent. A click on the bind button validates both fields locally before calling
 * submit. A bind response with state 1 triggers checkIdentity, and a successful answer to that is
 * broadcast as "action_submit_real_name" with the real-name and adult flags, then a toast is shown
 * and the activity finishes. OkHttp delivers its callbacks off the main thread, so the toasts and
 * finish are posted through runOnUiThread.
 */
package com.galratro.ui2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.ResponseData;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.IdentityUtil;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BindIDCardFragment extends BaseFragment {
    /**
     * An instance field used as the log tag, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private EditText idCardEt, realNameEt;
    private Button bindBtn;

    private String accessToken;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(getContext(), "zk_res2_fragment_bind_id_card"), container, false);
        idCardEt = view.findViewById(UIManager.getID(getContext(), "zk_res2_id_card"));
        realNameEt = view.findViewById(UIManager.getID(getContext(), "zk_res2_read_name"));
        bindBtn = view.findViewById(UIManager.getID(getContext(), "zk_res2_btn_bind_id_card"));
        return view;
    }


    @Override
    protected void initVariable() {

        // getStringExtra returns null when the host intent lacks the extra.
        accessToken = getActivity().getIntent().getStringExtra("access_token");
        uid = getActivity().getIntent().getStringExtra("user_id");

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Passing this compiles only because BaseFragment is a View.OnClickListener; onClick below
        // overrides its handler and calls it first.
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == bindBtn.getId()) {
            // The checks run in order: ID empty, ID format through IdentityUtil, name empty, then
            // the name pattern; the first one that fails shows its toast and stops.
            String idCard = idCardEt.getText().toString();
            if (TextUtils.isEmpty(idCard)) {
                UiUtil.showShortToast(getContext(), "请输入身份证号");
                return;
            }
            if (!IdentityUtil.checkIDCard(idCard)) {
                UiUtil.showShortToast(getContext(), "请输入合法的身份证号");
                return;
            }
            String name = realNameEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UiUtil.showShortToast(getContext(), "请输入真实姓名");
                return;
            }
            if (!verifyName(name)) {
                UiUtil.showShortToast(getContext(), "请输入合法的姓名");
                return;
            }

            submit(name, idCard);

        }
    }

    private void submit(String realName, String idCard) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", accessToken);
        params.put("realname", realName);
        params.put("idcard", idCard);
        // putSign returns the map that is sent, and it runs after every field has been put, so the
        // added fields are in the map it receives.
        params = ServiceInfo.putSign(params);
        HttpUtil.getInstance().postFormData("https://userapi.sdk-host.example/users?_action=identity_bind", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, e);
                // getActivity is null once the fragment is detached; in that case the toast is
                // skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.showShortToast(getContext(), "网络异常，请稍后重试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, response.toString());
                // The body can be read only once, so the same string is used for both logging and
                // parsing.
                String responseStr = response.body().string();
                LogUtil.d("response body = " + responseStr);
                String tips = "";
                // Only HTTP 200 bodies are parsed; any other code shows a generic server-error
                // toast.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    ResponseData responseData = gson.fromJson(responseStr, new TypeToken<ResponseData>() {
                    }.getType());
                    // State 1 counts as a successful bind: checkIdentity takes over and the return
                    // skips the toast; any other state shows the server's msg.
                    if (responseData.getState() == 1) {
                        checkIdentity();
                        return;
                    } else {
                        String msg = responseData.getMsg();
                        tips = msg;
                    }
                } else {
                    String responseMessage = response.message();
                    LogUtil.e(TAG, "server response message : " + responseMessage);
                    tips = "服务器异常";
                }
                if (getActivity() != null) {
                    final String finalTips = tips;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.showShortToast(getContext(), finalTips);
                        }
                    });
                }
            }
        });
    }

    private void checkIdentity() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", accessToken);
        // Unlike submit, the sign is computed with getSign and put under the key "sign" here.
        String tempSign = ServiceInfo.getSign(params);
        params.put("sign", tempSign);
        HttpUtil.getInstance().postFormData("https://userapi.sdk-host.example/users?_action=identity", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and the user sees no message.
                LogUtil.e("UnionSDK", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, response.toString());
                String responseStr = response.body().string();
                LogUtil.d("response body = " + responseStr);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // The parameterized TypeToken makes getData return an IdentityResult rather
                    // than an untyped map.
                    ResponseData<IdentityResult> responseData = gson.fromJson(responseStr, new TypeToken<ResponseData<IdentityResult>>() {
                    }.getType());
                    if (responseData.getState() == 1) {
                        IdentityResult result = responseData.getData();
                        LogUtil.d(TAG, "实名成功，是否成年人：" + result.isAdult());
                        // Any exception while building or sending the broadcast is printed, and
                        // the toast and finish below still run.
                        try {
                            Intent intent = new Intent("action_submit_real_name");
                            intent.putExtra("isRealName", result.isRealName());
                            intent.putExtra("isAdult", result.isAdult());
                            getActivity().sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String tips = "绑定成功";
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UiUtil.showShortToast(getContext(), tips);
                                    getActivity().finish();
                                }
                            });
                        }
                    } else {
                        // A state other than 1 is only logged, with no toast.
                        String msg = responseData.getMsg();
                        LogUtil.e(TAG, "server response message : " + msg);
                    }
                } else {
                    String responseMessage = response.message();
                    LogUtil.e(TAG, "server response message : " + responseMessage);
                }

            }
        });
    }

    // 姓名只允许汉字，少数民族姓名可用中间点分隔
    private boolean verifyName(String name) {
        // Either U+00B7 or U+2022 counts as the separator. With a separator present, the whole
        // name must be one run of characters in U+4E00 to U+9FA5, exactly one separator, then a
        // second run. So a leading, trailing or doubled separator, or a second separator, fails.
        boolean valid = false;
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                valid = true;
            }
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                valid = true;
            }
        }
        return valid;
    }
}
