/*
 * Stand-in for the QQ SDK's IUiListener (the QQ SDK is a sign-in and share service, not rebuilt):
 * the answer of a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
