/*
 * Receives callbacks from the WeChat open SDK, turns each response code into a broadcast that
 * stays inside this app, then closes itself. onCreate and onNewIntent both pass the launching
 * intent to the API object, which then calls onReq or onResp. Both of those paths end in finish.
 */
package com.fendarel.wnsw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调界面：把分享结果以广播Action_WX_OK / Action_WX_CANCEL / Action_WX_DENIED告知等待的界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false for an intent it does not recognise, and then no callback
        // comes, so the activity finishes at once rather than staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String action;
        // Only ERR_OK and ERR_USER_CANCEL get their own action; every other code, such as an auth
        // denial or a send failure, falls through to Action_WX_DENIED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                action = "Action_WX_OK";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                action = "Action_WX_CANCEL";
                break;
            default:
                action = "Action_WX_DENIED";
                break;
        }
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
        finish();
    }
}
