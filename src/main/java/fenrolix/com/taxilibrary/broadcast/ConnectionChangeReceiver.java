/*
 * Broadcast receiver that, for any intent it receives, checks connectivity through MyUtil and
 * shows the shared network-error toast when the device is offline.
 */
package fenrolix.com.taxilibrary.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.utils.common.CommonString;

/**
 * 网络断开时提示
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // MyUtil and ToastUtils must be initialised before the first broadcast arrives.
        if (!MyUtil.isNetworkConnected()) {
            ToastUtils.show(CommonString.ERROR_NETWORK);
        }
    }
}
