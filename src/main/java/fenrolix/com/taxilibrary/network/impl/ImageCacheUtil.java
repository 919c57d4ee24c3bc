/*
 * Stores images as files under a path built from op and imageName, and reads them back. cacheImage
 * parses a JSON string, Base64-decodes its "image" field into a bitmap and writes that bitmap to
 * the path from getFileName. getImageBitmap reads the same path, and setImage shows the result on
 * a view. On empty input each method only logs and returns null or false.
 */
package fenrolix.com.taxilibrary.network.impl;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import fenrolix.com.taxilibrary.utils.basic.Base64;
import fenrolix.com.taxilibrary.utils.basic.BitmapUtils;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.common.LocationConstants;

import java.io.File;

import org.json.JSONObject;

/**
 * 图片缓存工具类
 *
 */

public class ImageCacheUtil {

	private static final String TAG = "ImageCacheUtil";

	/**
	 * Appended to every cache file name, so that cacheImage and getImageBitmap build the same
	 * path.
	 */
	public static final String SUFFIX = ".fenrolix";

	/**
	 * Returns null if either argument is empty or no file exists at the path, so cacheImage must
	 * first have stored this op and imageName.
	 */
	public static Bitmap getImageBitmap(final String op, final String imageName) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(op) || TextUtils.isEmpty(imageName)) {
			LogUtil.e(TAG, "op or imageName is null");
			return bitmap;
		}
		File imageFile = new File(getFileName(op, imageName));
		if (imageFile.exists()) {
			bitmap = BitmapUtils.decodeSDCardFile(imageFile);
		}
		return bitmap;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static boolean setImage(final String op, final String imageName, View iv) {
		Bitmap bitmap = getImageBitmap(op, imageName);
		if (bitmap == null) {
			LogUtil.e(TAG, "bitmap is null");
			return false;
		}
		if (iv == null) {
			LogUtil.e(TAG, "iv is null");
			return false;
		}

		// An ImageView takes the bitmap directly. Any other view gets it as a background drawable,
		// which needs API 16, so on older devices nothing is set and false is returned.
		if (iv instanceof ImageView) {
			((ImageView)iv).setImageBitmap(bitmap);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv.setBackground(MyUtil.bitmapToDrawable(bitmap));
		}
		// True when the bitmap has been applied.
		return iv instanceof ImageView || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	public static Bitmap cacheImage(String op, String imageName, String imageData) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(op) || TextUtils.isEmpty(imageName) || TextUtils.isEmpty(imageData)) {
			LogUtil.e(TAG, "op or imageName or imagData is null");
			return bitmap;
		}

		try {
			JSONObject jsonObject = new JSONObject(imageData);
			String image = jsonObject.optString("image");
			// 2,解码
			// 3,将Base64字符串转成字节数组
			byte[] headByte = Base64.decode(image);
			// 4,将字节数组转成bitmap图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Passing options lets decoding fill in outMimeType, which is then handed to the save
			// step.
			bitmap = BitmapFactory.decodeByteArray(headByte, 0,
					headByte.length, options);
			// 5,保存图片到本地缓存
			BitmapUtils.saveBitmapFile(bitmap, new File(getFileName(op, imageName)), options.outMimeType);
		} catch (Exception e) {
			// If parsing or decoding fails, bitmap stays null. If only the save step fails, the
			// decoded bitmap is still returned.
			e.printStackTrace();
		}

		return bitmap;
	}
	/**
	 * The cache path is the download directory plus op as a subfolder plus imageName plus SUFFIX.
	 * For op "a" and imageName "b", that is DOWNLOAD_IMAGE_DIR + "a" + separator + "b.fenrolix".
	 */
	private static String getFileName(String op, String imageName) {
		return LocationConstants.DOWNLOAD_IMAGE_DIR + op + File.separator + imageName + SUFFIX;
	}

}
