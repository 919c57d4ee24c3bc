/*
 * Drives the self-made program screens under Robolectric against the Backend rule's server. Each
 * test signs in with its own phone number, builds an activity and acts through the Screens
 * helpers. It then polls with Backend.waitFor until the asynchronous HTTP replies show up in
 * adapters or toasts. Results are checked on screen and also by calling HttpService directly with
 * an Answer and awaiting its reply. Starting a program hands it to MassagerActivity as a sticky
 * EventBus event, so tearDown clears sticky events and the static selected flag before the next
 * test.
 */
package com.fendarel.wnsw.massager.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.drag;
import static testsupport.Screens.find;
import static testsupport.Screens.lastToast;
import static testsupport.Screens.next;
import static testsupport.Screens.row;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.hotprogram.HotProgramActivity;
import com.fendarel.wnsw.massager.model.DIYProgramBean;
import com.fendarel.wnsw.massager.program.RankingActivity;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fenrolix.com.taxilibrary.network.http.HttpService;
import testsupport.Answer;
import testsupport.Backend;

/**
 * Self-made programs: making one, the user's own list, and the ranking of uploaded ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyProgramsTest {

    /**
     * The Backend rule provides the server that each test signs in to and queries; every test here
     * signs in with a different phone number.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void tearDown() {
        // Sticky events outlive the activity; without removing them, a later getStickyEvent could
        // read the program started here.
        EventBus.getDefault().removeAllStickyEvents();
        // Resets the static selected flag so it does not carry into the next test.
        MyApplication.setIsSelected(false);
    }

    private static String text(int id) {
        // Resolves a string resource so toasts are compared with the same text the app shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the mode row, then the given minutes in the time picker it opens. */
    private static void addSegment(EditProgramActivity editor, int modeRow, int minutes) {
        // The mode row opens a time picker dialog, so the newest dialog afterwards is that picker.
        click(editor, modeRow);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView wheel = find(picker.getWindow().getDecorView(), ListView.class);
        // The list position is passed as the choice; in the plain editor positions 15 and 5 end as
        // segments whose minutes sum to 20, so a position counts whole minutes there.
        wheel.performItemClick(null, minutes, minutes);
    }

    private static void nameIt(String name) {
        // The naming prompt is the most recent dialog; its first EditText takes the name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewProgramKeepsItsSiteAndItsRulesThenStarts() {
        backend.signIn("13100131000");
        DIYCateSelectActivity sites = Robolectric.buildActivity(DIYCateSelectActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) sites.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 11);
        row(grid, 1).performClick();
        EditProgramActivity editor = next(sites);

        addSegment(editor, R.id.ll_msg_type_anya, 15);
        // 15 minutes plus 6 makes 21, which the editor refuses with the too-long toast and does
        // not add; 15 plus 5 makes 20 and is kept, leaving two segments.
        addSegment(editor, R.id.ll_msg_type_rounie, 6);
        assertEquals(text(R.string.text_edit_time_tolong), lastToast());
        addSegment(editor, R.id.ll_msg_type_rounie, 5);
        RecyclerView segments = (RecyclerView) editor.findViewById(R.id.recyclerview);
        assertEquals(2, segments.getAdapter().getItemCount());

        click(editor, R.id.ll_start);
        // A seven-character name is refused; the four-character one below goes through.
        nameIt("一二三四五六七");
        assertEquals(text(R.string.text_edit_name_tolong), lastToast());
        click(editor, R.id.ll_start);
        nameIt("肘部放松");
        // Starting is asynchronous, so the test waits until an activity launch is recorded before
        // reading it.
        Backend.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(MassagerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The started program travels as the data of a sticky EventBusEvent; the second site in
        // the grid carries buwei "2", and the two segments keep 15 + 5 = 20 minutes.
        DIYProgramBean started = (DIYProgramBean) EventBus.getDefault().getStickyEvent(EventBusEvent.class).getData();
        assertEquals("2", started.getBuwei());
        assertEquals(20.0f, started.getInfos().get(0).getMin() + started.getInfos().get(1).getMin(), 0.001);

        // The server's list for this user must contain the program too, so starting it also saved
        // it.
        Answer mine = new Answer() {};
        HttpService.getInstance().getUserDiyProgram(mine);
        assertTrue(String.valueOf(mine.await().object).contains("\"buwei\":\"2\""));
    }

    /**
     * Saves a one-segment, 10-minute program directly through HttpService and returns the id the
     * server assigns, read from the JSON reply.
     */
    private static int save(String name, String buwei) {
        Answer saved = new Answer() {};
        HttpService.getInstance().saveDiyProgram(buwei, name, "[{\"category\":0,\"min\":10.0,\"number\":1}]", saved);
        return JSON.parseObject((String) saved.await().object).getIntValue("id");
    }

    @Test
    public void myProgramsUploadAndDelete() {
        backend.signIn("13100131001");
        // Two programs are saved before the screen opens; the second, with buwei "11", ends up at
        // row 1.
        save("腰部一", "5");
        save("腹部一", "11");
        DiyProgramActivity mine = Robolectric.buildActivity(DiyProgramActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Uploading moves a program off the first tab: after the success toast the list shrinks to
        // one, and the second tab then holds the uploaded program with category 腹部.
        row(list, 1).findViewById(R.id.iv_upload).performClick();
        confirm();
        Backend.waitFor(() -> text(R.string.text_upload_success).equals(lastToast()));
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((TabLayout) mine.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("腹部", ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_category)).getText().toString());

        // Deleting from the uploaded tab after confirming empties that list.
        row(list, 0).findViewById(R.id.iv_del).performClick();
        confirm();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theRankingLeadsToHotProgramsPagedByTwenty() {
        backend.signIn("13100131002");
        // Twenty-five programs for buwei "4" are saved and uploaded one after another, and each
        // upload is awaited before the next.
        for (int i = 1; i <= 25; i++) {
            int id = save("膝部" + i, "4");
            Answer uploaded = new Answer() {};
            HttpService.getInstance().uploadDiyProgram(id, uploaded);
            uploaded.await();
        }
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        RecyclerView positions = (RecyclerView) ranking.findViewById(R.id.recyclerview);
        // All uploads share one site, so the ranking shows a single position.
        Backend.waitFor(() -> positions.getAdapter().getItemCount() == 1);
        row(positions, 0).performClick();

        HotProgramActivity hot = next(ranking);
        RecyclerView programs = (RecyclerView) hot.findViewById(R.id.recyclerview);
        // The first page holds 21 rows for 20 programs; after dragging to load more, 26 rows hold
        // all 25, so in both states the adapter counts one row beyond the programs loaded.
        Backend.waitFor(() -> programs.getAdapter().getItemCount() == 21);
        row(programs, 0);
        drag(programs, 6000);
        Backend.waitFor(() -> programs.getAdapter().getItemCount() == 26);

        // Row 24 is the 25th save, so here the hot list keeps save order.
        row(programs, 24).performClick();
        EditProgramActivity shown = next(hot);
        assertEquals("膝部25", ((android.widget.TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        click(shown, R.id.ll_start);
        // Each poll makes a fresh request, because starting the program updates its count on the
        // server asynchronously; the wait ends once the ranking reply shows count 1.
        Backend.waitFor(() -> {
            Answer top = new Answer() {};
            HttpService.getInstance().getRanking("1", top);
            return String.valueOf(top.await().object).contains("\"count\":1");
        });
    }

    @Test
    public void aStartRefusedForNoStepsLeavesSaveOnlySaving() {
        backend.signIn("13100131004");
        Robolectric.buildActivity(DIYCateSelectActivity.class).setup();
        // The editor is opened straight from an intent with TYPE 1 and POSITION 5 instead of
        // through the site grid.
        Intent intent = new Intent().putExtra("TYPE", 1).putExtra("POSITION", 5);
        EditProgramActivity editor = Robolectric.buildActivity(EditProgramActivity.class, intent).setup().get();
        // With no segments yet, start is refused with the time error toast.
        click(editor, R.id.ll_start);
        assertEquals(text(R.string.tip_time_err), lastToast());
        addSegment(editor, R.id.ll_msg_type_anya, 5);
        // tv_help saves instead of starting: after naming, the save toast appears and no activity
        // is launched.
        click(editor, R.id.tv_help);
        nameIt("腰部放松");
        Backend.waitFor(() -> text(R.string.save_success).equals(lastToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theWaveformEditorSavesHalfMinuteSegments() {
        backend.signIn("13100131003");
        Robolectric.buildActivity(DIYCateSelectActivity.class).setup();
        Intent intent = new Intent().putExtra("TYPE", 1).putExtra("POSITION", 3);
        // The waveform editor is opened the same way, with POSITION 3.
        EditProgramActivity2 editor = Robolectric.buildActivity(EditProgramActivity2.class, intent).setup().get();
        click(editor, R.id.ll_start);
        assertEquals(text(R.string.tip_time_err), lastToast());
        click(editor, R.id.ll_msg_type_jianbo);
        ListView wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // In this picker position 3 means 1.5 minutes, since segments go in half-minute steps; the
        // saved program later shows min 1.5.
        wheel.performItemClick(null, 3, 3);
        click(editor, R.id.tv_help);
        nameIt("肩部波形");
        Backend.waitFor(() -> text(R.string.save_success).equals(lastToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
        Answer mine = new Answer() {};
        // The server list is fetched again until the saved segment appears, and the same reply is
        // then checked for buwei "3".
        Backend.waitFor(() -> {
            HttpService.getInstance().getUserDiyProgram(mine);
            return String.valueOf(mine.await().object).contains("\"min\":1.5");
        });
        assertTrue(String.valueOf(mine.object).contains("\"buwei\":\"3\""));
    }
}
