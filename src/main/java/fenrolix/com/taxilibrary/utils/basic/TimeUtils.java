/*
 * Date and time helpers built on shared SimpleDateFormat patterns: millisecond values are
 * formatted into strings, and "yyyy-MM-dd HH:mm:ss" strings are parsed back into milliseconds,
 * Calendar fields, day counts and durations. Network time comes from the Date header of an HTTP
 * response, with local time as the fallback. It can reach callers in two ways. getCurrentTime
 * stores the network-minus-local offset in the static times. An instance's NetworkTime delivers
 * the value through a Handler to a Callback and caches it in currentTime for later calls.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类：时间转换
 */
public class TimeUtils {
    /**
     * Set by NetworkTime and read by messageHandler when the fetched time arrives.
     */
    Callback myCallBack;
    public static Map<String, Long> map;
    // 网络时间与本地时间的差值
    public static long times = 0;
    /**
     * Static cache of the first network time fetched by NetworkTime; 0 means nothing has been
     * fetched yet, and later calls reuse the cached value unchanged.
     */
    private static long currentTime = 0;
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_HOUR = new SimpleDateFormat("HH", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MEDIUM = new SimpleDateFormat("MMM dd, yyy HH:mm:ss a", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_SERVER = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    public static final SimpleDateFormat DEFAULT_DATE_HOUR_M_S = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat DEFAULT_DATE_DAY_OF_MONTH_OF_YEAR = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_DATE_DAY_OF_MONTH = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DAY_OF_MONTH_OF_YEAR_DOTE = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    public static final SimpleDateFormat MINUTE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    public static String getDay(long timeInMillis) {
        return getTime(timeInMillis, DATE_FORMAT_DATE);
    }

    public static String getDayOfMonth(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_DAY_OF_MONTH_OF_YEAR);
    }

    public static int getHour(long timeInMillis) {
        // "HH" always yields two digits, so "09" parses to 9.
        return Integer.parseInt(getTime(timeInMillis, DATE_FORMAT_HOUR));
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis() ;
    }

    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    /**
     * 获取网络时间，失败时返回本地时间
     */
    public static long getNetworkTime() {

        // -1 marks "no time obtained yet" and drives the fallbacks below.
        long ld = -1;
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection uc = url.openConnection();
            if (uc != null) {
                uc.connect();
                // getDate reads the response's Date header as epoch milliseconds.
                ld = uc.getDate();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A second host is tried only when the first attempt left ld at -1.
        if (ld == -1) {
            try {
                URL url = new URL("14.17.32.211");
                URLConnection uc = url.openConnection();
                uc.connect();
                ld = uc.getDate();
            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            }
        }

        // If both attempts failed, local device time is returned, so callers cannot tell network
        // time from local time.
        if (ld == -1) {
            ld = System.currentTimeMillis();
        }

        return ld;
    }

    /**
     * 判断时间大小
     *
     * @return 前面的不晚于后面的返回true，否则返回false
     */
    public static boolean dateCompare(String s1, String s2) {
        // Left at 0 when either string fails to parse, which makes the method return true.
        int differ = 0;
        boolean flag = true;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);// 24小时制

            Date d1 = sdf.parse(s1);
            Date d2 = sdf.parse(s2);
            // The result is negative, zero or positive as d1 is earlier than, equal to or later
            // than d2; only a positive value yields false.
            differ = d1.compareTo(d2);

        } catch (Exception e) {
        }
        if (differ > 0) {
            flag = false;
        }
        return flag;
    }

