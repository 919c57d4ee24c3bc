/*
 * Collects the single outcome of one REST call. Each of the three callbacks stores what it
 * receives and sets answered, and await() runs the main looper until one of them has fired, so the
 * fields can be read after it returns.
 */
package testsupport;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;

/** One answer of the REST layer; subclass it anonymously so getType sees the type argument. */
public class Answer<T> extends NetworkCallback<T> {
    /**
     * This is set by every callback and is the only condition await() waits on.
     */
    public boolean answered;
    public T object;
    public ResponseCommonParamsBean params;
    public String networkError;

    @Override
    public void onResponse(T object, ResponseCommonParamsBean commonParams) {
        this.object = object;
        params = commonParams;
        answered = true;
    }

    @Override
    public void onErrorResponse(ResponseCommonParamsBean commonParams) {
        // On an error reply object stays null, and params carries the reply's code.
        params = commonParams;
        answered = true;
    }

    @Override
    public void onErrorNetwork(String error) {
        networkError = error;
        answered = true;
    }

    public Answer<T> await() {
        Backend.waitFor(() -> answered);
        return this;
    }
}
