/*
 * Reports a secondary ID-card check: the verified info on success, error text on failure.
 */
package com.dorvolin.release.callback;

import com.dorvolin.release.bean.VerifyIdCardInfo;

/**
 * 用于二次认证
 */
public interface IVerifyIdCardCallback {

    void onSuccess(VerifyIdCardInfo verifyIdCardInfo);

    void onFail(String errMsg);

}
