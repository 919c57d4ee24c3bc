/*
 * Stand-in for the QQ SDK's Tencent entry point (QQ sign-in and sharing are a service, not
 * rebuilt). It signs nobody in: login answers onCancel unless a test's own call to
 * setSignedInAccount has given the QQ identity it answers with (openid, nickname, gender,
 * figureurl). A share is answered at once: done when the picture to share exists, an error when
 * it does not; so no answer comes back through an activity result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

import org.json.JSONObject;

import java.io.File;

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

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String path = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        if (path != null && new File(path).isFile()) {
            listener.onComplete(params);
        } else {
            listener.onError(new UiError(-1, "图片不存在", String.valueOf(path)));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false here, since this stub answers every request at once, whereas the SDK hands
        // a matching activity result to the listener.
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Nothing is kept signed in here, so there is nothing to end. */
    public void logout(Context context) {
    }
}
