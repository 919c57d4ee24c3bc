/*
 * Static helpers to scale a bitmap, decode one from a file and write one to a file.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、读取与保存
 */
public class BitmapUtils {

    public static Bitmap zoomImage(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Returns a new filtered bitmap scaled by the same factor on both axes; for example,
        // 200x100 at 0.5 becomes 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSDCardFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static boolean saveBitmapFile(Bitmap bitmap, File file, String mimeType) {
        // Only the exact type image/png selects PNG; anything else, null included, is written as
        // JPEG at quality 100.
        Bitmap.CompressFormat format = "image/png".equals(mimeType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Creates any missing parent directories, so the file must have a parent path. A write
        // failure returns false rather than throwing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
