package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import com.alibaba.fastjson.JSON;

import backend.BackendServer;
import fenrolix.com.taxilibrary.AccessLayerHost;
import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.network.http.HttpService;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the app at it.
 * The app's session store is read afresh from this test's (empty) preferences, as at a new start.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer().start(0);
        AccessLayerHost.getInstance().setHttpHost(server.getHttpHost());
        AccessLayerHost.getInstance().setHttpsHost(server.getHttpsHost());
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.getSslContext().getSocketFactory());
        // The static field is cleared so that initContext builds it again from this test's empty
        // preferences. Without this, a session stored by an earlier test would carry over.
        java.lang.reflect.Field instance = DeviceInfo.class.getDeclaredField("mSystemInfo");
        instance.setAccessible(true);
        instance.set(null, null);
        DeviceInfo.initContext(DeviceInfo.mContext);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs a phone user in at the stand-in and stores the session as the app's login does. */
    public void signIn(String phone) {
        HttpService http = HttpService.getInstance();
        // The empty braces make an anonymous subclass, which keeps the type argument visible to
        // getType.
        Answer<Object> sent = new Answer<Object>() {};
        http.loginMessageCode(phone, sent);
        sent.await();
        Answer login = new Answer() {};
        http.loginWithMessage(phone, server.codeFor(phone), login);
        login.await();
        DeviceInfo.getInstance().setToken(login.params.getToken());
        // login.object is taken to be the JSON text of the data, holding userId and user.nickname.
        DeviceInfo.getInstance().setUid(JSON.parseObject((String) login.object).getString("userId"));
        DeviceInfo.getInstance().setPhoneNumber(phone);
        DeviceInfo.getInstance().setIsLogin(true);
        DeviceInfo.setNickName(JSON.parseObject((String) login.object).getJSONObject("user").getString("nickname"));
    }

    /** Runs the main looper until the condition holds (Volley answers on the main thread). */
    public static void waitFor(Condition condition) {
        // Wall-clock limit of 10 s. The condition is checked only between rounds of 10 ms looper
        // time and a 10 ms real sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks are posted to the main looper, so without idling here the condition could
            // never become true.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public interface Condition {
        boolean holds();
    }
}
