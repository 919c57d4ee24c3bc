/*
 * Application base that sets up the library's shared utilities and a Volley request queue when the
 * process starts, and turns system broadcasts into observer notifications. Connectivity changes
 * become SYSTEM_NETWORK_ERROR or SYSTEM_NETWORK_OK, judged against the connection state recorded
 * at startup. A custom "action_repeat_time" broadcast becomes SYSTEM_REPEAT_TIME. Both receivers
 * listen only after their register methods are called.
 */
package fenrolix.com.taxilibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class BaseApplication extends MultiDexApplication {

    private static final String TAG = "BaseApplication";

    public Context mContext;
    public static BaseApplication baseApplication;

    public RequestQueue mQueue;

    private BroadcastReceiver repeatReceiver;
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                networkChange();
            }
        }
    };
    /**
     * Last known connection state, set in initUtils and updated by every connectivity broadcast so
     * networkChange can detect a drop.
     */
    public boolean networkState = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Utilities are initialised before the queue is created, and this step also records the
        // starting network state.
        initUtils();
        mQueue = Volley.newRequestQueue(getApplicationContext());


    }

    public static synchronized BaseApplication getInstance() {
        if (baseApplication == null)
            baseApplication = new BaseApplication();
        return baseApplication;
    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    private void initUtils() {
        MyUtil.init(this);
        PreferencesUtils.init(this);
        ToastUtils.init(this);
        HttpService.getInstance().initContext(this);
        DeviceInfo.initContext(this);
        networkState = MyUtil.isNetworkConnected();
    }

    public void registerNetworkReceiver() {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, mFilter);
    }

    /**
     * Call only after registerNetworkReceiver; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    public void unRegisterNetworkReceiver() {
        unregisterReceiver(networkChangeReceiver);
    }

    public void registerRepeatReceiver() {
        repeatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Notify.getInstance().notifyChange("SYSTEM_REPEAT_TIME");
            }
        };
        IntentFilter mFilter = new IntentFilter("action_repeat_time");
        registerReceiver(repeatReceiver, mFilter);
    }

    private void networkChange() {
        LogUtil.d(TAG, "network changed");
        boolean current = MyUtil.isNetworkConnected();
        // An error is sent only on a change from connected to disconnected, while OK is sent on
        // every broadcast that finds a connection. For example, starting connected, a disconnected
        // broadcast sends SYSTEM_NETWORK_ERROR. A second disconnected one sends nothing, and each
        // later connected one sends SYSTEM_NETWORK_OK.
        if (!current && networkState) {
            Notify.getInstance().notifyChange("SYSTEM_NETWORK_ERROR");
        } else if (current) {
            Notify.getInstance().notifyChange("SYSTEM_NETWORK_OK");
        }
        networkState = current;
        LogUtil.sd(TAG, "current network = " + networkState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded on platforms without native multidex support.
        MultiDex.install(this);
    }
}
