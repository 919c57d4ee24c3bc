/*
 * Stand-in for the QQ SDK's Tencent entry point (QQ sign-in is a sign-in service, not rebuilt).
 * It signs nobody in: login answers onCancel unless a test's own call to setSignedInAccount has
 * given the QQ identity it answers with (openid, nickname, gender, figureurl).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject signedInAccount;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** For tests only: the QQ account that the next logins answer with; null signs nobody in. */
    public static void setSignedInAccount(JSONObject account) {
        signedInAccount = account;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (signedInAccount == null) {
            listener.onCancel();
        } else {
            listener.onComplete(signedInAccount);
        }
        return 0;
    }

    /** Nothing is kept signed in here, so there is nothing to end. */
    public void logout(Context context) {
    }
}
