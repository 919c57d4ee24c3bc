/*
 * Base for screens that show cached data first and then refresh it from the network. After the
 * parent setup, onCreate calls initView and initEvent, feeds any JSON saved for this class to
 * onDataResponse, then, when online, shows the progress dialog and calls initData, whose request
 * reports back through onResponse or onErrorResponse. Successful responses are saved under the
 * class name plus SUFFIX, so each subclass keeps exactly one cached response.
 */
package fenrolix.com.taxilibrary.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.CheckStatusUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.utils.common.CommonString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当界面打开的时候展示历史界面数据
 */
public abstract class BaseDisplayHistoricalDataActivity extends BaseObserverActivity implements HttpService.HttpCallBack<JSONObject> {
    public static final String SUFFIX = ".xxx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initEvent();
        //先加载历史数据
        useOldData();
        if (MyUtil.isNetworkConnected()) {
            showProgressDialog();
            initData();
        } else {
            // Offline, only the cached data is shown, the network error text is toasted and
            // initData is not called.
            ToastUtils.show(CommonString.ERROR_NETWORK);
        }
    }

    /**
     * 对历史数据进行展示
     */
    private void useOldData() {
        // A stored string that is not valid JSON is logged and ignored, so nothing from the cache
        // is shown.
        try {
            JSONObject object = getData();
            if (object != null) {
                onDataResponse(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据请求回调
     *
     * @param object 返回数据体
     */
    @Override
    public void onResponse(JSONObject object) {
        dismissProgressDialog();
        // Only responses that pass the status check replace the cache, but onDataResponse receives
        // every response, failed ones included.
        if (CheckStatusUtil.checkState(object)) {
            saveData(object);
        }
        onDataResponse(object);
    }

    @Override
    public void onErrorResponse(String error) {
        dismissProgressDialog();
        onDataErrorResponse(error);
    }

    protected abstract void onDataErrorResponse(String error);

    /**
     * 保存数据
     */
    private void saveData(JSONObject object) {
        // Key example: a subclass com.example.NewsActivity stores its response under
        // com.example.NewsActivity.xxx.
        PreferencesUtils.putString(getClass().getName() + SUFFIX, object.toString());
    }

    /**
     * 获取本地数据
     */
    private JSONObject getData() throws JSONException {
        String jsonString = PreferencesUtils.getString(getClass().getName() + SUFFIX);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new JSONObject(jsonString);
    }

    /**
     * 初始化界面元素
     */
    protected abstract void initView();

    /**
     * 初始化界面的事件
     */
    protected abstract void initEvent();

    /**
     * 初始化界面的数据
     */
    protected abstract void initData();

    /**
     * 数据响应之后进行数据的展示
     */
    protected abstract void onDataResponse(JSONObject object);
}
