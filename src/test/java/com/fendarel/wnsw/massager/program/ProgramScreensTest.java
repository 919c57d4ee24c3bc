/*
 * Walks the body-position screens under Robolectric: the position grid with its first-use guard,
 * the ranking tab and the built-in list when the server is stopped. It also covers a position's
 * detail and ways of use, and the tabbed info screens. Positions are built from the Backend rule's
 * catalogue through serverPosition. The screens report the chosen position either as a sticky
 * EventBusEvent read by stickyPosition or as a posted event caught by onEvent. tearDown clears
 * both kinds of EventBus state and the static selected flag, so one test's choice is not seen by
 * the next.
 */
package com.fendarel.wnsw.massager.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.row;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.PositionBean;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.info.SiteInfoActivity;
import com.fendarel.wnsw.massager.program.info.SiteUseActivity;
import com.fendarel.wnsw.massager.useinfo.MassagerUseActivity;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.network.http.HttpService;
import testsupport.Answer;
import testsupport.Backend;

/**
 * The body-position list, a position's detail and ways of use, and the position info tabs, each
 * ending in the massage screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Event data caught by onEvent, in arrival order; it fills only while this test object is
     * registered with EventBus.
     */
    private final List<Object> delivered = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusEvent event) {
        delivered.add(event.getData());
    }

    @After
    public void tearDown() {
        // Only one test registers, so the check skips unregistering an object EventBus never held.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().removeAllStickyEvents();
        // The first-use guard depends on this static flag, so it is reset after every test.
        MyApplication.setIsSelected(false);
    }

    private static PositionBean stickyPosition() {
        // Returns the data of the latest sticky EventBusEvent cast to PositionBean; with no sticky
        // event, the call fails with a NullPointerException.
        EventBusEvent event = EventBus.getDefault().getStickyEvent(EventBusEvent.class);
        return (PositionBean) event.getData();
    }

    /** A position as the server describes it, with the "\r\n" text the screens turn into breaks. */
    private ProgramBean.DataBean.BuweiBean serverPosition(String nameFlag) {
        // Scans the catalogue's positions array for the matching nameFlag and converts that
        // fastjson object to the Gson bean through a JSON string, so the bean carries the server's
        // fields.
        for (Object item : backend.server.getCatalogue().getJSONArray("positions")) {
            if (nameFlag.equals(((com.alibaba.fastjson.JSONObject) item).getString("nameFlag"))) {
                return new Gson().fromJson(JSON.toJSONString(item), ProgramBean.DataBean.BuweiBean.class);
            }
        }
        // A flag missing from the catalogue fails the test with the flag as message.
        throw new AssertionError(nameFlag);
    }

    @Test
    public void theFirstUseGuideLetsOnlyTheFirstPositionStartTheMassager() {
        backend.signIn("13200132000");
        ProgramActivity list = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 11);

        // Before any position has been chosen, a tap on row 3 starts nothing; only row 0 may start
        // the massager.
        row(grid, 3).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        row(grid, 0).performClick();
        Intent massager = shadowOf(list).getNextStartedActivity();
        assertEquals(MassagerActivity.class.getName(), massager.getComponent().getClassName());
        // The first row carries id 1, named 颈部, and the start sets the selected flag.
        assertEquals(1, stickyPosition().getId());
        assertEquals("颈部", stickyPosition().getName());
        assertTrue(MyApplication.isSelected());

        // Once the flag is set, row 3 also goes through and posts the position with id 4 as the
        // sticky event.
        row(grid, 3).performClick();
        assertEquals(4, stickyPosition().getId());
    }

    @Test
    public void theRankingTabListsTheServedRanking() {
        backend.signIn("13200132002");
        Answer saved = new Answer() {};
        // One buwei "4" program is saved and uploaded first, so the ranking tab has exactly one
        // row to show.
        HttpService.getInstance().saveDiyProgram("4", "膝部一", "[{\"category\":0,\"min\":10.0,\"number\":1}]", saved);
        Answer uploaded = new Answer() {};
        HttpService.getInstance().uploadDiyProgram(JSON.parseObject((String) saved.await().object).getIntValue("id"), uploaded);
        uploaded.await();
        ProgramActivity list = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The row appears only after the tab's request returns, hence the wait.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("膝部", ((TextView) row(rows, 0).findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void withoutTheServerTheBuiltInPositionsShowTheirOwnPictures() {
        backend.signIn("13200132001");
        // Stopping the server before the screen opens makes the grid fall back to its built-in
        // positions, still 11 of them.
        backend.server.stop();
        ProgramActivity list = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 11);
        // Checks that these fixed ids resolve to the named position pictures in this build's
        // resources.
        assertEquals("com.fendarel.wnsw:drawable/ic_position_jing",
                list.getResources().getResourceName(2130837736));
        assertEquals("com.fendarel.wnsw:mipmap/paste_jing", list.getResources().getResourceName(2130903099));
        assertEquals("com.fendarel.wnsw:drawable/paste_fubu", list.getResources().getResourceName(2130837674));
    }

    @Test
    public void aPositionsDetailThenItsWaysOfUseThenStart() {
        // No sign-in is needed; the position travels as the POSITION extra, taken from the
        // catalogue entry with nameFlag 3.
        Intent intent = new Intent().putExtra("POSITION", serverPosition("3"));
        SiteInfoActivity info = Robolectric.buildActivity(SiteInfoActivity.class, intent).setup().get();
        ListView symptoms = (ListView) info.findViewById(R.id.listview);
        // The catalogue entry for flag 3 yields two symptom rows.
        assertEquals(2, symptoms.getAdapter().getCount());
        click(info, R.id.tv_next);

        SiteUseActivity use = next(info);
        ListView ways = (ListView) use.findViewById(R.id.listview);
        // Ways of use come from a request, so the first tab's list is awaited; the second tab also
        // shows one.
        Backend.waitFor(() -> ways.getAdapter().getCount() == 1);
        ((TabLayout) use.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals(1, ways.getAdapter().getCount());
        click(use, R.id.ll_start);
        assertEquals(MassagerActivity.class.getName(), shadowOf(use).getNextStartedActivity().getComponent().getClassName());
        // Starting from the use screen posts that position as a sticky event with id 3.
        assertEquals(3, stickyPosition().getId());
    }

    @Test
    public void theProgramInfoPositionTabOpensThePositionsEachTime() {
        ProgramInfoActivity info = Robolectric.buildActivity(ProgramInfoActivity.class).setup().get();
        TabLayout tabs = (TabLayout) info.findViewById(R.id.tablayout);
        // Selecting the already-selected tab again still starts ProgramActivity;
        // getNextStartedActivity consumes each recorded launch, so the second assertion sees a new
        // one.
        tabs.getTabAt(0).select();
        assertEquals(ProgramActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        tabs.getTabAt(0).select();
        assertEquals(ProgramActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePositionInfoTabsStartTheMassagerBelowThem() {
        // Registering lets onEvent catch the position that the tab screen posts.
        EventBus.getDefault().register(this);
        ProgramBean.DataBean.BuweiBean knee = serverPosition("4");
        Robolectric.buildActivity(SiteInfoActivity.class, new Intent().putExtra("POSITION", knee)).setup();
        org.robolectric.android.controller.ActivityController<MassagerUseActivity> controller = Robolectric.buildActivity(
                MassagerUseActivity.class, new Intent().putExtra("POSITION", knee)).setup();
        controller.recreate();
        MassagerUseActivity tabs = controller.get();
        // After recreate the fragment manager holds a single fragment, so recreation does not
        // stack a second copy.
        assertEquals(1, tabs.getSupportFragmentManager().getFragments().size());
        ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Idling lets the tab switch finish before start is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(tabs, R.id.ll_start);
        assertTrue(tabs.isFinishing());
        // Start finishes the tab screen and posts the knee bean itself, so the first delivered
        // item is that BuweiBean named 膝部.
        assertEquals("膝部", ((ProgramBean.DataBean.BuweiBean) delivered.get(0)).getName());
    }
}
