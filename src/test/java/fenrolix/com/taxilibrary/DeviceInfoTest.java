/*
 * Checks that DeviceInfo's login data outlives a restart, simulated by clearing its static
 * instance and re-reading from the application. It also checks that logging out notifies
 * SYSTEM_LOGOUT observers exactly once. The remaining tests cover how FamilyUserCache keeps its
 * family list, last user and device users for the signed-in uid.
 */
package fenrolix.com.taxilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;
import fenrolix.com.taxilibrary.bean.temp.ShareUserBean;
import fenrolix.com.taxilibrary.model.FamilyUserCache;
import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** What a new start of the app reads back from the preferences. */
    private static void restart() {
        // Clearing the held instance forces initContext to rebuild it from what was saved, as a
        // fresh process would.
        DeviceInfo.mSystemInfo = null;
        DeviceInfo.initContext((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginAndLogoutPersistAcrossARestart() {
        DeviceInfo info = DeviceInfo.getInstance();
        info.setToken("tok-1");
        info.setUid("u42");
        info.setIsLogin(true);
        DeviceInfo.setNickName("小明");
        restart();
        assertTrue(DeviceInfo.isLogin);
        assertEquals("u42", DeviceInfo.uid);
        assertEquals("tok-1", DeviceInfo.token);
        assertEquals("小明", DeviceInfo.getNickName());

        final List<String> events = new ArrayList<>();
        EventObserver observer = new EventObserver() {
            @Override
            public void onChange(String eventType, byte[] info) {
                events.add(eventType);
            }
        };
        // Registered only for the logout event, so the count below checks one notification from
        // one logout.
        EventSubject.getInstance().registerObserver(observer, "SYSTEM_LOGOUT");
        DeviceInfo.getInstance().setIsLogin(false);
        // Observer delivery goes through the main looper; idling it runs the pending notification
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before asserting, so the singleton subject keeps no observer from this test.
        EventSubject.getInstance().removeObserver(observer);
        assertEquals(1, events.size());
        restart();
        assertFalse(DeviceInfo.isLogin);
        assertEquals("", DeviceInfo.token);
    }

    @Test
    public void anEmptyFamilyListFromAnEmailLoginIsStored() {
        DeviceInfo.getInstance().setUid("u7");
        DeviceInfo.getInstance().setIsLogin(true);
        // An empty list must read back as an empty list, not as absent data.
        FamilyUserCache.getInstance().saveFamilyUserBeanList(new ArrayList<FamilyUserBean>());
        assertEquals(0, FamilyUserCache.getInstance().getFamilyUserBeanList().size());
    }

    @Test
    public void theFamilyCacheKeepsEachLastUserAndTheDeviceUsers() {
        DeviceInfo.getInstance().setUid("u8");
        DeviceInfo.getInstance().setIsLogin(true);
        FamilyUserCache cache = FamilyUserCache.getInstance();
        FamilyUserBean mum = new FamilyUserBean(1, "妈妈", 2, "1960-01-01", 160, 55, "母亲");
        FamilyUserBean dad = new FamilyUserBean(2, "爸爸", 1, "1958-01-01", 172, 70, "父亲");
        cache.saveFamilyUserBeanList(Arrays.asList(mum, dad));
        cache.saveLastUser(dad);
        // With mum first in the list, the pressure and glucose users are expected to be id 1,
        // while the last user is dad, id 2.
        assertEquals(1, cache.getPressureUser().getId());
        assertEquals(1, cache.getGlucoseUser().getId());
        assertEquals(2, cache.getLastUser().getId());

        cache.saveTempDeviceName("IM07-A1");
        // The device name is bound to the last user when it is saved, here dad; a name never saved
        // gives null.
        assertEquals(2, cache.getTempDeviceUser("IM07-A1").getId());
        assertEquals(null, cache.getTempDeviceUser("IM07-B2"));

        cache.saveFamilyUserBeanList(Arrays.asList(mum));
        // Saving a list without dad moves the last user to mum, id 1.
        assertEquals(1, cache.getLastUser().getId());
        // Two empty share-user beans are expected to compare unequal.
        assertFalse(new ShareUserBean().equals(new ShareUserBean()));
    }
}
