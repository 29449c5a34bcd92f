/*
 * Builds the user page of the floating window, fills it from the shared float info and the service
 * info, and sends clicks to dialogs. getView inflates the layout once and caches it. createView
 * then finds the views by resource name, attaches click handling and fills in the data, all in
 * that order. When the bind-phone and real-name dialogs report success, their callbacks update the
 * page directly. A bound phone is shown masked through a local helper.
 */
package com.galratro.core.floatview.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.floatview.FloatInfo;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.floatview.dialog.user.BindPhoneDialog;
import com.galratro.core.floatview.dialog.user.IntegralDetailDialog;
import com.galratro.core.floatview.dialog.user.ModifyPasswordDialog;
import com.galratro.core.floatview.dialog.user.RealNameDialog;
import com.galratro.core.floatview.dialog.user.ServiceContactDialog;
import com.galratro.core.floatview.dialog.user.SwitchAccountDialog;
import com.galratro.core.listeners.BindPhoneListener;
import com.galratro.core.listeners.RealNameListener;
import com.galratro.core.manager.SdkServiceInfoManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;

import java.util.List;

public class FloatUser extends BaseView implements View.OnClickListener {
    private View view;
    private static FloatUser instance = null;

    private TextView tv_switch;
    private TextView tv_account;
    private TextView tv_phone;
    private TextView tv_integral;
    private TextView tv_service_qq;
    private TextView tv_service_wx;
    private TextView tv_service_phone;
    private TextView tv_service_time;

    private Button btn_real_name;
    private Button btn_modify_pwd;
    private Button btn_integral_detail;
    private Button btn_integral_convert;
    private Button btn_service_contact;
    private ImageView iv_avatar;

    /**
     * Fetched once, when the page object is built. Every later read on this page goes through this
     * reference and does not ask FloatManager again.
     */
    FloatInfo floatInfo = FloatManager.getInstance().getFloatInfo();

    public FloatUser(Activity activity) {
        super(activity);
    }

    /**
     * Each call inflates a new layout and rebinds every field to the new views. getView calls this
     * only when nothing is cached yet.
     */
    public View createView() {
        view = View.inflate(mActivity, UIManager.getLayout(mActivity, "zk_view_float_user"), null);
        initViews();
        return view;
    }

    /**
     * Once a view exists, it is returned as it is, and initData does not run again. The page keeps
     * showing the values from when it was first built.
     */
    public View getView() {
        if (view != null) {
            return view;
        }
        return createView();
    }

