/*
 * Hosts login and registration as four fragments under three tabs, shows one at a time, and
 * reports the login result to a callback taken from CoreSDK. onCreate sets the layout, then runs
 * initVariable, initView and initListener in that order. Views and fragments must exist before
 * initView picks the first fragment, either from the "FragmentType" extra or, with no extra, from
 * the current user's account. Tab clicks and later intents switch fragments through
 * switchFragment, and adapterRadioBtn swaps the tab icons to match. Two helpers save a PNG to the
 * gallery: a capture of the fragment area, or a given bitmap.
 */
package com.galratro.ui2.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galratro.core.CoreSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui2.fragment.AccountLoginFragment;
import com.galratro.ui2.fragment.OneKeyRegisterFragment;
import com.galratro.ui2.fragment.OnekeyLoginFragment;
import com.galratro.ui2.fragment.PhoneLoginFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description :登录/注册容器
 */
public class FragmentContainerActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private FragmentManager fragmentManager;
    private BaseFragment oneKeyRegisterFragment;
    private AccountLoginFragment accountLoginFragment;
    private OnekeyLoginFragment onekeyLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;
    /**
     * Fragment now shown; switchFragment compares against it to skip a repeat switch and hides it
     * before showing the next.
     */
    private Fragment curFragment;
    private RadioGroup tabGroup;
    private RadioButton oneKeyLoginTabRbtn, accountLoginTabRbtn, phoneLoginTabRbtn;
    private LinearLayout llContainerFragment;

    private UnionCallBack<AuthorizeResult> mUnionCallBack;
    private View content;
    private UserInfo mUserInfo;
    public final static String USER_INFO = "user_info";
    /**
     * Static, so it is shared across instances; this class only ever sets it to false, on a
     * successful login.
     */
    public static boolean isOneKeyRegister = false;
    /**
     * Wraps the CoreSDK callback. Success forwards the result, clears isOneKeyRegister and closes
     * the activity. Failure only forwards the message and leaves the screen open.
     */
    private UnionCallBack<AuthorizeResult> loginResponseUnionCallBack = new UnionCallBack<AuthorizeResult>() {
        @Override
        public void onSuccess(AuthorizeResult data) {
            mUnionCallBack.onSuccess(data);
            if (isOneKeyRegister) {
                isOneKeyRegister = false;
            }
            finish();
        }

        @Override
        public void onFailure(String errMsg) {
            mUnionCallBack.onFailure(errMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onCreate");
        super.onCreate(savedInstanceState);
        // Must come before initVariable, which looks the views up with findViewById.
        setContentView(UIManager.getLayout(this, "zk_res2_activity_container_fragment"));
        initVariable();
        initView();
        initListener();
        // Runs after setup, so a user who is already logged in sees the screen close at once,
        // after a fragment transaction has already been committed.
        if (CoreSDK.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        content.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        content.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, which takes the else branch. Values other than 0 and 6 to
        // 9 match no case, so no fragment is shown and adapterRadioBtn changes no icons.
        int type = getIntent().getIntExtra("FragmentType", 0);
        if (type != 0) {
            switch (type) {
                // 6 and 7 both check the one-key tab; 6 shows one-key login, 7 shows one-key
                // registration.
                case 6:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(onekeyLoginFragment);
                    break;
                case 7:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(oneKeyRegisterFragment);
                    break;
                case 8:
                    tabGroup.check(accountLoginTabRbtn.getId());
                    switchFragment(accountLoginFragment);
                    break;
                case 9:
                    tabGroup.check(phoneLoginTabRbtn.getId());
                    switchFragment(phoneLoginFragment);
                    break;
            }
        } else {
            tabGroup.check(oneKeyLoginTabRbtn.getId());
            // An empty account goes to registration, any other to one-key login; getUserAccount
            // must not return null here.
            if (mUserInfo.getUserAccount().isEmpty()) {
                switchFragment(oneKeyRegisterFragment);
            } else {
                switchFragment(onekeyLoginFragment);
            }
        }
        // Runs for every type so the icons match the checked tab.
        adapterRadioBtn(type);
    }

    //切换fragment信息
    private void switchFragment(Fragment targetFragment) {
        // isDestroyed exists only from API 17; on older devices no destroyed check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        // Switching to the fragment already shown does nothing, so tapping the same tab again
        // rebuilds nothing.
        if (curFragment != targetFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (curFragment != null) {
                transaction.hide(curFragment);
            }
            // The first time, the fragment is added with commitAllowingStateLoss, which does not
            // throw after state was saved. Later it is only shown, with a plain commit, which does
            // throw in that case.
            if (!targetFragment.isAdded()) {
                transaction.add(UIManager.getID(this, "zk_res2_flyt_fragment_container"), targetFragment).commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment).commit();
            }
            // Set as soon as the commit is requested; the transaction itself runs later,
            // asynchronously.
            curFragment = targetFragment;
        }
    }

    @Override
    protected void initVariable() {
        // Read once from a static CoreSDK field; later changes to that field are not seen here.
        mUnionCallBack = CoreSDK.sGetAuthorizeCodeInnerCallback;
        mUserInfo = CoreSDK.getInstance().getLogicAction().getCurrUserInfo();
        content = findViewById(android.R.id.content);
        tabGroup = findViewById(UIManager.getID(this, "zk_res2_group_tab"));
        oneKeyLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_one_key_login"));
        accountLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_account_login"));
        phoneLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_phone_login"));
        llContainerFragment = findViewById(UIManager.getID(this, "zk_res2_ll_container_fragment"));
        fragmentManager = getSupportFragmentManager();
        // All four fragments are created up front and reused; each is added to the container only
        // the first time it is shown.
        oneKeyRegisterFragment = new OneKeyRegisterFragment();
        onekeyLoginFragment = new OnekeyLoginFragment();
        accountLoginFragment = new AccountLoginFragment();
        phoneLoginFragment = new PhoneLoginFragment();
        // Written to app-wide preferences every time this activity is created.
        PreferenceUtil.putBoolean(getApplicationContext(), "is_remember_password", true);
    }

    @Override
    protected void initListener() {
        oneKeyLoginTabRbtn.setOnClickListener(this);
        accountLoginTabRbtn.setOnClickListener(this);
        phoneLoginTabRbtn.setOnClickListener(this);
        // A tab tap reaches both listeners: onClick switches the fragment, and onCheckedChanged
        // hides the keyboard.
        tabGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Checking the clicked id fires onCheckedChanged when the selection changes, which hides
        // the soft keyboard.
        tabGroup.check(id);
        if (id == phoneLoginTabRbtn.getId()) {
            adapterRadioBtn(9);
            switchFragment(phoneLoginFragment);
            //从一键密码登录的账号带过去
            if (!onekeyLoginFragment.getUserAccount().isEmpty()) {
                phoneLoginFragment.setAccount(onekeyLoginFragment.getUserAccount());
                onekeyLoginFragment.setUserAccount("");
            }
        } else if (id == accountLoginTabRbtn.getId()) {
            adapterRadioBtn(8);
            switchFragment(accountLoginFragment);
        } else if (id == oneKeyLoginTabRbtn.getId()) {
            adapterRadioBtn(0);
            // An empty stored password sends this tab to registration; any password sends it to
            // one-key login.
            if (mUserInfo.getPassword().isEmpty()) {
                switchFragment(oneKeyRegisterFragment);
            } else {
                switchFragment(onekeyLoginFragment);
            }
        }
    }

    //RGB选中时为防止输入法萦绕在切换后的fragment上,将输入法影藏
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the group's window token, so the keyboard closes whichever field in the window has
        // focus.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(group.getWindowToken(), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d(getComponentName() + " onNewIntent");
        super.onNewIntent(intent);
        // The default is -1 here, not 0, so an intent without the extra changes nothing, while an
        // explicit 0 picks by stored password.
        int type = intent.getIntExtra("FragmentType", -1);
        if (type == -1) {
            return;
        }
        // Only the checked tab and the fragment change on this path; the tab icons stay as they
        // were.
        if (type != 0) {
            switch (type) {
                case 6:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(onekeyLoginFragment);
                    break;
                case 7:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(oneKeyRegisterFragment);
                    break;
                case 8:
                    tabGroup.check(accountLoginTabRbtn.getId());
                    switchFragment(accountLoginFragment);
                    // Type 8 may carry an "account" extra for account login; it is null when
                    // absent.
                    String account = intent.getStringExtra("account");
                    accountLoginFragment.setAccount(account);
                    break;
                case 9:
                    tabGroup.check(phoneLoginTabRbtn.getId());
                    switchFragment(phoneLoginFragment);
                    break;
            }
        } else {
            tabGroup.check(oneKeyLoginTabRbtn.getId());
            if (mUserInfo.getPassword().isEmpty()) {
                switchFragment(oneKeyRegisterFragment);
            } else {
                switchFragment(onekeyLoginFragment);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("FragmentContainerActivity: " + requestCode + "-----" + resultCode + "-----" + data);
        // Requests 10 and 11 close this screen only on RESULT_OK; other codes and any other result
        // leave it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    finish();
                    break;
                case 11:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onDestroy");

    }

    /**
     * super is not called, so the back key does nothing and cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 0, 6 and 7 mark the one-key tab checked, 8 the account tab, 9 the phone tab; any other value
     * leaves every icon as it is.
     */
    private void adapterRadioBtn(int type) {
        switch (type) {
            case 0:
            case 6:
            case 7:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_checked", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_normal", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_normal", true);
                break;
            case 8:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_normal", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_checked", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_normal", true);
                break;
            case 9:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_normal", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_normal", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_checked", true);
                break;
            default:
                break;
        }
    }

    private void setRadioBtnCompoundDrawable(RadioButton radioButton, String drawableName, boolean isPhone) {
        // The drawable is found by resource name. setBounds is required because
        // setCompoundDrawables draws with the bounds already set on the drawable.
        Drawable drawableTop = getResources().getDrawable(UIManager.getDrawable(this, drawableName));
        if (!isPhone) {
            drawableTop.setBounds(0, 0, UiUtil.dp2px(this, 18), UiUtil.dp2px(this, 18));
        } else {
            // The phone icon is 12.56dp by 18dp; the other two are 18dp square.
            drawableTop.setBounds(0, 0, UiUtil.dp2px(this, 12.56f), UiUtil.dp2px(this, 18));
        }
        radioButton.setCompoundDrawables(null, drawableTop, null, null);
    }


    /**
     * 保存账号到相册
     *
     * @param account 账号
     */
    public boolean saveAccountToCamera(String account) {
        // Without mounted external storage, nothing is written and false is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savePathFile = null;
            String capturePath = "";
            // From Android 10 the file copy goes to the app's external cache under sdk/file; below
            // that, to the shared DCIM/Camera folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                capturePath = getExternalCacheDir() + File.separator + "sdk" + File.separator + "file" + File.separator;

            } else {
                capturePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
            }
            if (TextUtils.isEmpty(capturePath)) {
                return false;
            }
            // The account becomes the file name: account abc gives abc.png.
            String imgName = account + ".png";
            savePathFile = new File(capturePath, imgName);
            File parentFile = new File(capturePath);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Captures the fragment container from its drawing cache, which is enabled and built
            // just before it is read.
            llContainerFragment.setDrawingCacheEnabled(true);
            llContainerFragment.buildDrawingCache();
            Bitmap bitmap = llContainerFragment.getDrawingCache();
            try {
                // From Android 10 the image is also inserted into DCIM through MediaStore. It is
                // marked pending while being written, with a one-day expiry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    long current = System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    String name = sdf.format(new Date(current));
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, imgName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATE_ADDED, current / 1000);
                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, current / 1000);
                    // Expiry is one day after now, in seconds; it is cleared below once writing
                    // succeeds.
                    values.put(MediaStore.MediaColumns.DATE_EXPIRES, (current + DateUtils.DAY_IN_MILLIS) / 1000);
                    // IS_PENDING 1 hides the entry from other apps until it is set back to 0.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                    ContentResolver resolver = getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try {
                        try (OutputStream out = resolver.openOutputStream(uri)) {
                            // compress returns false on failure; throwing turns that into the
                            // catch below, which deletes the half-written entry.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                throw new IOException("Failed to compress");
                            }
                        }
                        //更新状态
                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                        resolver.update(uri, values, null, null);
                    } catch (IOException e) {
                        //出现异常删除uri
                        resolver.delete(uri, null, null);
                    }
                }
                // 再写入文件并通知扫描
                try (FileOutputStream fos = new FileOutputStream(savePathFile)) {
                    // Runs on every version, so from Android 10 the image is stored twice; PNG is
                    // lossless, so the quality value 90 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                }
                // Asks the media scanner to index the file, sent through the SDK's context rather
                // than this activity.
                Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savePathFile));
                UnionSDK.getInstance().getContext().sendBroadcast(i);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Writes the bitmap to the app's external Pictures folder as time-account.png, for example
     * t-abc.png for account abc. It then copies the file into the gallery and requests a media
     * scan. Failures are only logged, and the later steps still run.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String account) {
        File filePic;
        long current = System.currentTimeMillis();
        String imgName = current + "-" + account + ".png";
        // getExternalFilesDir returns null when storage is unavailable, and getPath below would
        // then throw.
        File f = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        filePic = new File(f.getPath() + File.separator + imgName);
        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            LogUtil.e("写入成功！位置目录", f.getPath() + "/" + imgName);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage copies the file into MediaStore with imgName as its title; it throws
            // FileNotFoundException if the write above failed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePic.getAbsolutePath(), imgName, null);
            LogUtil.e("保存成功，请您到 相册/图库 中查看");
        } catch (FileNotFoundException e) {
            LogUtil.e("保存失败");
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePic.getPath()))));
    }


    /**
     * Returns the account-login tab button.
     */
    public RadioButton getLoginTabRbtn() {
        return accountLoginTabRbtn;
    }


    // 获取账号登录回调
    public UnionCallBack<AuthorizeResult> getUnionCallBack() {
        return loginResponseUnionCallBack;
    }

}
