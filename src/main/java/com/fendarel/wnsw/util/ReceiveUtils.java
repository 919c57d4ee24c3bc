/*
 * Reports whether any installed broadcast receiver can handle a given intent by querying the
 * package manager.
 */
package com.fendarel.wnsw.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiveUtils {

    public static boolean isRegister(Context context, Intent intent) {
        boolean isRegister = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);
        // A null or an empty result both count as no matching receiver.
        if (null != resolveInfos && !resolveInfos.isEmpty()) {
            isRegister = true;
        }
        return isRegister;
    }
}