    /**
     * Each ID must exist in the inflated layout. findViewById returns null for a missing one, and
     * the listener calls below would then throw.
     */
    private void initViews() {
        tv_switch = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_switch"));
        tv_account = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_account"));
        tv_phone = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_phone"));
        tv_integral = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_integral"));
        tv_service_qq = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_service_qq"));
        tv_service_wx = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_service_wx"));
        tv_service_phone = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_service_phone"));
        tv_service_time = (TextView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_tv_service_time"));
        btn_real_name = (Button) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_btn_real_name"));
        btn_modify_pwd = (Button) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_btn_modify_pwd"));
        btn_integral_detail = (Button) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_btn_integral_detail"));
        btn_integral_convert = (Button) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_btn_integral_convert"));
        btn_service_contact = (Button) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_btn_service_contact"));
        iv_avatar = (ImageView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_user_iv_avatar"));

        // Only these seven views get the listener. onClick tells them apart by reference equality.
        tv_switch.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        btn_real_name.setOnClickListener(this);
        btn_modify_pwd.setOnClickListener(this);
        btn_integral_detail.setOnClickListener(this);
        btn_integral_convert.setOnClickListener(this);
        btn_service_contact.setOnClickListener(this);

        // Must come after the listeners are set. setOnClickListener makes a view clickable, which
        // would undo the setClickable(false) that initData applies to an already verified
        // real-name button.
        initData();
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        tv_account.setText(floatInfo.getUserName());
        // There are three outcomes. If a phone is bound and known, the raw number is shown. If it
        // is bound but empty, blank text is shown. If nothing is bound, a prompt is shown that the
        // click handler below acts on.
        if (floatInfo.isBindPhone()) {
            if (!TextUtils.isEmpty(floatInfo.getPhone())) {
                tv_phone.setText(floatInfo.getPhone());
            } else {
                tv_phone.setText("");
            }
        } else {
            tv_phone.setText("绑定手机");
        }
        // Posted to the view's queue, so the score is read when the runnable runs, not when
        // initData runs. The empty-string prefix turns the value into text.
        tv_integral.post(new Runnable() {
            @Override
            public void run() {
                tv_integral.setText("" + floatInfo.getPlatformScore());
            }
        });
        if (floatInfo.isBindIdentity()) {
            btn_real_name.setText("已经实名");
            btn_real_name.setClickable(false);
        }

        // With no feedback info the method stops here. The FloatInfo service overrides below are
        // then skipped as well.
        FeedbackInfo feedbackInfo = SdkServiceInfoManager.getInstance().getFeedbackInfo();
        if (feedbackInfo == null) {
            return;
        }
        List<String> qqs = feedbackInfo.getQq();
        List<String> tels = feedbackInfo.getTel();
        String time_range = feedbackInfo.getTime_range();
        StringBuilder qq = new StringBuilder();
        StringBuilder tel = new StringBuilder();
        // Each entry is followed by two spaces. For example, ["111", "222"] becomes "111  222  ".
        for (String q : qqs) {
            qq.append(q).append("  ");
        }
        for (String t : tels) {
            tel.append(t).append("  ");
        }
        tv_service_qq.setText("QQ : " + qq.toString());
        tv_service_phone.setText("电话 : " + tel.toString());
        tv_service_time.setText("服务时间 : " + time_range);

        // A non-empty value from FloatInfo replaces the feedback-based text. The WeChat line is
        // set only from FloatInfo.
        if (!TextUtils.isEmpty(floatInfo.getServiceQQ())) {
            tv_service_qq.setText("QQ : " + floatInfo.getServiceQQ());
        }
        if (!TextUtils.isEmpty(floatInfo.getServicePhone())) {
            tv_service_phone.setText("电话 : " + floatInfo.getServicePhone());
        }
        if (!TextUtils.isEmpty(floatInfo.getServiceWX())) {
            tv_service_wx.setText("微信公众号 : " + floatInfo.getServiceWX());
        }
        if (!TextUtils.isEmpty(floatInfo.getServiceTime())) {
            tv_service_time.setText("服务时间 : " + floatInfo.getServiceTime());
        }

    }

    @Override
    public void onClick(View v) {
        LogUtil.e("user onClick");
        if (v == tv_switch) {
            new SwitchAccountDialog(mActivity).show();
        } else if (v == tv_phone) {
            // When a phone is already bound, this click does nothing.
            if (!floatInfo.isBindPhone()) {
                // 去绑定手机
                new BindPhoneDialog(mActivity, new BindPhoneListener() {
                    @Override
                    public void onSuccess(String phone) {
                        // After a successful bind, the number is shown masked, unlike the unmasked
                        // form that initData shows.
                        tv_phone.setText(dealPhoneNumber(phone));
                    }
                }).show();
            }
        } else if (v == btn_real_name) {
            // 实名认证
            new RealNameDialog(mActivity, new RealNameListener() {
                @Override
                public void onSuccess() {
                    btn_real_name.setText("已经实名");
                    btn_real_name.setClickable(false);
                }
            }).show();
        } else if (v == btn_modify_pwd) {
            // 修改密码
            new ModifyPasswordDialog(mActivity).show();
        } else if (v == btn_integral_detail) {
            // 积分明细
            new IntegralDetailDialog(mActivity).show();
        } else if (v == btn_integral_convert) {
            // Switches the float dialog to its position 2 instead of opening a dialog.
            FloatManager.getInstance().getFloatDialog().goCurrentPosition(2);
        } else if (v == btn_service_contact) {
            // 客服中心
            new ServiceContactDialog(mActivity).show();
        }
    }

    /**
     * 手机号脱敏处理
     *
     * @param phoneNumber 用户手机号
     */
    private String dealPhoneNumber(String phoneNumber) {
        // Indexes 3 to 6 become '*', and a space follows index 2 and index 6 unless that is the
        // last character. For example, "13812345678" becomes "138 **** 5678", and "1234" becomes
        // "123 *".
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        int len = phoneNumber.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (i > 2 && i < 7) {
                sb.append("*");
            } else {
                sb.append(phoneNumber.charAt(i));
            }
            if ((i == 2 || i == 6) && i != len - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
