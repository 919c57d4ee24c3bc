/*
 * Writes a byte array as a new .jpg file inside a directory, creating the directory first if
 * needed, and reports success as a boolean.
 */
package fenrolix.com.taxilibrary.utils;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImgSD {
    /**
     * 保存文件到文件夹
     */
    public static boolean saveFileTOSD(String filePathAndName, byte[] fileContent) {
        BufferedOutputStream bos = null;
        try {
            File dir = new File(filePathAndName);
            if (!dir.exists()) {
                dir.mkdirs();
                Log.e("TAH", "文件不存在");
            }
            // The argument is used as a directory, not a file path; the file name is the current
            // time in milliseconds plus ".jpg".
            bos = new BufferedOutputStream(new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg")));

            bos.write(fileContent);
            bos.flush();
            Log.e("TAH", "文件成功");
            return true;
        } catch (FileNotFoundException e) {
            Log.e("TAH", "文件不存在2");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("TAH", "IO异常");
            e.printStackTrace();
        } finally {
            // Closing in finally runs on both success and failure; a close error is only printed
            // and does not change the returned value.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
