/*
 * Callback for array replies; onResponse receives the elements parsed as List<T>, together with
 * the common reply fields.
 */
package fenrolix.com.taxilibrary.network.biz;

import java.util.List;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;

/**
 * data为数组的回调
 */
public abstract class NetworkListCallback<T> extends BaseCallBack {

    public abstract void onResponse(List<T> list, ResponseCommonParamsBean commonParams);
}
