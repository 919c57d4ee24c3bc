/*
 * Holds the HTTP and HTTPS server hosts the library talks to, plus static web page URLs for the
 * passenger and driver sides. One shared instance starts with the built-in host for both. As a
 * network callback, it replaces both hosts with the URL returned in an access-server response. A
 * successful response is then broadcast to observers as SYSTEM_UPDATE_HOST and saved to
 * preferences with a timestamp, under a key that differs by debug flag. Error callbacks do
 * nothing, so the hosts stay at whatever they held before.
 */
package fenrolix.com.taxilibrary;

import com.alibaba.fastjson.JSON;

import fenrolix.com.taxilibrary.bean.AccessTaxiHostBean;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessLayerHost extends NetworkCallback<AccessTaxiHostBean> {
    private static AccessLayerHost host ;
    private static boolean isDebug = true;
    /**
     * Default host for both HTTP and HTTPS until a server response replaces them.
     */
    public static final String HTTP = "203.0.113.10/api";
    private static final String TAG = "AccessLayerHost";
    public static String WEB_HOST_PASSENGER = "203.0.113.20:8080";

    /**
     * Evaluated at class load, when isDebug is still true; getInstance(boolean) sets it and the
     * driver URLs again for the flag it is given.
     */
    public static String WEB_HOST_DRIVER = isDebug ? "203.0.113.30:20001" : "driver.example:20001";

    /**
     * These URLs are built from the host fields at class load; reassigning WEB_HOST_PASSENGER later
     * does not update them.
     */
    public static final String WEB_PASSENGER_AGREEMENT = "http://" + WEB_HOST_PASSENGER + "/dcarePage/agreement.html";

    public static final String WEB_PASSENGER_HELP = "https://" + WEB_HOST_PASSENGER + "/page/Operateflow.html";

    public static final String WEB_PASSENGER_PAYFLOW = "https://" + WEB_HOST_PASSENGER + "/page/Payflow.html";

    public static final String WEB_PASSENGER_COMMENT_PROBLEM = "https://" + WEB_HOST_PASSENGER + "/page/Problem.html";

    /**
     * Not final because getInstance(boolean) rebuilds this and WEB_Driver_AGREEMENT from the
     * driver host it picks.
     */
    public static String WEB_DRIVER_HELP = "https://" + WEB_HOST_DRIVER + "/page/driver.html";

    public static String WEB_Driver_AGREEMENT = "https://" + WEB_HOST_DRIVER + "/page/agreement.html";

    public static final String WEB_AGREEMENT_PAY = "https://" + WEB_HOST_PASSENGER + "/page/recharge.html";

    public static final String WEB_ABOUT = "https://" + WEB_HOST_PASSENGER + "/page/about.html";

    public static final String WEB_VOUCHER_EXPLAN = "https://" + WEB_HOST_PASSENGER + "/page/coupon.html";

    private String defaultHttpsHost;
    private String httpHost;
    private String httpsHost;
    /**
     * Becomes true only after onResponse has applied a server host and saved it; error callbacks
     * leave it unchanged.
     */
    private boolean isGetHost;


    public boolean isGetHost() {
        return isGetHost;
    }

    public void setGetHost(boolean getHost) {
        isGetHost = getHost;
    }

    private AccessLayerHost() {
        setDefault();
    }

    /**
     * Updates the static debug flag and the driver URLs on every call, but builds the instance
     * only once, so the flag at that first call is the one setDefault logs. Later calls still
     * change the preference key that onHostGetSuccess saves under.
     */
    public static AccessLayerHost getInstance(boolean mIsDebug) {
        isDebug = mIsDebug;
        WEB_HOST_DRIVER = isDebug ? "203.0.113.30:20001" : "driver.example:20001";
        WEB_DRIVER_HELP = "https://" + WEB_HOST_DRIVER + "/page/driver.html";
        WEB_Driver_AGREEMENT = "https://" + WEB_HOST_DRIVER + "/page/agreement.html";
        if (host == null)
            host = new AccessLayerHost();
        return host;
    }

    public static AccessLayerHost getInstance() {
        if (host == null)
            host = new AccessLayerHost();
        return host;
    }

    /**
     * Both branches set the same HTTP host, so the debug flag only shows up in the log line here;
     * the secure host starts as the same host.
     */
    private void setDefault() {

        LogUtil.e(TAG, "isdebug=" + isDebug);

        if (isDebug) {
            setHttpHost(HTTP);
        } else {
            setHttpHost(HTTP);
        }
        setHttpsHost(HTTP);
    }

    @Override
    public void onResponse(AccessTaxiHostBean object, ResponseCommonParamsBean commonParams) {
        // Both hosts take the same URL from the response, overriding the defaults from setDefault.
        setHttpHost(object.getAccessServer().getUrl());
        setHttpsHost(object.getAccessServer().getUrl());

        String jsonStr = JSON.toJSONString(object);
        onHostGetSuccess(jsonStr);
        isGetHost = true;
    }

    private void onHostGetSuccess(String jsonStr) {
        Notify.getInstance().notifyChange("SYSTEM_UPDATE_HOST");
        try {
            JSONObject object = new JSONObject(jsonStr);
            object.put("lastSaveTime", System.currentTimeMillis());
            // The key ends in the debug flag turned into text, so debug and release hosts are kept
            // as separate entries, "ACCESS_HOSTtrue" and "ACCESS_HOSTfalse".
            PreferencesUtils.putString("ACCESS_HOST" + isDebug, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so on server or network errors the hosts keep their current values and isGetHost
     * is not set.
     */
    @Override
    public void onErrorResponse(ResponseCommonParamsBean commonParams) {
    }

    @Override
    public void onErrorNetwork(String error) {

    }

    public String getHttpHost() {
        return httpHost;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    public String getHttpsHost() {
        return httpsHost;
    }

    public void setHttpsHost(String httpsHost) {
        this.httpsHost = httpsHost;
    }

    public String getDefaultHttpsHost() {
        return defaultHttpsHost;
    }

    public void setDefaultHttpsHost(String defaultHttpsHost) {
        this.defaultHttpsHost = defaultHttpsHost;
    }
}
