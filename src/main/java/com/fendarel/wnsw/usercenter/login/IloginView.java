/*
 * Lists what the phone login presenter reads from and shows on the login screen, including input
 * fields, loading state, errors and button visibility.
 */
package com.fendarel.wnsw.usercenter.login;

public interface IloginView {

    String getNumber();

    String getPhone();

    void showNoReceiverBtn();

    void showSuccess();

    void showFailedError(String msg);

    void setTestBtnEnable(boolean b);

    void showLoading();

    void hideLoading();

    void setPhone(String phone);

    void showLoginSuccess();

    void hideNoReceiverBtn();
}
