/*
 * Runs HttpService calls over HTTP to the Backend rule's local server and checks them end to end.
 * These cover email code, register and login, a token-bearing suggestion and its refusal once the
 * token is stale, and raw, typed and list callbacks. VolleyHttpImpl is also called directly for
 * image download, upload and string requests, recording whether each answer arrives on the main
 * thread. A stopped server covers the network-error path, and each Answer is awaited before its
 * result is read.
 */
package fenrolix.com.taxilibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.AppUpdate;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.network.http.Protocal;
import fenrolix.com.taxilibrary.network.http.ProtocalFactory;
import fenrolix.com.taxilibrary.network.impl.VolleyHttpImpl;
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
        // The password is sent as its MD5 digest, the same value for register and login.
        String password = MD5.getMessageDigest("secret1".getBytes());
        Answer<Object> sent = new Answer<Object>() {};
        http.getEmailCode(mail, sent);
        assertEquals(AppErrorEnums.APP_OK.getCode(), sent.await().params.getCode());

        Answer<Object> registered = new Answer<Object>() {};
        // The server hands out the code it sent, so registration uses the real one.
        http.registerWithEmail(mail, backend.server.codeFor(mail), password, registered);
        assertEquals(AppErrorEnums.APP_OK.getCode(), registered.await().params.getCode());

        // Checks that the login request targets the local server before it is made.
        assertTrue(new ProtocalFactory().loginWithEmail(mail, password).getHost().startsWith("https://127.0.0.1:"));
        Answer login = new Answer() {};
        http.loginWithEmail(mail, password, login);
        String data = (String) login.await().object;
        assertTrue(data, data.contains("\"userId\""));
        // The token and uid from the login answer are stored in DeviceInfo for the suggestion call
        // below.
        DeviceInfo.getInstance().setToken(login.params.getToken());
        DeviceInfo.getInstance().setUid(com.alibaba.fastjson.JSON.parseObject(data).getString("userId"));

        Answer<Object> advice = new Answer<Object>() {};
        http.suggest("电极贴很好用", advice);
        assertEquals(AppErrorEnums.APP_OK.getCode(), advice.await().params.getCode());
        assertEquals("电极贴很好用", backend.server.getFeedback().get(0).getString("advice"));

        // A token the server never issued turns the same call into a token-invalid answer.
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
        // Picks a code that cannot match the one sent: 000000, or 111111 when 000000 was the real
        // code.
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

        // A one-slot array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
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

    /** Records an image or text answer with the thread it came on. */
    private static class Received<T> implements HttpService.HttpCallBack<T> {
        /**
         * Each callback adds two entries, the answer then a main-thread flag, so two entries mark
         * exactly one answer.
         */
        final List<Object> answers = new ArrayList<>();

        @Override
        public void onResponse(T response) {
            answers.add(response);
            answers.add(Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onErrorResponse(String status) {
            answers.add(status);
            answers.add(Looper.myLooper() == Looper.getMainLooper());
        }

        Received<T> await() {
            Backend.waitFor(() -> answers.size() == 2);
            return this;
        }
    }

    /**
     * Every request built here is a POST whose data field holds an empty JSON object.
     */
    private Protocal protocal(String url) throws Exception {
        Protocal protocal = new Protocal();
        protocal.setHost(url);
        protocal.setPost(true);
        protocal.setParamsJson(new JSONObject().put("data", "{}"));
        return protocal;
    }

    @Test
    public void imageDownloadsAndUploadsAnswerOnTheMainThread() throws Exception {
        VolleyHttpImpl impl = new VolleyHttpImpl(RuntimeEnvironment.getApplication());
        Protocal picture = protocal(backend.server.getBaseUrl() + "/pic/head.png");
        // Only this request has null headers, and the download is expected to work anyway.
        picture.setHeaderMap(null);
        Received<Bitmap> downloaded = new Received<>();
        impl.downloadImage(picture, downloaded);
        assertEquals(64, ((Bitmap) downloaded.await().answers.get(0)).getWidth());
        assertEquals(true, downloaded.answers.get(1));

        Received<Bitmap> missing = new Received<>();
        impl.downloadImage(protocal(backend.server.getBaseUrl() + "/nothing"), missing);
        assertEquals("图片下载失败", missing.await().answers.get(0));

        Answer<Object> upload = new Answer<Object>() {};
        // The file does not exist, so the upload answers through the network-error path.
        impl.uploadImage(protocal(backend.server.getBaseUrl() + "/api/uploadImage"), new File("no-such.png"), upload);
        assertNotNull(upload.await().networkError);

        // With the server stopped, the bitmap request must still answer, and on the main thread.
        backend.server.stop();
        Received<Bitmap> refused = new Received<>();
        impl.getBitmap(protocal(backend.server.getBaseUrl() + "/pic/head.png"), refused);
        assertEquals(true, refused.await().answers.get(1));
    }

    @Test
    public void bodiesThatAreNotJsonAreErrors() throws Exception {
        Received<JSONObject> page = new Received<>();
        // The help page is HTML, so the JSON string request answers with an error naming
        // JSONException.
        new VolleyHttpImpl(RuntimeEnvironment.getApplication()).getString(protocal(backend.server.getBaseUrl() + "/page/site-help"), page);
        assertTrue(String.valueOf(page.await().answers.get(0)).contains("JSONException"));

        Answer<Object> answer = new Answer<Object>() {};
        // A body that is not JSON goes to the network-error callback; no wait is needed because
        // HandleResponseJson dispatches while it is constructed.
        new HandleResponseJson("<html>502 Bad Gateway</html>", answer);
        assertNotNull(answer.networkError);
    }

    @Test
    public void aStoppedBackendGivesANetworkError() {
        backend.server.stop();
        Answer<Object> answer = new Answer<Object>() {};
        http.getFind(answer);
        assertTrue(answer.await().networkError != null);
    }
}
