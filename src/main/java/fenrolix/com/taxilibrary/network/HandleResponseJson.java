/*
 * Turns a server response envelope (code, messageId, version, platform, op, token, data) into a
 * ResponseCommonParamsBean and a decoded data value, and reports both to a callback. Both
 * constructors call handle, which sends a null callback or a NetworkCallback to single-object
 * decoding and a NetworkListCallback to list decoding; any other callback kind is ignored. A
 * negative code goes to onErrorResponse; otherwise data is decoded with fastjson into the
 * callback's type, or kept as the raw string when no type is given. The results can be read
 * afterwards through getObject and getCommonParams.
 */
package fenrolix.com.taxilibrary.network;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.BaseCallBack;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不排除data为对象或字符串的情况
 */

public class HandleResponseJson {
    private static final String TAG = "HandleResponseJson";
    /**
     * Decoded data, left null when data is trivial or absent; without a target type it holds the
     * raw data string.
     */
    private Object object;
    /**
     * Starts as an empty bean so getCommonParams has a value even when the input string is not
     * valid JSON.
     */
    private ResponseCommonParamsBean params = new ResponseCommonParamsBean();
    private boolean isSuccess;

    public HandleResponseJson(String jsonStr, @Nullable BaseCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            handle(jsonObject, callBack);
        } catch (JSONException e) {
            // Malformed JSON leaves params as an empty bean and object null, and counts as a
            // network error for the callback.
            e.printStackTrace();
            if (callBack != null)
                callBack.onErrorNetwork(e.toString());
        }
    }

    public HandleResponseJson(JSONObject jsonObject, @Nullable BaseCallBack callBack) {
        handle(jsonObject, callBack);
    }

    private void handleResponseJsonObject(JSONObject jsonObject, @Nullable NetworkCallback callBack) {
        // optInt and optString fall back to 0 and an empty string, so a response with no code is
        // handled as a non-error.
        int code = jsonObject.optInt("code");
        int messageId = jsonObject.optInt("messageId");
        int version = jsonObject.optInt("version");
        int platform = jsonObject.optInt("platform");
        String op = jsonObject.optString("op");
        String mToken = jsonObject.optString("token");
        String mData = jsonObject.optString("data");
        //<0为服务器定义错误code
        if (code < 0) {
            params = new ResponseCommonParamsBean(messageId, version, platform, op, code, mToken, mData);
            if (callBack != null)
                callBack.onErrorResponse(params);
        } else {
            params = new ResponseCommonParamsBean(messageId, version, platform, op, code, mToken, mData);
            // Data of "{}", "null" or "ok" always yields onResponse(null, params). Empty data
            // takes this path only without a target type; with a type it falls through, skips
            // parsing below and still ends in onResponse(null, params).
            if ((TextUtils.isEmpty(mData) && (callBack == null || callBack.getType() == null)) || "{}".equals(mData) || "null".equals(mData) || "ok".equals(mData)) {
                if (callBack != null)
                    callBack.onResponse(null, params);
            } else {
                // Only builds a log copy with data nested as an object; if data is a plain string
                // or an array the exception is swallowed and decoding continues.
                try {
                    JSONObject dataJson = new JSONObject(mData);
                    JSONObject showJson = new JSONObject(jsonObject.toString());
                    showJson.put("data", dataJson);
                    LogUtil.e(TAG, "showjson = " + showJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(mData) && !"null".equals(mData)) {
                    if (callBack != null && callBack.getType() != null) {
                        try {
                            // For example, data {"id":1} with a bean type becomes an instance of
                            // that bean.
                            object = JSON.parseObject(mData, callBack.getType());
                        } catch (Exception e) {
                            // Data that does not fit the callback's type is an error response.
                            e.printStackTrace();
                            callBack.onErrorResponse(params);
                            return;
                        }
                    } else {
                        object = mData;
                    }
                }
                if (callBack != null)
                    callBack.onResponse(object, params);
            }
        }
    }

    /**
     * The callback is never null here, because handle routes only instances of NetworkListCallback
     * to this method.
     */
    private void handleResponseJsonArray(JSONObject jsonObject, NetworkListCallback callBack) {
        int code = jsonObject.optInt("code");
        int messageId = jsonObject.optInt("messageId");
        int version = jsonObject.optInt("version");
        int platform = jsonObject.optInt("platform");
        String op = jsonObject.optString("op");
        String mToken = jsonObject.optString("token");
        String mData = jsonObject.optString("data");
        //<0为服务器定义错误code
        if (code < 0) {
            params = new ResponseCommonParamsBean(messageId, version, platform, op, code, mToken, mData);
            callBack.onErrorResponse(params);
        } else {
            params = new ResponseCommonParamsBean(messageId, version, platform, op, code, mToken, mData);
            // Empty, "[]", "null" or "ok" data gives the callback a new empty list rather than
            // null.
            if (TextUtils.isEmpty(mData) || "[]".equals(mData) || "null".equals(mData) || "ok".equals(mData)) {
                callBack.onResponse(new ArrayList<>(), params);
            } else {
                JSONArray dataJsonList = null;
                try {
                    dataJsonList = new JSONArray(mData);
                    JSONObject showJson = new JSONObject(jsonObject.toString());
                    showJson.put("data", dataJsonList);
                    LogUtil.e(TAG, "showjson = " + showJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<Object> list = new ArrayList<>();
                if (!TextUtils.isEmpty(mData) && !"null".equals(mData)) {
                    // If data is not a JSON array, such as "abc", the parse above leaves
                    // dataJsonList null and the callback gets an empty list.
                    if (dataJsonList == null || "[]".equals(mData) || dataJsonList.length() <= 0) {

                    } else {
                        if (callBack.getType() != null) {
                            try {
                                // The cast sits inside the try, so a type that is not a Class also
                                // ends in onErrorResponse.
                                list = JSON.parseArray(mData, (Class<Object>) callBack.getType());
                            } catch (Exception e) {
                                // Elements that do not fit the callback's type are an error
                                // response.
                                e.printStackTrace();
                                callBack.onErrorResponse(params);
                                return;
                            }
                        } else {
                            // Without a type, the raw data string becomes the single element and
                            // is also kept in object.
                            object = mData;
                            list.add(object);
                        }
                    }
                }
                callBack.onResponse(list, params);
            }
        }
    }

    private void handle(JSONObject jsonObject, @Nullable BaseCallBack callBack) {
        // A null callback still runs single-object decoding, so params and object are filled for
        // later getter calls.
        if (callBack == null || callBack instanceof NetworkCallback) {
            handleResponseJsonObject(jsonObject, (NetworkCallback) callBack);
        } else if (callBack instanceof NetworkListCallback) {
            handleResponseJsonArray(jsonObject, (NetworkListCallback) callBack);
        }
    }

    public Object getObject() {
        return object;
    }

    public ResponseCommonParamsBean getCommonParams() {
        return params;
    }

    public boolean isSuccess() {
        // Only strictly positive codes count here, so code 0, including a missing code, returns
        // false even though the handlers treat it as a non-error.
        return params.getCode() > 0;
    }
}
