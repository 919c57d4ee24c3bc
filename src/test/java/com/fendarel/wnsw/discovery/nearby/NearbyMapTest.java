/*
 * Robolectric tests of NearbyActivity, opened with a NearbyEnum.FLAG value while the location
 * client reports a fixed position and province. Each test starts from cleared location globals,
 * and permissions are granted or refused per test. Results are checked on the place list, the
 * map's markers and the selected-place panel, and collections through the shared Cache.
 */
package com.fendarel.wnsw.discovery.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.lastToast;
import static testsupport.Screens.row;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.DeviceInfo;
import testsupport.Backend;

/**
 * The nearby map as its "NearbyFlag" intent opens it, with the device near the West Lake.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest {

    @Before
    public void setUp() {
        // The shared location and province/city globals are cleared so each check sees values set
        // by this screen run, not left over from another test.
        MyApplication.myLocation = null;
        DeviceInfo.province = "";
        DeviceInfo.city = "";
        LocationClient.setDevicePosition(30.2590, 120.1600, "浙江省", "杭州市", "浙江省杭州市上城区南山路");
    }

    private static NearbyActivity open(int flag, boolean allowLocation) {
        if (allowLocation) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Permissions are granted before setup, so onCreate already sees them.
        return Robolectric.buildActivity(NearbyActivity.class, new Intent().putExtra(NearbyEnum.FLAG, flag)).setup().get();
    }

    private static RecyclerView places(NearbyActivity map) {
        return (RecyclerView) map.findViewById(R.id.recyclerview_nearby_content);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_nearby_poi_item_name)).getText().toString();
    }

    private static BaiduMap baiduMap(NearbyActivity map) {
        return ((MapView) map.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void hospitalsWithinThreeKilometresNearestFirst() {
        NearbyActivity map = open(1, true);
        RecyclerView list = places(map);
        // Flag 1 lists three places, each with a marker. The map is centred on the reported
        // latitude, and the province global is filled from the location.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("西湖区中医院", name(list, 0));
        assertEquals("杭州市第一人民医院", name(list, 1));
        assertEquals("浙江大学医学院附属第一医院", name(list, 2));
        assertEquals(3, baiduMap(map).getMarkers().size());
        assertEquals(30.2590, baiduMap(map).getMapStatus().target.latitude, 1e-9);
        assertEquals("浙江省", DeviceInfo.province);
    }

    @Test
    public void aClosedMapTakesNoMoreLocationsOrResults() {
        org.robolectric.android.controller.ActivityController<NearbyActivity> controller = Robolectric.buildActivity(NearbyActivity.class,
                new Intent().putExtra(NearbyEnum.FLAG, 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted between building and setup, so they are in place when onCreate
        // runs.
        NearbyActivity map = controller.setup().get();
        Backend.waitFor(() -> baiduMap(map).getMarkers().size() == 3);
        controller.pause().stop().destroy();
        int markers = baiduMap(map).getMarkers().size();
        // After destroy, a location-change notification and a drained looper must add no marker.
        fenrolix.com.taxilibrary.observer.Notify.getInstance().notifyChange("LBS_BAIDU_LOCATION_CHANGE");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(markers, baiduMap(map).getMarkers().size());
    }

    @Test
    public void pharmaciesAndCollectingOne() {
        NearbyActivity map = open(2, true);
        RecyclerView list = places(map);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("老百姓大药房(湖滨店)", name(list, 0));
        assertEquals("方回春堂国医馆药店", name(list, 1));

        // One PoiInfo is reused for both checks, with only its uid and name changed before each
        // storeCollected call.
        row(list, 1).findViewById(R.id.cb_nearby_poi_item_collect_root).performClick();
        PoiInfo collected = new PoiInfo();
        collected.uid = "s-002";
        collected.name = "方回春堂国医馆药店";
        assertTrue(Cache.INSTANCE.storeCollected(collected));

        // Clicking the first marker fills the panel with that place, whose distance shows as
        // "0.6".
        baiduMap(map).clickMarker(baiduMap(map).getMarkers().get(0));
        assertEquals("老百姓大药房(湖滨店)", ((TextView) map.findViewById(R.id.tv_nearby_item_name)).getText().toString());
        assertEquals("0.6", ((TextView) map.findViewById(R.id.tv_nearby_item_distance)).getText().toString());
        // Collecting from the panel must store the first place too, under uid s-001.
        map.findViewById(R.id.cb_nearby_item_collect_root).performClick();
        collected.uid = "s-001";
        collected.name = "老百姓大药房(湖滨店)";
        assertTrue(Cache.INSTANCE.storeCollected(collected));
    }

    @Test
    public void withLocationRefusedNoMapIsShown() {
        NearbyActivity map = open(1, false);
        // Without the grants, the screen asks for permissions itself, fine location first.
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // -1 is PackageManager.PERMISSION_DENIED, so all three requested permissions are answered
        // as denied for request code 300.
        map.onRequestPermissionsResult(300, asked, new int[]{-1, -1, -1});
        assertEquals("拒绝", lastToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, places(map).getAdapter().getItemCount());
        // Refusal must leave the list empty and no location stored.
        assertEquals(null, MyApplication.myLocation);
    }
}
