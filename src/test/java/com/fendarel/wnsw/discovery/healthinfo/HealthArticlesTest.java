/*
 * Robolectric tests of HealthInfoActivity, opened with a category bean as the Find tab does, and
 * of HealthDetailActivity, opened from one of its rows, against the Backend rule's server.
 * Collected articles are checked through the shared Cache, which the list, the detail screen and
 * the tests all read.
 */
package com.fendarel.wnsw.discovery.healthinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.row;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.HealthClassifyBean;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.share.ShareActivity;
import com.fendarel.wnsw.util.share.ShareFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import testsupport.Backend;

/**
 * A category's article list as the Find tab opens it, an article, collecting and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthArticlesTest {

    @Rule
    public Backend backend = new Backend();

    private HealthInfoActivity openCategory() {
        HealthClassifyBean category = new HealthClassifyBean();
        category.setId(1);
        category.setTitle("颈肩养护");
        // The category travels as the "HealthClassifyBean" extra, and its title must appear as the
        // screen title once the two served articles have loaded.
        Intent intent = new Intent().putExtra("HealthClassifyBean", category);
        HealthInfoActivity list = Robolectric.buildActivity(HealthInfoActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview_healthinfo);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("颈肩养护", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        return list;
    }

    @Test
    public void collectingWhileLoggedOutOpensTheLogin() {
        HealthInfoActivity list = openCategory();
        View first = row((RecyclerView) list.findViewById(R.id.recyclerview_healthinfo), 0);
        // Collecting while signed out must send the user to SelectCountryActivity and leave the
        // cache's news list empty.
        first.findViewById(R.id.fl_find_health_info_collect_news_root).performClick();
        assertEquals(SelectCountryActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Cache.INSTANCE.getNewsCollectList().isEmpty());
    }

    @Test
    public void collectFromTheListThenUncollectAndShareFromTheArticle() {
        backend.signIn("13700137000");
        HealthInfoActivity list = openCategory();
        View second = row((RecyclerView) list.findViewById(R.id.recyclerview_healthinfo), 1);
        assertEquals("肩膀僵硬的三个小动作", ((TextView) second.findViewById(R.id.tv_healthinfo_item_title)).getText().toString());
        second.findViewById(R.id.fl_find_health_info_collect_news_root).performClick();
        // The second row's article has id 102, and it becomes the first cached collection.
        assertEquals(102, Cache.INSTANCE.getNewsCollectList().get(0).getId());

        second.performClick();
        HealthDetailActivity detail = next(list);
        assertEquals("肩膀僵硬的三个小动作", ((TextView) detail.findViewById(R.id.tv_health_detail_title)).getText().toString());
        CheckBox collected = (CheckBox) detail.findViewById(R.id.cb_collect);
        // The detail screen opens already checked, reflecting the collection made on the list.
        assertTrue(collected.isChecked());
        click(detail, R.id.cb_collect_root);
        assertFalse(collected.isChecked());
        // The check passes a bean that carries only id 102, built as an anonymous subclass with an
        // instance initializer.
        assertFalse(Cache.INSTANCE.newsCollected(new HealthInfoListBean() {{ setId(102); }}));

        click(detail, R.id.iv_health_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent names a file by its path, and that file must exist and have content; a
        // missing file would report length 0.
        assertTrue(new File(share.getStringExtra(ShareFragment.FILE_ABSOLUTE_PATH)).length() > 0);
    }
}
