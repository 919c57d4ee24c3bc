/*
 * Schedules one-shot or repeating wall-clock alarms that fire a broadcast for a given action, and
 * remembers each alarm's PendingIntent by its integer type so cancelAlarm can cancel it later. The
 * type serves as both the request code and the "ALARM_TYPE" extra, so receivers can tell alarms
 * apart.
 */
package fenrolix.com.taxilibrary.presenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.TimeUtils;

public class TimerManager {
    private static final String TAG = "TimerManager";
    private static final long REPEATING_TIME = -1;
    /**
     * Keyed by type; holds only intents created here in the current process, and a later schedule
     * for the same type overwrites the entry.
     */
    private static SparseArray<PendingIntent> intents = new SparseArray<>();

    /**
     * 开启闹钟
     *
     * @param atTime:启动的毫秒数
     * @param action:接收广播的标志
     * @param type：唯一标识
     */
    public static void createDelaystartBroacast(final Context context, final long atTime, final String action, int type) {
        // 获取AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //创建广播的PendingIntent
        Intent intent = new Intent(action);
        intent.putExtra("ALARM_TYPE", type);
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent for this request code before
        // making a new one, so scheduling the same type and action again replaces the earlier
        // alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, type, intent, PendingIntent
                .FLAG_CANCEL_CURRENT);

        //启动1次
        am.set(AlarmManager.RTC_WAKEUP, atTime, pIntent);
        intents.put(type, pIntent);
        LogUtil.d(TAG, "createDelaystartBroacast: triggerAtTime=" + TimeUtils.getTime(atTime) + ", type=" + type);
    }

    /**
     * @param intervalMillis 重复间隔时间
     */
    public static void setRepeatingBroacast(final Context context, final long atTime, final String action, int type,
                                            long intervalMillis) {
        // 获取AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //创建广播的PendingIntent
        Intent intent = new Intent(action);
        intent.putExtra("ALARM_TYPE", type);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, type, intent, PendingIntent
                .FLAG_CANCEL_CURRENT);

        //重复启动
        am.setRepeating(AlarmManager.RTC_WAKEUP, atTime, intervalMillis, pIntent);
        intents.put(type, pIntent);
        LogUtil.d(TAG, "setRepeatingBroacast: triggerAtTime=" + TimeUtils.getTime(atTime) + ", intervalMillis=" + intervalMillis + ", type=" + type);
    }

    /**
     * 取消定时器
     */
    public static boolean cancelAlarm(final Context context, int type) {
        // 获取AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only alarms scheduled through this class are found; the entry stays in the map, so
        // cancelling the same type again also returns true.
        PendingIntent pIntent = intents.get(type);
        boolean isCanceled = false;
        if (pIntent != null) {
            am.cancel(pIntent);
            isCanceled = true;
        }
        return isCanceled;
    }
}
