/*
 * Keeps one process-wide registry with one listener slot per SDK operation: init, exit,
 * certification, login, logout, pay, identity and token. Other code stores a listener with a
 * setter and later fetches it with the matching getter to report a result. A slot stays null until
 * its setter runs, and each later set replaces the earlier listener rather than adding a second
 * one. The login, identity and token setters take typed UnionCallBack parameters, but every
 * UnionCallBack getter returns the raw type, so the result type is not checked when the listener
 * is fetched.
 */
package com.galratro.core.common;

import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.UnionToken;
import com.galratro.core.interfaces.CertificationCallback;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;

public class CommonCallbacks {
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static CommonCallbacks instance=null;

    private UnionCallBack mInitCallBack;
    private ExitCallBack mExitCallBack;
    private CertificationCallback mCertificationCallback;
    private UnionCallBack mLoginCallBack;
    private UnionCallBack mLogoutCallBack;
    private UnionCallBack mPayCallBack;
    private UnionCallBack mIdentityCallBack;
    private UnionCallBack mTokenCallBack;

    /**
     * Checks for null once without locking, then again inside the class lock, so only one thread
     * constructs the instance even when two make the first call together.
     */
    public static CommonCallbacks getInstance(){
        if(null==instance){
            synchronized (CommonCallbacks.class){
                if(null==instance)
                    instance = new CommonCallbacks();
            }
        }
        return instance;
    }

    public void setCertificationCallback(CertificationCallback certificationCallback) {
        this.mCertificationCallback = certificationCallback;
    }

    public void setLogoutCallBack(UnionCallBack logoutCallBack) {
        this.mLogoutCallBack = logoutCallBack;
    }

    public void setInitCallBack(UnionCallBack initCallBack) {
        this.mInitCallBack = initCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.mExitCallBack = exitCallBack;
    }

    public void setPayCallBack(UnionCallBack payCallBack) {
        this.mPayCallBack = payCallBack;
    }

    /**
     * The AuthorizeResult type parameter is enforced only here, at registration, because the field
     * and getLoginCallBack use the raw type.
     */
    public void setLoginCallback(UnionCallBack<AuthorizeResult> loginCallBack){
        this.mLoginCallBack = loginCallBack;
    }

    public void setIdentityCallBack(UnionCallBack<IdentityResult> identityCallBack){
        this.mIdentityCallBack = identityCallBack;
    }

    public void setTokenCallBack(UnionCallBack<UnionToken> tokenCallBack) {
        this.mTokenCallBack = tokenCallBack;
    }

    public CertificationCallback getCertificationCallback() {
        return mCertificationCallback;
    }

    public ExitCallBack getExitCallBack() {
        return mExitCallBack;
    }

    public UnionCallBack getIdentityCallBack() {
        return mIdentityCallBack;
    }

    public UnionCallBack getInitCallBack() {
        return mInitCallBack;
    }

    public UnionCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    public UnionCallBack getLogoutCallBack() {
        return mLogoutCallBack;
    }

    public UnionCallBack getPayCallBack() {
        return mPayCallBack;
    }

    public UnionCallBack getTokenCallBack() {
        return mTokenCallBack;
    }
}
