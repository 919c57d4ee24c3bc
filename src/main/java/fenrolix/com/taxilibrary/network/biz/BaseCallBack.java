/*
 * Base of the network callbacks; getType reads the generic argument that a concrete subclass
 * declared.
 */
package fenrolix.com.taxilibrary.network.biz;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;

/**
 * 网络回调基类：NetworkCallback（对象）与NetworkListCallback（列表）共用
 */
public abstract class BaseCallBack {

    public abstract void onErrorResponse(ResponseCommonParamsBean commonParams);

    public abstract void onErrorNetwork(String error);

    /**
     * 回调声明的泛型参数，data按它解析；未声明泛型（原始类型）时返回null，data原样交回
     */
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // Works only when the direct superclass is parameterised: new
            // NetworkCallback<AppUpdate>(){} yields AppUpdate, while a subclass that extends the
            // raw type yields null.
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return null;
    }
}
