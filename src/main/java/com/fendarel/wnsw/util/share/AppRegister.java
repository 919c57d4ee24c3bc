/*
 * On any broadcast it receives, it creates a WeChat API handle and registers the app ID with it,
 * so the WeChat SDK knows this app.
 */
package com.fendarel.wnsw.util.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);

        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
