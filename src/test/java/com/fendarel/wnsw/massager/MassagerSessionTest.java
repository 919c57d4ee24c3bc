/*
 * Robolectric tests of MassagerActivity with a bound MyBleService and a MassagerDevice pad that
 * the tests drive. A position is posted as a sticky EventBus event before the screen is built. The
 * screen then scans, connects once the pad advertises, writes the program and runs the session,
 * while the tests press its buttons and read back the pad's received writes and the screen's
 * texts. Session state lives in MyApplication and the MassagerUseThread singleton, so tearDown
 * stops any session and clears the shared flags between tests.
 */
package com.fendarel.wnsw.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.PositionBean;
import com.fendarel.wnsw.massager.command.Command;
import com.fendarel.wnsw.service.MyBleService;
import com.fendarel.wnsw.util.LeProxy;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;
import com.fendarel.wnsw.util.thread.MassagerUseThread;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;

import device.MassagerDevice;
import testsupport.Backend;

/**
 * The massage screen as the position list opens it: the chosen position arrives as a sticky event,
 * the screen finds and connects the pad (the device stand-in) and runs the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MassagerSessionTest {

    private MassagerDevice pad;
    private ActivityController<MassagerActivity> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth scan and connect permissions are granted up front, so the screen can scan
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MyBleService service = Robolectric.buildService(MyBleService.class).create().get();
        Intent intent = new Intent(app, MyBleService.class);
        // The service is created directly and registered, so any bindService for this intent is
        // handed its binder at once.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MyBleService.class), service.onBind(intent));
        pad = new MassagerDevice("C8:FD:19:00:12:34", "IM07-0012");
    }

    @After
    public void tearDown() {
        // A running session is stopped through the stop button before the activity is torn down.
        // Sticky events and the selected flag are then cleared so the next test's screen does not
        // start from this position.
        if (MyApplication.isMassagaRun()) {
            click(controller.get(), R.id.btn_massager_stop);
            Backend.waitFor(() -> !MyApplication.isMassagaRun());
        }
        controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        MyApplication.setIsSelected(false);
    }

    /** The neck position, posted the way the position list posts it, then the screen opened. */
    private MassagerActivity openWithNeck() {
        PositionBean neck = new PositionBean();
        neck.setId(1);
        neck.setName("颈部");
        EventBusEvent<PositionBean> event = new EventBusEvent<>();
        event.setData(neck);
        // The event is sticky, so the screen still receives it when it registers with EventBus
        // after being built.
        EventBusUtil.sendStickyEvent(event);
        MyApplication.setIsSelected(true);
        controller = Robolectric.buildActivity(MassagerActivity.class).setup();
        return controller.get();
    }

    private static String text(MassagerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String program() throws Exception {
        // The expected program is Command.getCommand(1) followed by every line of the jing.txt
        // asset, with all spaces removed, to match the form of the pad's received strings.
        StringBuilder hex = new StringBuilder(Command.getCommand(1).replace(" ", ""));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("jing.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                hex.append(line.replace(" ", ""));
            }
        }
        return hex.toString();
    }

    /** Connects to the pad and waits until the whole program has been written. */
    private MassagerActivity runNeckSession() throws Exception {
        MassagerActivity screen = openWithNeck();
        // The looper is drained before the pad advertises, so the screen's queued startup work has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        pad.advertise();
        String expected = program();
        // The program may span several writes, so the received strings are joined before
        // searching.
        Backend.waitFor(() -> String.join("", pad.received()).contains(expected));
        return screen;
    }

    @Test
    public void aPositionSessionSendsItsProgramToThePad() throws Exception {
        MassagerActivity screen = runNeckSession();
        // The first two writes come before the program, in exactly this form.
        assertEquals("0F0F0007010000000D0A", pad.received().get(0));
        assertEquals("0F0F000500", pad.received().get(1));
        assertTrue(MyApplication.isMassagaRun());
        assertEquals("颈部", text(screen, R.id.tv_massager_program));
        // The battery and pad-state texts come from the pad's reports, hence the waits.
        Backend.waitFor(() -> text(screen, R.id.tv_massager_power).equals("电量 80%"));
        Backend.waitFor(() -> text(screen, R.id.tv_massager_state).equals("电极片已贴好"));
    }

    @Test
    public void strengthPauseResumeAndStop() throws Exception {
        MassagerActivity screen = runNeckSession();
        click(screen, R.id.btn_massager_level_up);
        click(screen, R.id.btn_massager_level_up);
        click(screen, R.id.btn_massager_level_down);
        // Up, up, down ends at level 1, and the pad must have been sent the wave power command for
        // that level.
        assertEquals("1", text(screen, R.id.tv_massager_level));
        assertTrue(pad.received().contains(Command.getWavePowerCommand(1).replace(" ", "")));

        click(screen, R.id.btn_massager_pause);
        assertTrue(MassagerUseThread.getInstance(null, LeProxy.getInstance()).isPause());
        assertTrue(pad.received().contains(Command.PAUSE));
        // The state text is updated through the main looper, so the looper is drained before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已暂停", text(screen, R.id.tv_massager_state));
        click(screen, R.id.btn_massager_pause);
        assertTrue(pad.received().contains(Command.RESUME));

        click(screen, R.id.btn_massager_stop);
        assertTrue(pad.received().contains(Command.STOP));
        Backend.waitFor(() -> !MyApplication.isMassagaRun());
        assertEquals("按摩结束", text(screen, R.id.tv_massager_state));
        // Stopping clears MyApplication's selected flag as well as ending the session.
        assertFalse(MyApplication.isSelected());
    }

    @Test
    public void theCountdownEndsTheSessionAndANewOneCanStart() throws Exception {
        MassagerActivity screen = runNeckSession();
        Field time = MassagerUseThread.class.getDeclaredField("time");
        time.setAccessible(true);
        // The private time field of the MassagerUseThread singleton is cut to 2 so the countdown
        // ends quickly, leaving the timer at 00:00.
        time.setLong(MassagerUseThread.getInstance(null, LeProxy.getInstance()), 2);
        Backend.waitFor(() -> !MyApplication.isMassagaRun());
        assertEquals("00:00", text(screen, R.id.cdt_massager_time));

        PositionBean neck = new PositionBean();
        neck.setId(1);
        EventBusEvent<PositionBean> again = new EventBusEvent<>();
        again.setData(neck);
        // A new sticky position that reaches the still-open screen must start another session.
        EventBusUtil.sendStickyEvent(again);
        Backend.waitFor(MyApplication::isMassagaRun);
    }

    @Test
    public void aDroppedPadIsShown() throws Exception {
        MassagerActivity screen = runNeckSession();
        // padOff(true) makes the pad report that it has come loose, and the screen must show that
        // state.
        pad.padOff(true);
        Backend.waitFor(() -> text(screen, R.id.tv_massager_state).equals("电极片脱落，请贴好"));
    }

    @Test
    public void withNoPadInRangeTheScanTimesOut() {
        MassagerActivity screen = openWithNeck();
        // The pad never advertises, so 16 seconds of main-looper time lets the scan give up, show
        // the not-found text and offer the scan button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(screen.getString(R.string.massager_not_found), text(screen, R.id.tv_massager_state));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_massager_scan).getVisibility());
        assertFalse(MyApplication.isMassagaRun());
    }
}
