/*
 * Application entry that reads a platform id from a raw resource, fills the shared AppConfig and
 * delegates to the class named in realApplicationName through ApplicationProxy. attachBaseContext
 * runs first: hotfix init, config values, then attaching the proxy and caching the real
 * application it returns. onCreate later lets the proxy run its create step, calls the cached real
 * application's onCreate and then initialises the unify SDK.
 */
package com.pelrovo.tpfcq2;

import android.app.Application;
import android.content.Context;

import com.dorvolin.release.SswlUnifySdkApi;

import hotfix.Fettler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import my.alvinex.common.config.AppConfig;
import my.alvinex.common.log.Logger;
import my.alvinex.common.update.ApplicationProxy;

public class HTApplication extends com.talronia.msdk.api.sdk.HTApplication {
    public String realApplicationName = "com.pelrovo.tpfcq2.MYApplication";

    /**
     * Returns the integer on the first line of R.raw.platformid, or 105 when opening or reading
     * fails or the first line is missing or empty. For example, a first line "12" gives 12. Text
     * that is not a plain integer, such as " 12", makes parseInt throw NumberFormatException,
     * which is not caught here.
     */
    public static int GetAssetTestInfo(Context context)
    {
        InputStreamReader inputReader = null;
        try
        {
            InputStream inputStream =  context.getResources().openRawResource(R.raw.platformid);
            // The IOException catch above covers the charset-name check made by this constructor.
            inputReader = new InputStreamReader(inputStream, "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return 105;
        }
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line;
        StringBuffer Result = new StringBuffer();
        try
        {
            // 只读取第一行
            line = bufReader.readLine();
            if(line != null){
                Result.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return 105;
        }
        finally
        {
            try
            {
                // Closing the buffered reader also closes the wrapped reader and the resource
                // stream.
                bufReader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        if(Result.length() == 0)
            return 105;

        return Integer.parseInt(Result.toString());
    }

    Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        Fettler.init(this);

        AppConfig.platformId = GetAssetTestInfo(base);
        AppConfig.channelId = 0;
        Logger.enabled = false;
        // attach must run before getRealApplication, whose result may be null; onCreate checks for
        // that.
        ApplicationProxy.attach(this, realApplicationName);
        realApplication = ApplicationProxy.getRealApplication();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationProxy.onApplicationCreate();
        // The null check skips the call when the proxy supplied no real application.
        if(realApplication != null) realApplication.onCreate();

        SswlUnifySdkApi.getInstance().initApplication(this);
    }

}
