package fenrolix.com.taxilibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.AppUpdate;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.MD5;
import testsupport.Answer;
import testsupport.Backend;

/**
 * HttpService → VolleyHttpImpl → HandleResponseJson against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RestLayerTest {

    @Rule
    public Backend backend = new Backend();

    private final HttpService http = HttpService.getInstance();

    @Test
    public void emailCodeRegisterLoginThenATokenCall() {
        String mail = "li@example.com";
        String password = MD5.getMessageDigest("secret1".getBytes());
        Answer<Object> sent = new Answer<Object>() {};
        http.getEmailCode(mail, sent);
        assertEquals(AppErrorEnums.APP_OK.getCode(), sent.await().params.getCode());

        Answer<Object> registered = new Answer<Object>() {};
        http.registerWithEmail(mail, backend.server.codeFor(mail), password, registered);
        assertEquals(AppErrorEnums.APP_OK.getCode(), registered.await().params.getCode());

        Answer login = new Answer() {};
        http.loginWithEmail(mail, password, login);
        String data = (String) login.await().object;
        assertTrue(data, data.contains("\"userId\""));
        DeviceInfo.getInstance().setToken(login.params.getToken());
        DeviceInfo.getInstance().setUid(com.alibaba.fastjson.JSON.parseObject(data).getString("userId"));

        Answer<Object> advice = new Answer<Object>() {};
        http.suggest("电极贴很好用", advice);
        assertEquals(AppErrorEnums.APP_OK.getCode(), advice.await().params.getCode());
        assertEquals("电极贴很好用", backend.server.getFeedback().get(0).getString("advice"));

        DeviceInfo.getInstance().setToken("stale");
        Answer<Object> refused = new Answer<Object>() {};
        http.suggest("again", refused);
        assertEquals(AppErrorEnums.APP_TOKEN_INVALID.getCode(), refused.await().params.getCode());
    }

    @Test
    public void aWrongCodeAndAnUnknownUserAreRefused() {
        String mail = "wang@example.com";
        Answer<Object> sent = new Answer<Object>() {};
        http.getEmailCode(mail, sent);
        sent.await();
        String wrong = "000000".equals(backend.server.codeFor(mail)) ? "111111" : "000000";
        Answer<Object> registered = new Answer<Object>() {};
        http.registerWithEmail(mail, wrong, "x", registered);
        assertEquals(AppErrorEnums.APP_CODE_WRONG.getCode(), registered.await().params.getCode());

        Answer<Object> login = new Answer<Object>() {};
        http.loginWithEmail("nobody@example.com", "x", login);
        assertEquals(AppErrorEnums.APP_NOT_EXIST_USER.getCode(), login.await().params.getCode());
    }

    @Test
    public void rawTypedAndListCallbacks() {
        Answer raw = new Answer() {};
        http.getFind(raw);
        assertTrue(String.valueOf(raw.await().object).startsWith("[{"));

        Answer<AppUpdate> typed = new Answer<AppUpdate>() {};
        http.update("0", typed);
        assertEquals("1.0.0.0712", typed.await().object.getVName());

        final List<?>[] articles = new List<?>[1];
        http.tempInformationList(1, 1, new NetworkListCallback<HealthInfoListBean>() {
            @Override
            public void onResponse(List<HealthInfoListBean> list, ResponseCommonParamsBean commonParams) {
                articles[0] = list;
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
            }

            @Override
            public void onErrorNetwork(String error) {
            }
        });
        Backend.waitFor(() -> articles[0] != null);
        assertEquals(2, articles[0].size());
        assertEquals(102, ((HealthInfoListBean) articles[0].get(1)).getId());
    }

    @Test
    public void aStoppedBackendGivesANetworkError() {
        backend.server.stop();
        Answer<Object> answer = new Answer<Object>() {};
        http.getFind(answer);
        assertTrue(answer.await().networkError != null);
    }
}
