/*
 * Presenter contract with a single registration trigger, doRegister.
 */
package com.fendarel.wnsw.usercenter.register;

public interface IRegisterPresenter {

    void doRegister();
}
