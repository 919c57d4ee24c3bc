/*
 * Implements the login model by passing each request to the shared HttpService singleton, along
 * with the caller's callback. It keeps no state of its own, and all results arrive only through
 * that callback.
 */
package com.fendarel.wnsw.usercenter.login;

import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;

public class LoginModel implements ILoginModel {

    private HttpService mService;

    public LoginModel(){
        // The singleton is fetched once here, so every call from this model goes through the same
        // service instance.
        mService = HttpService.getInstance();
    }


    @Override
    public void getMessageCode(String phone,NetworkCallback callBack) {
        mService.loginMessageCode(phone,callBack);
    }

    @Override
    public void getVoiceCode(String phone, NetworkCallback callBack) {
        mService.loginVoiceCode(phone,callBack);
    }

    @Override
    public void login(String phone, String code, NetworkCallback callBack) {
        mService.loginWithMessage(phone,code,callBack);
    }
}
