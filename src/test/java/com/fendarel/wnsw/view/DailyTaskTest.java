/*
 * Signs in against the Backend rule, opens the daily tasks popup from the massage screen and
 * follows two tasks through it. The massage count must stay at zero when a session is stopped by
 * the button. It rises to one only when an end event arrives while the massage flag is set. The
 * video task must reveal its share panel once the video completes. tearDown resets the static
 * state these steps touch, the massage flag and sticky EventBus events, and takes down the
 * activity.
 */
package com.fendarel.wnsw.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.lastToast;
import static testsupport.Screens.next;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.program.ProgramActivity;
import com.fendarel.wnsw.task.VideoActivity;
import com.fendarel.wnsw.util.LeProxy;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;
import com.fendarel.wnsw.util.eventbus.EventType;
import com.fendarel.wnsw.util.thread.MassagerUseThread;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Backend;

/**
 * The daily tasks as the massage screen shows them: the massage task done by a session that runs
 * out (not by a stopped one), and the video task.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so tearDown can take the massage screen down after each test that opened it.
     */
    private ActivityController<MassagerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Sticky events stay in the default EventBus between tests, so one left here would reach
        // the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        MyApplication.setMassagaRun(false);
    }

    /**
     * The task list is the content of the popup that the help button opens, taken as the
     * application's latest popup window.
     */
    private View openTasks() {
        backend.signIn("13000130000");
        controller = Robolectric.buildActivity(MassagerActivity.class).setup();
        click(controller.get(), R.id.tv_help);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /**
     * Looks up the view inside one task's row, because every row reuses the same child ids.
     */
    private static String text(View root, int task, int id) {
        return ((TextView) root.findViewById(task).findViewById(id)).getText().toString();
    }

    @Test
    public void onlyASessionThatRunsOutCompletesTheMassageTask() {
        View tasks = openTasks();
        // Titles arrive from the server, so the test waits for them before reading counts.
        Backend.waitFor(() -> "每日按摩".equals(text(tasks, R.id.dtv_anmo, R.id.tv_title)));
        assertEquals("0", text(tasks, R.id.dtv_anmo, R.id.tv_count));
        tasks.findViewById(R.id.dtv_anmo).findViewById(R.id.tv_go).performClick();
        assertEquals(ProgramActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Starts the session thread and sets the flag by hand, so the stop button has a running
        // session to end.
        MassagerUseThread.getInstance("15,15", LeProxy.getInstance()).startSelf(false);
        MyApplication.setMassagaRun(true);
        click(controller.get(), R.id.btn_massager_stop);
        Backend.waitFor(() -> !MyApplication.isMassagaRun());
        // After the stop clears the flag, another second of wall time passes, so any late count
        // update lands before the zero is checked.
        long settled = System.currentTimeMillis() + 1000;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("0", text(tasks, R.id.dtv_anmo, R.id.tv_count));

        // The flag is set again because the end event is expected to count only while a session is
        // marked as running.
        MyApplication.setMassagaRun(true);
        EventBusUtil.sendEvent(new EventBusEvent(EventType.TYPE_MASSAGER_END));
        Backend.waitFor(() -> "1".equals(text(tasks, R.id.dtv_anmo, R.id.tv_count)));
        assertEquals("领取", text(tasks, R.id.dtv_anmo, R.id.tv_go));
        tasks.findViewById(R.id.dtv_anmo).findViewById(R.id.tv_go).performClick();
        Backend.waitFor(() -> "请用微信登录".equals(lastToast()));
    }

    @Test
    public void aClaimedRewardTurnsTheButtonBackToGo() {
        DailyTaskView task = new DailyTaskView(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // Parsed the way a server list entry would be; with liqucount 0 the button tag should be
        // 1, and with liqucount 1 it returns to 0 with the go label.
        task.setData(gson.fromJson("{\"title\":\"每日按摩\",\"count\":3,\"taskCount\":1,\"liqucount\":0}", com.fendarel.wnsw.bean.TaskBean.ReturnListBean.class));
        assertEquals(1, task.findViewById(R.id.tv_go).getTag());
        task.setData(gson.fromJson("{\"title\":\"每日按摩\",\"count\":3,\"taskCount\":1,\"liqucount\":1}", com.fendarel.wnsw.bean.TaskBean.ReturnListBean.class));
        assertEquals(0, task.findViewById(R.id.tv_go).getTag());
        assertEquals("去完成", ((TextView) task.findViewById(R.id.tv_go)).getText().toString());
    }

    @Test
    public void theVideoTaskShowsTheQrPictureAfterTheVideo() {
        View tasks = openTasks();
        Backend.waitFor(() -> "观看视频".equals(text(tasks, R.id.dtv_share, R.id.tv_title)));
        tasks.findViewById(R.id.dtv_share).findViewById(R.id.tv_go).performClick();
        VideoActivity video = next(controller.get());
        assertEquals(View.GONE, video.findViewById(R.id.ll_share).getVisibility());
        // Fires the completion listener directly with a null player instead of playing the video.
        shadowOf((VideoView) video.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_share).getVisibility());
        click(video, R.id.tv_share);
        // No WeChat package is installed, so sharing from the panel only reports the missing app.
        assertEquals(video.getString(R.string.check_wechat), lastToast());
        click(video, R.id.tv_close);
        assertEquals(true, video.isFinishing());
    }
}
