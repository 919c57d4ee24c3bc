/*
 * Image download directory: the external storage root, then fenrolix/image, fixed when the class
 * loads.
 */
package fenrolix.com.taxilibrary.utils.common;

import android.os.Environment;

import java.io.File;

/**
 * 本地存储位置
 */
public class LocationConstants {
    public static final String DOWNLOAD_IMAGE_DIR = Environment.getExternalStorageDirectory() + File.separator + "fenrolix" + File.separator + "image";
}
