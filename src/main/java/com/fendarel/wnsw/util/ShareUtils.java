/*
 * Captures the activity's window by drawing its decor view into a bitmap. It saves the bitmap as a
 * PNG in the app's external pictures directory, then opens ShareActivity with the file's absolute
 * path. If writing fails, it shows a toast and stops before starting ShareActivity.
 */
package com.fendarel.wnsw.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.share.ShareActivity;
import com.fendarel.wnsw.util.share.ShareFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 分享当前界面：截屏存为图片，再打开分享界面
 */
public class ShareUtils {

    public static void toShare(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Each size is raised to at least 1, because createBitmap rejects zero; a view not yet
        // laid out gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The timestamp gives each capture its own file.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show(activity.getResources().getString(R.string.share_fail));
            return;
        } finally {
            // Recycled on both paths once compression is done, since only the file is passed on.
            bitmap.recycle();
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(ShareFragment.FILE_ABSOLUTE_PATH, file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
