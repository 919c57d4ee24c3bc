/*
 * Declares the three network calls for phone login: requesting a text code, requesting a voice
 * code, and logging in with that code.
 */
package com.fendarel.wnsw.usercenter.login;

import fenrolix.com.taxilibrary.network.biz.NetworkCallback;

public interface ILoginModel {

    void getMessageCode(String phone,NetworkCallback callBack);

    void getVoiceCode(String phone, NetworkCallback callBack);

    void login(String phone,String code,NetworkCallback callBack);
}
