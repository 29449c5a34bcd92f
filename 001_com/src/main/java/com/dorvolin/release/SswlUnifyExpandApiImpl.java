/*
 * Loads a channel-specific extension class by reflection and forwards ID card verification to it.
 * The constructor reads the channel class name from the application stored in the static field,
 * appends Expand, and creates that class through its public no-argument constructor. The static
 * field has to be set before the first getInstance call, because the constructor reads it once.
 * verifyIdCard hands the call to the delegate when one was loaded and otherwise returns false.
 */
package com.dorvolin.release;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.dorvolin.release.api.IdCardVerifier;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.dorvolin.release.utils.AppUtil;
import com.dorvolin.release.utils.Logger;

import java.lang.reflect.InvocationTargetException;

/**
 * 聚合SDK扩展API
 *
 */
class SswlUnifyExpandApiImpl extends SswlUnifyExpandApi {

    /**
     * 渠道包Application
     */
    protected static Application application;

    /**
     * 渠道SDK具体实现
     */
    private IdCardVerifier channelExpandSdk;

    /**
     * 初始化渠道SDK
     */
    protected SswlUnifyExpandApiImpl() {
        //初始化渠道扩展SDK，渠道包的类名统一以Expand结尾
        if (null == application) {

            Logger.error("SswlUnifyExpandApiImpl application == null");
            // Returning here leaves channelExpandSdk null, so every later verifyIdCard call logs
            // and returns false.
            return;
        }
        String channelExpandSdkClassName = "";
        try {
            String channelSdkClassName = AppUtil.getChannelSdkClassName(application);
            if (TextUtils.isEmpty(channelSdkClassName)) {
                // Fallback used when the application reports no channel class name, whether null
                // or empty.
                channelSdkClassName = "com.dorvolin.templatesdk.SDKTemplate";
            }
            // The expand class is the channel class name plus a suffix, e.g.
            // com.dorvolin.templatesdk.SDKTemplate becomes com.dorvolin.templatesdk.SDKTemplateExpand.
            channelExpandSdkClassName = channelSdkClassName + "Expand";
            Class<?> clazz = Class.forName(channelExpandSdkClassName);
            channelExpandSdk = (IdCardVerifier) clazz.getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // Each reflection failure is only logged; the constructor still completes and the
            // delegate stays null.
            Logger.error("找不到渠道类：" + channelExpandSdkClassName);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger.error("找不到构造方法");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.error("非法访问");
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logger.error("实例化异常");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.error("调用目标异常");
            e.printStackTrace();
        }
    }

    @Override
    public boolean verifyIdCard(Activity activity, IVerifyIdCardCallback verifyIdCardCallback) {
        if (null == channelExpandSdk) {
            Logger.error("mChannelExpandSdk == null");
            return false;
        }
        channelExpandSdk.verifyIdCard(activity, verifyIdCardCallback);
        // True means only that the call reached the delegate, not that verification passed; the
        // outcome arrives through the callback.
        return true;
    }
}