    /**
     * 计算时间差
     *
     * @return 返回两个时间之间的天数
     */
    public static long compareTo(String s1, String s2) {
        long differ = 0;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);// 24小时制
            Date d1 = sdf.parse(s1);
            Date d2 = sdf.parse(s2);
            // Whole days, truncated and unsigned: times 36 hours apart in either order give 1. An
            // unparseable input gives 0.
            differ = (int) Math.abs((d1.getTime() - d2.getTime())
                    / (24 * 3600 * 1000));
        } catch (Exception e) {
        }
        return differ;
    }


    /**
     * 将时间换成时间撮
     *
     * @param time 必须要是yyyy-MM-dd HH:mm:ss格式
     */
    public static long getTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern uses the default locale.
        return date.getTime();
    }

    public static long getTime(String time, SimpleDateFormat simpleDateFormat) {
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss格式的时间
     * @return 1月2日
     */
    public static String getDayOfMonth(String time) {
        long milliseconds = getTime(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        // Calendar months start at 0, hence the +1; month index 2, day 7 gives "03月07".
        return lengthIsOne(c.get(Calendar.MONTH) + 1 + "")
                + "月" + lengthIsOne(c.get(Calendar.DAY_OF_MONTH) + "");
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss格式的时间
     * @return 11:12
     */
    public static String getHourOfDay(String time) {
        long milliseconds = getTime(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        c.get(Calendar.DAY_OF_MONTH);
        // Uses the 24-hour field, so 9:05 p.m. gives "21:05".
        return lengthIsOne(c.get(Calendar.HOUR_OF_DAY) + "")
                + ":" + lengthIsOne(c.get(Calendar.MINUTE) + "");
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss格式的时间
     * @return 11:12:13
     */
    public static String getMinuteHourOfDay(String time) {
        long milliseconds = getTime(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        c.get(Calendar.DAY_OF_MONTH);
        return lengthIsOne(c.get(Calendar.HOUR_OF_DAY) + "")
                + ":" + lengthIsOne(c.get(Calendar.MINUTE) + "")
                + ":" + lengthIsOne(c.get(Calendar.SECOND) + "");
    }

    /**
     * 计算时间差
     */
    public static String getTotalTime(String startTime, String endTime) {
        long startMillis = getTime(startTime);
        long endMillis = getTime(endTime);
        // This is negative when endTime is before startTime.
        long totalMillis = endMillis - startMillis;
        return formatDuring(totalMillis);
    }

    public static String formatDuring(long mss) {
        // The modulo drops whole days, so only the hours and minutes within a day remain. For
        // 5,400,000 ms, hours = 5,400,000 / 3,600,000 = 1 and minutes = (5,400,000 % 3,600,000) /
        // 60,000 = 30, giving "1小时30分".
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return hours + "小时"
                + minutes + "分";
    }

    public static String lengthIsOne(String c) {
        // Pads only single-character strings: "5" becomes "05", while "12" and "" are returned
        // unchanged.
        return c.length() == 1 ? ("0" + c) : c;
    }

    /**
     * 将时间转成Calendar,通过使用Calendar可以得到一个具体的时间点
     *
     * @param time yyyy-MM-dd HH:mm:ss格式的时间
     */
    public static Calendar getCalendarTime(String time) {
        long milliseconds = getTime(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        return c;
    }


    /**
     * 在后台线程中计算网络时间与本地时间的差值
     */
    public static void getCurrentTime() {
        // Every call starts a new thread; its looper quits once the offset is computed, so the
        // thread ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
               // Positive when the network clock is ahead of the device; adding times to local
               // time gives the network estimate.
               times = getNetworkTime() - System.currentTimeMillis() ;
                // The logged network time comes from a second request, so it may differ from the
                // value used for times.
                LogUtil.e("getcurrenttimes", times + "  ---- timeUtils" + System.currentTimeMillis() +
                        ",netWorkTime:" + getNetworkTime());
                // quit runs before loop, so loop returns at once and the thread finishes.
                Looper.myLooper().quit();
                Looper.loop(); // 进入loop中的循环，查看消息队列
            }
        }).start();
    }

    public static String getHourMin(String src) {
        String format = null;
        try {
            // Reformats a full date-time string to "HH:mm:ss"; on a parse failure it returns null.
            format = DEFAULT_DATE_HOUR_M_S.format(DEFAULT_DATE_FORMAT.parse(src));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }


    /**
     * 按给定格式解析日期后再用同一格式输出
     */
    public static String getDayOfMonthOfYear(String day, SimpleDateFormat simpleDate) {
        String str = "";
        try {
            // Parses and re-formats with the same pattern, so the output is normalized, for
            // example with zero-padded fields. An empty string is returned on failure.
            Date date = simpleDate.parse(day);
            str = simpleDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 将时间换成 星期
     *
     * @param day 日期格式必须是yyyy-MM-dd格式
     * @return 星期数
     */
    public static String getWeek(String day) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // A null day, like an unparseable one, makes the method return null.
        if (day != null) {
            try {
                date = simple.parse(day);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.e("TimeUtils", "日期格式转化有误");
            }
        }

        // In the Chinese locale "EEEE" gives names such as "星期一". substring(2) keeps the last
        // character and "周" is prefixed, giving "周一".
        return date != null ? "周" + new SimpleDateFormat("EEEE", Locale.CHINA).format(date).substring(2) : null;
    }

    /**
     * @param date 得到的日期数
     */
    public static String getWeek(final Date date) {
        return date != null ? "周" + new SimpleDateFormat("EEEE", Locale.CHINA).format(date).substring(2) : null;
    }


    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();

    }


    /**
     * 根据序号获取星期
     *
     * @param week 0为周日，6为周六
     */
    public static String getDayOfWeek(int week) {
        String day = "";
        // Only values 0 through 6 map to a name; any other value returns "".
        switch (week) {
            case 0:
                day = "周日";
                break;
            case 1:
                day = "周一";
                break;
            case 2:
                day = "周二";
                break;
            case 3:
                day = "周三";
                break;
            case 4:
                day = "周四";
                break;
            case 5:
                day = "周五";
                break;
            case 6:
                day = "周六";
                break;
            default:
                break;
        }
        return day;
    }


    /**
     * Created with the no-arg constructor, so it binds to the Looper of the thread that constructs
     * the TimeUtils instance, and callbacks run on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_TIME:

                    // Filling the static cache here lets later NetworkTime calls on any instance
                    // answer without a new request.
                    currentTime = (Long) msg.obj;
                    LogUtil.d("TimeUtils", " mycallback " + myCallBack);
                    if (myCallBack != null) {
                        myCallBack.getCurrentNetworkTime(currentTime);
                    }
                    break;
            }
        }
    };

    /**
     * Message code used both by the sending thread and by the handler's switch.
     */
    private static final int NETWORK_TIME = 42;

    public void NetworkTime(Callback callback) {
        this.myCallBack = callback;
        // With a cached value the callback runs synchronously on the caller's thread, with no new
        // fetch.
        if (currentTime > 0) {
            if (myCallBack != null) {
                myCallBack.getCurrentNetworkTime(currentTime);
            }
        } else {
            // Otherwise the fetch runs off the calling thread, and the result is handed back
            // through messageHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message obtain = Message.obtain();
                    obtain.obj = getNetworkTime();
                    obtain.what = NETWORK_TIME;
                    // This log line makes another network request, separate from the one sent in
                    // the message.
                    LogUtil.d("TimeUtils", "TIME UTILS    " + getNetworkTime());
                    // Delivered on messageHandler's thread, which stores the value and calls
                    // myCallBack.
                    messageHandler.sendMessage(obtain);
                    Looper.myLooper().quit();
                    Looper.loop(); // 进入loop中的循环，查看消息队列
                }
            }).start();
        }

    }

    /**
     * Receives network time in epoch milliseconds, or local time when every network attempt
     * failed.
     */
    public interface Callback {
        void getCurrentNetworkTime(long netTime);
    }


}
