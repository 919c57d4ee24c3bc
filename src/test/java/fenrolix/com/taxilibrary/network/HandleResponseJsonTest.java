/*
 * Feeds hand-built response envelopes to HandleResponseJson and records what reaches the callback.
 * Dispatch happens during construction, so assertions follow at once. The code picks the path: the
 * error code here reaches onErrorResponse with the data text as its error string. A success code
 * hands the data to onResponse as a typed bean, the raw text or a list, depending on the
 * callback's type argument.
 */
package fenrolix.com.taxilibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.bean.AppUpdate;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;

@RunWith(RobolectricTestRunner.class)
public class HandleResponseJsonTest {

    /**
     * Shared by every Recorder, so each assertion reads its answer by position in call order.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Records the object, the error params or the network error text into results; tests create
     * anonymous subclasses so a type argument can be read from the class.
     */
    private class Recorder<T> extends NetworkCallback<T> {
        @Override
        public void onResponse(T object, ResponseCommonParamsBean commonParams) {
            results.add(object);
        }

        @Override
        public void onErrorResponse(ResponseCommonParamsBean commonParams) {
            results.add(commonParams);
        }

        @Override
        public void onErrorNetwork(String error) {
            results.add(error);
        }
    }

    /**
     * Carries the code, a fixed token and the data as text.
     */
    private static JSONObject envelope(int code, String data) throws Exception {
        return new JSONObject().put("code", code).put("token", "t1").put("data", data);
    }

    @Test
    public void negativeCodeGoesToOnErrorResponseWithTheServerText() throws Exception {
        // The empty braces make an anonymous subclass whose AppUpdate type argument is kept in its
        // class and readable by reflection.
        new HandleResponseJson(envelope(AppErrorEnums.APP_CODE_WRONG.getCode(), "验证码错误"), new Recorder<AppUpdate>() {
        });
        ResponseCommonParamsBean params = (ResponseCommonParamsBean) results.get(0);
        assertEquals(AppErrorEnums.APP_CODE_WRONG.getCode(), params.getCode());
        assertEquals("验证码错误", params.getErrorStr());
    }

    @Test
    public void typedCallbackGetsTheBeanAndRawCallbackTheDataText() throws Exception {
        String data = "{\"version\":3,\"vName\":\"1.0.3\",\"updateForce\":1,\"lowestVersion\":2}";
        new HandleResponseJson(envelope(1, data), new Recorder<AppUpdate>() {
        });
        AppUpdate update = (AppUpdate) results.get(0);
        assertEquals(3, update.getVersion());
        assertEquals("1.0.3", update.getVName());
        assertEquals(2, update.getLowestVersion());

        // Without a type argument the data reaches onResponse as the unparsed text.
        new HandleResponseJson(envelope(1, data), new Recorder() {
        });
        assertEquals(data, results.get(1));

        // Data that is not JSON under a success code gives a null object, yet the response still
        // counts as a success.
        HandleResponseJson empty = new HandleResponseJson(envelope(1, "ok"), new Recorder() {
        });
        assertNull(results.get(2));
        assertTrue(empty.isSuccess());
    }

    @Test
    public void listCallbackParsesEachElementOrGetsAnEmptyList() throws Exception {
        final List<List<?>> lists = new ArrayList<>();
        NetworkListCallback<HealthInfoListBean> callback = new NetworkListCallback<HealthInfoListBean>() {
            @Override
            public void onResponse(List<HealthInfoListBean> list, ResponseCommonParamsBean commonParams) {
                lists.add(list);
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
            }

            @Override
            public void onErrorNetwork(String error) {
            }
        };
        new HandleResponseJson(envelope(1, "[{\"id\":7,\"title\":\"春季养生\"},{\"id\":8,\"title\":\"颈椎保健\"}]"), callback);
        // An empty array gives an empty list, not null.
        new HandleResponseJson(envelope(1, "[]"), callback);
        assertEquals(2, lists.get(0).size());
        assertEquals("颈椎保健", ((HealthInfoListBean) lists.get(0).get(1)).getTitle());
        assertEquals(0, lists.get(1).size());
    }
}
