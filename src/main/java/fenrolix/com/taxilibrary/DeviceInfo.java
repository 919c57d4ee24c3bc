/*
 * Keeps app, device and signed-in user values in static fields that any caller can read directly.
 * initContext stores the Application and builds the single instance, whose constructor fills the
 * fields from package info, the screen and values saved through PreferencesUtils. It then sets the
 * platform from the current language. Most setters write both the static field and the matching
 * preference, so the value is back after a restart. Most getters read the preference rather than
 * the field. initContext must run first, because the constructor and the device lookups all go
 * through mContext.
 */
package fenrolix.com.taxilibrary;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PackageUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.common.PreferencesConstans;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * Device information.
 */
public class DeviceInfo {
    /**
     * Sex codes kept as strings; setSex does not check that a value is one of these.
     */
    public static final String SEX_FEMALE = "2";
    public static final String SEX_MALE = "1";
    private static final String TAG = "DeviceInfo";
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 0;
    /**
     * Every field is static and shared by the whole process; writing through mSystemInfo, as the
     * setters do, reaches these same fields, because the instance reference takes no part in a
     * static access.
     */
    public static String birth;
    public static String channel;
    public static String city;
    public static String cityCode;
    public static String country;
    public static String deviceId;
    public static String display;
    public static String email;
    public static int height;
    public static String imei;
    public static String imsi;
    public static String ip;
    public static boolean isLogin;
    public static boolean isVerifyLogin;
    public static Application mContext;
    /**
     * Created on the first getInstance call and reused after that.
     */
    static DeviceInfo mSystemInfo;
    public static Integer network;
    public static String offLineMap;
    public static Integer operators;
    public static String os;
    public static String packageNmae;
    public static int platform;
    public static String province;
    public static String sex;
    public static String sign;
    public static String token;
    public static int type;
    public static String uid;
    public static String userType;
    public static Integer vcode;
    public static String vname;
    public static int width;
    public static String phone = "";
    public static String nickName = "";
    public static String imgLink = "";
    /**
     * -1 matches the default of getDataNodeId when no node id has been saved.
     */
    public static int dataNodeId = -1;
    public static long networkTime = -1;

    /**
     * Reads the saved value on each call, so it can differ from the userType field until
     * setUserType has run.
     */
    public static String getUserType() {
        return PreferencesUtils.getString("userType", "");
    }

    public static void setUserType(String userType) {
        mSystemInfo.userType = userType;
        PreferencesUtils.putString("userType", userType);
    }

    static {
        // 0 is the same value as TYPE_PHONE.
        type = 0;
    }

    /**
     * Private so that getInstance is the only way to build the object; initSystemInfo reads
     * mContext, so it must already be set.
     */
    private DeviceInfo() {
        initSystemInfo();
    }

    /**
     * mContext is assigned before getInstance because the constructor needs it. initPlatform comes
     * last, so the language-based platform replaces the saved value that initSystemInfo loaded.
     */
    public static void initContext(Application context) {
        mContext = context;
        getInstance();
        initPlatform();
    }

