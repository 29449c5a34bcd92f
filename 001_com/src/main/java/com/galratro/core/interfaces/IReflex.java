/*
 * Three entry points, each given a Context to start its own UI from. The main screen takes a
 * UserInfo, payment takes the union user, the order and a pay URL, and exit takes nothing more.
 */
package com.galratro.core.interfaces;

import android.content.Context;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;

/**
 * The screens of the union SDK, which UnionSDK loads by name.
 */
public interface IReflex {
    void invokeMain(Context context, UserInfo userInfo);

    void invokePay(Context context, UnionUserInfo userInfo, PayInfo payInfo, String payUrl);

    void invokeExit(Context context);
}
