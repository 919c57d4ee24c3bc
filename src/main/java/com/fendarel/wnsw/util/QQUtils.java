/*
 * Opens a QQ chat with the given number through an mqqwpa URI. When no app handles that scheme,
 * ActivityNotFoundException is caught and the check_qq toast is shown.
 */
package com.fendarel.wnsw.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendarel.wnsw.R;

import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 打开QQ与客服号聊天；未安装QQ时提示
 */
public class QQUtils {

    public static void jumpQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context.getString(R.string.check_qq));
        }
    }
}
