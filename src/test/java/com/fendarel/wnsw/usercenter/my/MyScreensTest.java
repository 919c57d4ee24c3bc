/*
 * Drives the favourites, feedback and help screens under Robolectric against the Backend rule,
 * signing in a phone number first where a screen needs a session. Favourites are seeded straight
 * into the shared Cache singleton, then read back from both the screen's adapters and Cache, so a
 * removal is checked in the view and in storage. The photo picker goes through a static
 * TakePhotoImpl hook that tearDown clears. Asynchronous answers are awaited with Backend.waitFor
 * before asserting.
 */
package com.fendarel.wnsw.usercenter.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.lastToast;
import static testsupport.Screens.next;
import static testsupport.Screens.row;
import static testsupport.Screens.type;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.LoginActivity;
import com.fendarel.wnsw.usercenter.my.collect.MyCollectActivity;
import com.fendarel.wnsw.usercenter.my.suggest.SuggestActivity;
import com.fendarel.wnsw.usercenter.my.usehelp.UseHelpActivity;
import com.fendarel.wnsw.usercenter.my.usehelp.WebViewActivity;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.DeviceInfo;
import testsupport.Backend;

/**
 * The Mine tab's screens: favourites, feedback and the help pages, as the tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void tearDown() {
        // The hand-back file is static, so leaving it set would feed this test's photo to any
        // later picker in the same process.
        TakePhotoImpl.setImageToHandBack(null);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The address is derived from the uid, so "s1" becomes 解放路s1 and each seeded place stays
     * distinct; every place shares one fixed location.
     */
    private static PoiInfo place(String uid, String name) {
        PoiInfo info = new PoiInfo();
        info.uid = uid;
        info.name = name;
        info.address = "解放路" + uid;
        info.location = new LatLng(30.27, 120.15);
        return info;
    }

    @Test
    public void aRemovedStoreStaysRemovedWhenTheScreenComesBack() {
        backend.signIn("13600136000");
        Cache.INSTANCE.addStoreCollect(place("s1", "仁和药店"));
        Cache.INSTANCE.addStoreCollect(place("s2", "百姓药房"));
        Cache.INSTANCE.addHospitalCollect(place("h1", "市一医院"));
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        MyCollectActivity screen = controller.get();
        click(screen, R.id.cb_my_collect_store);
        RecyclerView stores = (RecyclerView) screen.findViewById(R.id.rv_my_collect_store_list);
        assertEquals(2, stores.getAdapter().getItemCount());
        // The hospital list holds its own single entry, which shows that stores and hospitals are
        // listed apart.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_my_collect_hospital_list)).getAdapter().getItemCount());

        // Clicking the collect toggle on the first store row removes that store from favourites.
        row(stores, 0).findViewById(R.id.cb_nearby_item_collect_root).performClick();
        // Takes the same instance through a full leave-and-return cycle, so the counts show
        // whether the removal survives onRestart and onResume.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, stores.getAdapter().getItemCount());
        assertEquals(1, Cache.INSTANCE.getStoreCollectList().size());
    }

    @Test
    public void feedbackWithItsCounterAndAPhotoIsStored() throws Exception {
        backend.signIn("13500135000");
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        EditText edit = (EditText) suggest.findViewById(R.id.et_suggest_info_edit);
        TextView counter = (TextView) suggest.findViewById(R.id.tv_sugest_length);
        edit.setText("贴片好用abc");
        // The expected 11 matches two units for each of the four Chinese characters plus one per
        // Latin letter: 4×2+3.
        assertEquals("11", counter.getText().toString());
        // Deletes index 6, the trailing "c", so the count falls to 10 and the stored advice later
        // reads 贴片好用ab.
        edit.getText().delete(6, 7);
        assertEquals("10", counter.getText().toString());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        TakePhotoImpl.setImageToHandBack(photo);
        ViewGroup strip = (ViewGroup) suggest.findViewById(R.id.ll_suggest_photos);
        // Clicks the last child of the strip; with the hand-back file set above, the test expects
        // exactly one selected photo afterwards.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        assertEquals(1, ((RecyclerView) suggest.findViewById(R.id.rv_suggest_select_photo)).getAdapter().getItemCount());

        suggest.submit(edit);
        // The screen finishes once the server answers, so only then can the toast and the stored
        // feedback be checked.
        Backend.waitFor(suggest::isFinishing);
        assertEquals(text(R.string.feedback_success), lastToast());
        assertEquals("贴片好用ab", backend.server.getFeedback().get(0).getString("advice"));
    }

    @Test
    public void feedbackWithAnExpiredSessionOpensTheLogin() {
        backend.signIn("13400134000");
        // Replacing the token after sign-in makes the server refuse the call while the app still
        // holds a login.
        DeviceInfo.getInstance().setToken("expired");
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        type(suggest, R.id.et_suggest_info_edit, "建议");
        suggest.submit(null);
        // The refusal clears the login flag; waiting on it ensures the relogin intent has been
        // started before it is read.
        Backend.waitFor(() -> !DeviceInfo.isLogin);
        Intent relogin = shadowOf(suggest).getNextStartedActivity();
        // Resolving through the package manager compares the class the intent would start, however
        // the intent names its target.
        assertEquals(LoginActivity.class.getName(),
                suggest.getPackageManager().resolveActivity(relogin, 0).activityInfo.name);
    }

    @Test
    public void aHelpTopicOpensItsPage() {
        UseHelpActivity help = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        ListView topics = (ListView) help.findViewById(R.id.listview);
        // Topics load asynchronously, so the click waits until both are in the list.
        Backend.waitFor(() -> topics.getAdapter().getCount() == 2);
        // Position 1 is the second topic; the title and page path asserted below belong to it.
        topics.performItemClick(null, 1, 1);
        WebViewActivity page = next(help);
        assertEquals("电极贴的正确贴法", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.server.getBaseUrl() + "/page/help-paste",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
