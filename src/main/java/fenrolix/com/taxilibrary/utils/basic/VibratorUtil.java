package fenrolix.com.taxilibrary.utils.basic;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动类
 */
public class VibratorUtil {

    private static Vibrator vib;  //添加震动

    /**
     * The service from the first context passed in is cached and reused on every later call.
     */
    public static void getVibrator(Context mContext) {
        if (vib == null) {
            vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 震动milliseconds毫秒
     */
    public static void Vibrate(Context mContext, long milliseconds) {
        getVibrator(mContext);
        vib.vibrate(milliseconds);
    }

    /**
     * 根据pattern震动
     *
     * @param pattern pattern必须为数组;
     *                例如:pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
     * @param isRepeat isRepeat如果为true, 则意思为重复震动(在上面例子中重复:停止 开启 停止 开启 ... ..)
     */
    public static void Vibrate(Context mContext, long[] pattern, boolean isRepeat) {
        getVibrator(mContext);
        // A repeat index of 0 replays the whole pattern until cancel() is called. -1 plays it
        // once.
        vib.vibrate(pattern, isRepeat ? 0 : -1);
    }

    //停止震动
    public static void cancel() {
        if (vib != null) {
            vib.cancel();
        }
    }

}
