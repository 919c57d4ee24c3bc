/*
 * Robolectric tests of the app's start and hub against a local server run by the Backend rule. The
 * advert screen is driven through shadowed VideoView and MediaPlayer state to check when it hands
 * over to MainActivity. The hub is built after the served catalogue is edited, to check the update
 * dialogs, and its tiles are clicked to check which screens they start. HomeActivity's Mine tab is
 * checked as the sign-in state changes through DeviceInfo and the Notify observer.
 */
package com.fendarel.wnsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.fendarel.wnsw.home.HomeActivity;
import com.fendarel.wnsw.massager.program.ProgramActivity;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.observer.Notify;
import testsupport.Backend;

/**
 * The advert start, the hub and its tiles, and the Mine tab's header.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Rule
    public Backend backend = new Backend();

    /** The advert screen with its six-second video prepared and at three seconds. */
    private ActivityController<ADActivity> playingAdvert() throws Exception {
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class).setup();
        VideoView video = (VideoView) controller.get().findViewById(R.id.video_view);
        // The prepared listener is only set once the screen has a video, so this waits for the
        // asynchronous fetch.
        Backend.waitFor(() -> shadowOf(video).getOnPreparedListener() != null);
        String path = shadowOf(video).getVideoPath();
        assertEquals(backend.server.getBaseUrl() + "/video/advert.mp4", path);

        // Registering a 6000 ms media entry for the path lets a MediaPlayer prepare against it.
        // The VideoView duration is then set to match, and onPrepared is fired by hand.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(video).setDuration(6000);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        video.seekTo(3000);
        // One second of main-looper time runs the work the screen has scheduled; at 3000 of 6000
        // ms, no next activity is expected yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    @Test
    public void aServedAdvertPlaysThenTheHubOpens() throws Exception {
        ADActivity advert = playingAdvert().get();
        VideoView video = (VideoView) advert.findViewById(R.id.video_view);
        assertNull(shadowOf(advert).getNextStartedActivity());
        // Moving to 5500 ms and idling one more second must be enough for the screen to start the
        // hub and finish.
        video.seekTo(5500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void leavingTheAdvertStopsItsCountdown() throws Exception {
        ActivityController<ADActivity> controller = playingAdvert();
        // The video is moved near its end only after the activity is destroyed, so any start of
        // the hub would have to come from work still scheduled after onDestroy.
        controller.pause().stop().destroy();
        ((VideoView) controller.get().findViewById(R.id.video_view)).seekTo(5500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutTheAdvertTheHubOpens() {
        // Stopping the server makes the advert request fail, and the screen must then go to the
        // hub without a video.
        backend.server.stop();
        ADActivity advert = Robolectric.buildActivity(ADActivity.class).setup().get();
        Backend.waitFor(advert::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity hubWithLatest(int version, int updateForce, int lowestVersion) {
        // Edits the catalogue's latestVersion entry in place before MainActivity is built, so the
        // update check reads these values. For version 2, vName becomes "1.0.2", and the dialog
        // text is checked for it.
        com.alibaba.fastjson.JSONObject latest = backend.server.getCatalogue().getJSONObject("latestVersion");
        latest.put("version", version);
        latest.put("vName", "1.0." + version);
        latest.put("updateForce", updateForce);
        latest.put("lowestVersion", lowestVersion);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionAsksToUpdateAndAForcedOneCannotWait() {
        MainActivity hub = hubWithLatest(2, 0, 1);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.0.2"));
        // A visible negative button means the update can be put off.
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // A second hub is built with updateForce 1 and lowestVersion 3; the wait tells its dialog
        // apart from the first one by identity.
        hubWithLatest(3, 1, 3);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The dialog must still be showing after the positive button is clicked and the looper is
        // drained.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
    }

    @Test
    public void theTilesOpenTheirScreensAndBackTwiceLeaves() {
        MainActivity hub = hubWithLatest(1, 0, 1);
        click(hub, R.id.ll_massage);
        assertEquals(SelectCountryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Signed out, the massage tile opens SelectCountryActivity; after signing in, it opens
        // ProgramActivity.
        backend.signIn("12900129000");
        click(hub, R.id.ll_massage);
        assertEquals(ProgramActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        click(hub, R.id.ll_shop);
        // The shop and find tiles both open HomeActivity, and each screen's list is waited on
        // until it holds three items.
        HomeActivity shop = next(hub);
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.recycler_shop);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        click(hub, R.id.ll_find);
        HomeActivity find = next(hub);
        RecyclerView categories = (RecyclerView) find.findViewById(R.id.recyclerview_find);
        Backend.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        click(find, R.id.iv_find_store);
        Intent nearby = shadowOf(find).getNextStartedActivity();
        // The find screen's store icon asks for flag 2 of the nearby map, and the Mine tile opens
        // HomeActivity at Index 2.
        assertEquals(2, nearby.getIntExtra("NearbyFlag", 0));
        click(hub, R.id.ll_mine);
        assertEquals(2, shadowOf(hub).getNextStartedActivity().getIntExtra("Index", -1));

        assertFalse(hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void theMineHeaderFollowsLoginAndLogout() {
        // Index 2 opens HomeActivity on the Mine tab; signed out, it shows the login button and
        // hides logout.
        HomeActivity mine = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("Index", 2)).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());

        backend.signIn("12800128000");
        // The header is refreshed by the SYSTEM_LOGING_SUCCESS notification, so that notification
        // is sent by hand after signing in and the looper is drained.
        Notify.getInstance().notifyChange("SYSTEM_LOGING_SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        // The header label ends with the last four digits of the signed-in number: 12800128000
        // gives 8000.
        assertEquals("用户8000", ((TextView) mine.findViewById(R.id.tv_mine_phone)).getText().toString());

        click(mine, R.id.tv_logout);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceInfo.isLogin);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());

        backend.signIn("12800128000");
        // The uid is kept so that the removal through tv_zhuxiao can be checked: signing in the
        // same number afterwards must give a different uid.
        String uid = DeviceInfo.uid;
        Notify.getInstance().notifyChange("SYSTEM_LOGING_SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        click(mine, R.id.tv_zhuxiao);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation completes asynchronously, hence the wait for DeviceInfo.isLogin to
        // clear.
        Backend.waitFor(() -> !DeviceInfo.isLogin);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
        backend.signIn("12800128000");
        assertFalse(uid.equals(DeviceInfo.uid));
    }
}
