/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): a nearby search over the
 * places listed in baidu-places.json: those whose name or kind holds the keyword, within the
 * radius of the point by real distance, nearest first when asked, one page at a time. The result
 * comes back on the main thread, like the SDK's.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** A search still running answers nobody after this. */
    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (Object item : places()) {
            JSONObject place = (JSONObject) item;
            PoiInfo info = new PoiInfo();
            info.uid = place.getString("uid");
            info.name = place.getString("name");
            info.address = place.getString("address");
            info.location = new LatLng(place.getDoubleValue("lat"), place.getDoubleValue("lng"));
            boolean matches = option.keyword == null || info.name.contains(option.keyword)
                    || option.keyword.equals(place.getString("kind"));
            if (matches && DistanceUtil.getDistance(option.location, info.location) <= option.radius) {
                found.add(info);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            found.sort(Comparator.comparingDouble(info -> DistanceUtil.getDistance(option.location, info.location)));
        }
        // No match gives an empty page here, where the SDK reports RESULT_NOT_FOUND.
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        final List<PoiInfo> page = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(page));
                }
            }
        });
        return true;
    }

    private static List<Object> places() {
        try (InputStream in = PoiSearch.class.getResourceAsStream("/baidu-places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("baidu-places.json not readable", e);
        }
    }
}
