/*
 * Encodes a bitmap as PNG bytes through an in-memory stream. Recycling happens only after
 * compression, so the returned array does not depend on the bitmap staying valid.
 */
package com.fendarel.wnsw.util.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的图片工具
 */
public class Util {

    /**
     * 图片转为PNG字节（微信缩略图），needRecycle时随后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
