/*
 * Checks how the Cache singleton matches saved favourites: articles regardless of create time, and
 * hospitals by place, with store favourites kept apart. Each case adds an item, probes an equal
 * and an unequal copy, then deletes through a fresh copy.
 */
package fenrolix.com.taxilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenrolix.com.taxilibrary.bean.HealthInfoListBean;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * Only the id and create time vary; the title follows the id, so 7 gives 文章7.
     */
    private static HealthInfoListBean article(int id, long createTime) {
        HealthInfoListBean bean = new HealthInfoListBean();
        bean.setId(id);
        bean.setTitle("文章" + id);
        bean.setCreateTime(createTime);
        return bean;
    }

    private static PoiInfo place(String uid) {
        PoiInfo info = new PoiInfo();
        info.uid = uid;
        info.name = "人民医院";
        info.address = "中山路1号";
        info.location = new LatLng(30.25, 120.16);
        return info;
    }

    @Test
    public void savedArticleIsRecognisedAfterItsJsonRoundTrip() {
        Cache.INSTANCE.addNewsCollect(article(7, 1000L));
        // a fresh copy from the server, without the collect time
        assertTrue(Cache.INSTANCE.newsCollected(article(7, 0L)));
        // A copy with another create time still matches, while another id does not, so matching
        // does not rest on create time.
        assertFalse(Cache.INSTANCE.newsCollected(article(8, 0L)));

        Cache.INSTANCE.deleteNewsCollect(article(7, 0L));
        assertFalse(Cache.INSTANCE.newsCollected(article(7, 0L)));
    }

    @Test
    public void savedHospitalIsRecognisedAndKeepsItsPlace() {
        Cache.INSTANCE.addHospitalCollect(place("h1"));
        assertTrue(Cache.INSTANCE.hospitalIsCollected(place("h1")));
        assertFalse(Cache.INSTANCE.hospitalIsCollected(place("h2")));
        // The same place saved as a hospital is not counted as a store favourite.
        assertFalse(Cache.INSTANCE.storeCollected(place("h1")));
        // The stored entry keeps the longitude the place was built with.
        assertEquals(120.16, Cache.INSTANCE.getHospitalCollectList().get(0).getLongitude(), 1e-9);

        Cache.INSTANCE.deleteHospitalCollect(place("h1"));
        assertFalse(Cache.INSTANCE.hospitalIsCollected(place("h1")));
    }
}
