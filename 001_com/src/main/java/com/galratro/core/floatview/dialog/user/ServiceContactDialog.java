/*
 * Shows a small dialog with cancel and confirm buttons; confirm closes it and tries to open a
 * customer-service chat in an external app. When confirm is pressed, the chat target is read from
 * SdkServiceInfoManager's FeedbackInfo, joined into one string and put into a custom-scheme URI
 * that is started as a new-task activity. show() sizes the dialog from the base dialog's mWidth
 * and mHeight.
 */
package com.galratro.core.floatview.dialog.user;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.manager.SdkServiceInfoManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;

import java.util.List;

public class ServiceContactDialog extends FloatBaseDialog implements View.OnClickListener {
  
    private TextView cancel, cofirm;
	
	private String serviceQQ;

	public ServiceContactDialog(Context context) {
		super(context);
		// Taps outside the dialog leave it open.
		setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   	super.onCreate(savedInstanceState);
    	setContentView(UIManager.getLayout(mContext, "zk_dialog_float_contact_qq"));
		// Views are looked up only after setContentView, because findViewById searches the layout
		// set just above.
		initView();
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		cancel = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_contact_qq_tv_cancel"));
		cofirm = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_contact_qq_tv_cofirm"));
		cancel.setOnClickListener(this);
		cofirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == cancel) {
			this.dismiss();
		} else if (v == cofirm) {
			// The dialog closes before the launch attempt, so it is already gone when a failed
			// launch shows its toast.
			this.dismiss();
			gotoQQ();
		}
	}

	private void copyQQ() {
		ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("serviceQQ", serviceQQ);
		if (cm != null) {
			cm.setPrimaryClip(mClipData);
		}
	}

	private void gotoQQ() {
		FeedbackInfo feedbackInfo = SdkServiceInfoManager.getInstance().getFeedbackInfo();
		// Without feedback info nothing happens, and the dialog has already been dismissed.
		if (feedbackInfo == null) {
			return;
		}
		List<String> qqs = feedbackInfo.getQq();
		StringBuffer qq = new StringBuffer();
		for(String q: qqs){
			qq.append(q);qq.append("  ");
		}
		// Each entry is followed by two spaces and trim drops the last pair, so ["123","456"]
		// becomes "123  456".
		serviceQQ =  qq.toString().trim();
		String urlQQ = "";
		try {
			urlQQ = "mqqwpa://im/chat?chat_type=crm&uin=" + serviceQQ
					+ "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlQQ));
			// The new-task flag lets startActivity run when mContext is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e.toString());
			UiUtil.showShortToastOnUiThread(mContext, "您还未安装QQ");
		}
	}
    
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // If getMin gives 1080 for mWidth and mHeight, the width is 756 px and the height below is
        // 378 px.
        params.width = (int) (getMin(mWidth, mHeight) * 0.7);
        params.height = (int) (params.width * 0.5);
        getWindow().setAttributes(params);
    }
}
