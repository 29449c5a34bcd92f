/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes app
 * and device details plus the stack trace to a file under the external cache directory. It then
 * posts a JSON summary with the cause chain to a tracking endpoint, and finally hands the crash to
 * the previous default handler or kills the process. init must run first: it fixes the file path,
 * remembers the earlier handler and loads package info. Both crash steps then read mContext and
 * mPi.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.galratro.core.common.bean.SdkInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance = new CrashHandler();

    public static CrashHandler getInstance() {
        return sInstance;
    }

    private CrashHandler() {}

    private Context mContext;
    /** The handler that was the default before init: it ends the process after a crash. */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private PackageManager mPm;
    private PackageInfo mPi;
    private long mCurrent;
    private String PATH = "";
    private String mTime;
    private final String FILE_NAME = "RocketCrash-";

    private final String FILE_NAME_SUFFIX = ".txt";

    public void init(Context context) {
        String time = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        // The date is taken at init, so every crash in this process goes to the file for that day.
        PATH = context.getExternalCacheDir() + File.separator + "sdk" + File.separator + "crash" + File.separator + FILE_NAME + time + FILE_NAME_SUFFIX;
        // Not saving when this handler is already the default keeps a second init from making it
        // delegate to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
        try {
            mPi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The dump runs first because it sets mTime, which the upload sends as the crash time. If
        // storage is not mounted, this crash does not set mTime.
        dumpExceptionToSDCard(ex);
        uploadExceptionToServer(ex);
        // The earlier handler ends the process its own way. Without one, the process is killed so
        // it does not continue after the crash.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }

    }

    private void dumpExceptionToSDCard(Throwable ex) {
        // Nothing is written when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        mCurrent = System.currentTimeMillis();
        mTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(mCurrent));
        File file = new File(PATH);
        try {
            if (file == null || !file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opened without append, so the file keeps only the latest crash of that day.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            mPm = mContext.getPackageManager();
            mPi = mPm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (mPm == null) {
                return;
            }
            pw.println("发生异常时间：" + mTime);
            pw.println("应用版本：" + mPi.versionName);
            pw.println("应用版本号：" + mPi.versionCode);
            pw.println("android版本号：" + android.os.Build.VERSION.RELEASE);
            pw.println("android版本号API：" + android.os.Build.VERSION.SDK_INT);
            pw.println("手机制造商:" + android.os.Build.MANUFACTURER);
            pw.println("手机型号：" + android.os.Build.MODEL);
            ex.printStackTrace(pw);
            ex.printStackTrace();
            LogUtil.d(ex.toString());
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(e.toString());
        }
    }

    private void uploadExceptionToServer(Throwable ex) {

        Error error = new Error(ex.getMessage());
        StringBuilder causeSB = new StringBuilder("");
        StringBuilder stackTraceSB = new StringBuilder("");
        // 沿 cause 链收集原因及堆栈，ex 最终指向最底层的异常
        while (true) {
            // For example, a RuntimeException wrapping an IOException leaves the IOException's
            // text in causeSB and only its frames in stackTraceSB, with ex pointing at it. The
            // outer exception's own frames are not collected.
            Throwable cause = ex.getCause();
            if (cause != null) {
                causeSB = causeSB.append(cause + "\r\n");
                StackTraceElement[] stackTrace = cause.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    stackTraceSB = stackTraceSB.append(stackTrace[i] + "\r\n");
                }
                ex = cause;
            } else {
                break;
            }
        }

        String versionName ;
        if (mPi.versionName==null) {
             versionName = "unKnownVersionName";
        } else {
             versionName = mPi.versionName;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("app_id", SdkInfo.getInstance().getAppId());
            data.put("ad_id", SdkInfo.getInstance().getChannel(mContext));
            data.put("time", TimeUtil.unixTimeString());

            data.put("crashTime", "发生异常时间" + mTime);
            data.put("androidid", getAndroidID());
            data.put("packageName", "包名 : " + mContext.getPackageName());
            data.put("versionName", "应用版本：" + versionName);
            data.put("versionCode", "应用版本号：" +  mPi.versionCode );
            data.put("androidVersion", "android版本号：" + android.os.Build.VERSION.RELEASE);
            data.put("androidVersionAPI", "android版本号API：" + android.os.Build.VERSION.SDK_INT);
            data.put("manufacturer", "手机制造商:" + android.os.Build.MANUFACTURER);
            data.put("model", "手机型号：" + android.os.Build.MODEL);

            String causeStr = causeSB.toString();
            String stackTraceStr = stackTraceSB.toString();
            // With no cause, the message and toString of the original exception are sent instead.
            if (TextUtils.isEmpty(causeStr)) {
                data.put("Cause", ex.getMessage());
            } else {
                data.put("Cause", causeStr);
            }
            if (TextUtils.isEmpty(stackTraceStr)) {
                data.put("StackTrace", ex.toString());
            } else {
                data.put("StackTrace", stackTraceStr);
            }
            JSONObject params = new JSONObject();
            // The whole payload travels as one JSON string under the key "params".
            params.put("params", data.toString());
            // The response string is awaited and logged on the crashing thread, before the process
            // ends.
            String resultStr = HttpsConnectionUtil.postRequset("https://trackapi.example/error/report/log/", params.toString());
            Log.e("RocketSDK", "uploadExceptionToServer:" + resultStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAndroidID() {
        String androidID = "";
        try {
            // Any exception yields the empty string.
            return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }


}