    /**
     * Uses the first configured locale on Android N and later, and the single configuration locale
     * before that. A language of "zh" (for example zh_CN) gives platform 0; any other, such as
     * "en" from en_US, gives 1.
     */
    private static void initPlatform() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale =  mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale =  mContext.getResources().getConfiguration().locale;
        }
        String lang = locale.getLanguage();
        Log.e("语言版本------", lang);
        if (lang.equals("zh")) {
            setPlatform(0);
        } else {
            setPlatform(1);
        }
    }

    public static DeviceInfo getInstance() {
        if (mSystemInfo == null) {
            mSystemInfo = new DeviceInfo();
        }
        return mSystemInfo;
    }

    /**
     * Gives a new random UUID on each call; it is not saved, so the id changes on every start.
     */
    public void initDeviceId() {
        deviceId = getDeviceID();
    }

    @SuppressLint("NewApi")
    private void initSystemInfo() {
        channel = getChannel();
        vcode = PackageUtil.getVersionCode(mContext);
        vname = PackageUtil.getVersionName(mContext);
        packageNmae = mContext.getPackageName();
        LogUtil.e(TAG, "version name :" + vname);
        os = Build.VERSION.RELEASE;
        display = getDisplay();
        province = "";
        city = "";
        if (imei == null || imei.equals("")) {
            imei = "1234567890";
        }
        if (imsi == null || imsi.equals("")) {
            imsi = "1234567890";
        }
        uid = getUid();
        phone = getPhoneNumber();
        email = getEmail();
        type = getType();
        imgLink = getImgLink();
        sex = getSex();
        nickName = getNickName();
        birth = getBirth();
        getToken();
        isLogin = isLogin();
        offLineMap = offLineMap();
        deviceId = getDeviceID();
        checkSign();
        new Thread() {
            public void run() {
                super.run();
                Looper.prepare();
            }
        }.start();
        dataNodeId = getDataNodeId();
        platform = getPlatform();
    }

    private void checkSign() {
    }

    /**
     * Returns the CHANNEL meta-data value, or "DEFAULT" when the app info can't be found, reading
     * the meta-data throws (for instance when there is none), or the value is empty.
     */
    private String getChannel() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return "DEFAULT";
        }
        String msg = "";
        try {
            msg = appInfo.metaData.getString("CHANNEL");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "DEFAULT";
        }
        return msg;
    }


    public static int getPlatform() {
        return PreferencesUtils.getInt("PLATFORM");
    }

    /**
     * Sets the field and saves it, so getPlatform returns the same value after a restart.
     */
    public static void setPlatform(int platform) {
        mSystemInfo.platform = platform;
        PreferencesUtils.putInt("PLATFORM", platform);
    }


    private String getPhoneNumber() {
        return PreferencesUtils.getString(PreferencesConstans.UserPreferencea.PHONE, "");
    }

    private String getEmail() {
        return PreferencesUtils.getString("email", "");
    }

    private String getUid() {
        return PreferencesUtils.getString("session_id", "");
    }

    public static String getSex() {
        return PreferencesUtils.getString("SEX", "");
    }

    public static void setSex(String sex) {
        mSystemInfo.sex = sex;
        PreferencesUtils.putString("SEX", sex);
    }

    public static String getNickName() {
        return PreferencesUtils.getString(PreferencesConstans.UserPreferencea.NICKNAME, "");
    }

    public static void setNickName(String nickName) {
        mSystemInfo.nickName = nickName;
        PreferencesUtils.putString(PreferencesConstans.UserPreferencea.NICKNAME, nickName);
    }

    public static String getBirth() {
        return PreferencesUtils.getString("BIRTH", "");
    }

    public static void setBirth(String birth) {
        mSystemInfo.birth = birth;
        PreferencesUtils.putString("BIRTH", birth);
    }

    public static String getImgLink() {
        return PreferencesUtils.getString(PreferencesConstans.UserPreferencea.IMGLING, "");
    }

    public static void setImgLink(String imgLink) {
        mSystemInfo.imgLink = imgLink;
        PreferencesUtils.putString(PreferencesConstans.UserPreferencea.IMGLING, imgLink);
    }

    /**
     * Defaults to 0 (TYPE_PHONE) when nothing has been saved.
     */
    public static int getType() {
        return PreferencesUtils.getInt("TYPE_USER", 0);
    }

    public static void setType(int type) {
        mSystemInfo.type = type;
        PreferencesUtils.putInt("TYPE_USER", type);
    }

    private boolean isLogin() {
        return PreferencesUtils.getBoolean("user_islogin");
    }

    /**
     * A null or empty email is ignored, so this method can't clear the saved email; setCountry,
     * setPhoneNumber and setUid behave the same way.
     */
    public void setEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            mSystemInfo.email = email;
            PreferencesUtils.putString("email", email);
        }
    }

    /**
     * Sets both login flags together. On logout the "SYSTEM_LOGOUT" notice goes out first and the
     * token is emptied after that.
     */
    public void setIsLogin(boolean isLogin) {
        mSystemInfo.isLogin = isLogin;
        mSystemInfo.isVerifyLogin = isLogin;
        PreferencesUtils.putBoolean("user_islogin", isLogin);
        if (!isLogin) {
            Notify.getInstance().notifyChange("SYSTEM_LOGOUT");
            mSystemInfo.getInstance().setToken("");
        }
    }

    public static String getCountry() {
        return PreferencesUtils.getString("COUNTRY");
    }

    public static void setCountry(String country) {
        if (!TextUtils.isEmpty(country)) {
            mSystemInfo.country = country;
            PreferencesUtils.putString("COUNTRY", country);
        }
    }

    private String offLineMap() {
        return PreferencesUtils.getString("user_offlinemap");
    }

    public void setOffLineMap(String offlinemap) {
        mSystemInfo.offLineMap = offlinemap;
        PreferencesUtils.putString("user_offlinemap", offlinemap);
    }

    public void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phone = phoneNumber;
            PreferencesUtils.putString(PreferencesConstans.UserPreferencea.PHONE, phone);
        }
    }

    public void setUid(String id) {
        if (!TextUtils.isEmpty(id)) {
            uid = id;
            PreferencesUtils.putString("session_id", id);
        }
    }

    /**
     * Stores the saved token in the field as well as returning it; empty when none is saved.
     */
    private String getToken() {
        mSystemInfo.token = PreferencesUtils.getString("userpreferencea_token", "");
        return mSystemInfo.token;
    }

    /**
     * Only null is ignored; an empty string is accepted, which is how logout clears the token.
     */
    public void setToken(String token) {
        if (token != null) {
            mSystemInfo.token = token;
            PreferencesUtils.putString("userpreferencea_token", token);
        }
    }

    public int getDataNodeId() {
        return PreferencesUtils.getInt("userpreferencea_datanodeid", -1);
    }

    public void setDataNodeId(int datanodeId) {
        mSystemInfo.dataNodeId = datanodeId;
        PreferencesUtils.putInt("userpreferencea_datanodeid", datanodeId);
    }

    /**
     * The bus passenger token and company id are saved to preferences and copied into the
     * BUS_PASSENGER static fields; the getters read the preferences.
     */
    public String getBusPassengerToken() {
        return PreferencesUtils.getString("bus_passenger_token", "");
    }

    public void setBusPassengerToken(String token) {
        BUS_PASSENGER.token = token;
        PreferencesUtils.putString("bus_passenger_token", token);
    }

    public String getBusPassengerCompanyId() {
        return PreferencesUtils.getString("bus_passenger_company_id", "");
    }

    public void setBusPassengerCommpanyId(String commpanyId) {
        BUS_PASSENGER.companyId = commpanyId;
        PreferencesUtils.putString("bus_passenger_company_id", commpanyId);
    }

    /**
     * Reads the device id from TelephonyManager and copies it into the imei field as well as
     * returning it.
     */
    private String getImei() {

        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        String tmDevice = tm.getDeviceId();
        return mSystemInfo.imei = tmDevice;
    }

    /**
     * Picks a code from the first five digits of the IMSI: 1, 2 or 3 for the listed prefixes, and
     * 0 when the IMSI is null or matches none. For example "46001…" gives 2.
     */
    private int getOperators() {
        String imsi = getImsi();
        int operators = 0;
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                operators = 1;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                operators = 2;
            } else if (imsi.startsWith("46003")) {
                operators = 3;
            }
        }
        return operators;
    }

    /**
     * Returns 0 when there is no active network, 1 for Wi-Fi, and for other types groups the
     * subtype into 2, 3 or 4. A subtype that is not listed keeps 0.
     */
    public int getNetwork() {
        int result = 0;
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                result = 1;
            } else {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        result = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        result = 4;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Also stores the raw width and height, but always writes the shorter side first, so 1080x1920
     * portrait and 1920x1080 landscape both give "1080*1920".
     */
    private String getDisplay() {
        String display;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        if (width < height) {
            display = dm.widthPixels + "*" + dm.heightPixels;
        } else {
            display = dm.heightPixels + "*" + dm.widthPixels;
        }
        return display;
    }

    /**
     * Falls back to "unknow" when the default locale has no language.
     */
    private String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "unknow";
        }
        return language;
    }

    /**
     * Returns the first non-loopback address on the first interface that has one, which may be
     * IPv4 or IPv6. It returns null when there is none or when listing the interfaces throws
     * SocketException.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.i(TAG, e.toString());
        }
        return null;
    }

    private String getImsi() {
        TelephonyManager tm = (TelephonyManager)
                mContext.getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getSubscriberId();
    }

    /**
     * Static and takes its own Context, so it can be used without initContext; the number comes
     * from the SIM line and may be empty.
     */
    public static String getPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * A fresh random UUID on each call.
     */
    private String getDeviceID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Joins the fields into one debug string; a field that is null prints as "null", and the brand
     * and mac labels have no values.
     */
    public String toString() {
        return "imei: " + imei + "--imsi: " + imsi + "--os: " + os + "--province: " + province + "--city: " + city + "--ip: " + ip + "--brand: --network: " + network + "--vcode: " + vcode + "--vname: " + vname + "--mac: ";
    }

    /**
     * Static holders for driver values; nothing in this class writes them.
     */
    public static class DRIVER {
        public static String category;
        public static String serviceType;
    }

    /**
     * Filled by setBusPassengerToken and setBusPassengerCommpanyId.
     */
    public static class BUS_PASSENGER {
        public static String companyCategrory;
        public static String companyId;
        public static String token;
    }
}
