/*
 * Callback whose onResponse receives the reply data parsed as T, together with the common reply
 * fields.
 */
package fenrolix.com.taxilibrary.network.biz;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;

/**
 * data为对象（或原始字符串）的回调
 */
public abstract class NetworkCallback<T> extends BaseCallBack {

    public abstract void onResponse(T object, ResponseCommonParamsBean commonParams);
}
