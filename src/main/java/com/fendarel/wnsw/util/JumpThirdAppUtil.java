/*
 * Opens other apps: product pages in the shopping apps and driving routes in map apps. A product
 * id is turned into a web link, and the viewing intent is pinned to the app's package when that
 * package is installed, otherwise left open to any handler. For routes, only installed map apps
 * are offered, and an app-specific URI is built for the one chosen. Each startActivity call
 * catches ActivityNotFoundException and shows a toast instead.
 */
package com.fendarel.wnsw.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.fendarel.wnsw.R;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.bean.MyLocation;
import fenrolix.com.taxilibrary.utils.basic.BaiduMapUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 跳转到第三方应用：地图导航、淘宝与京东的商品页
 */
public class JumpThirdAppUtil {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String GAODE_MAP = "com.autonavi.minimap";

    /**
     * Checks presence by package name: getPackageInfo throws NameNotFoundException when the
     * package is absent.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开淘宝的商品（商品id或链接），装了淘宝时在淘宝中打开
     */
    public static void startTaobao(Context context, String item) {
        openItem(context, item, "https://item.taobao.com/item.htm?id=", "", "com.taobao.taobao");
    }

    /**
     * 打开京东的商品（商品id或链接），装了京东时在京东中打开
     */
    public static void startJd(Context context, String item) {
        openItem(context, item, "https://item.jd.com/", ".html", "com.jingdong.app.mall");
    }

    private static void openItem(Context context, String item, String prefix, String suffix, String app) {
        // An empty or null item opens nothing.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // An item containing "://" is used as the full link. Otherwise it is wrapped as prefix +
        // item + suffix, so startJd with "123" produces the JD prefix, then 123, then ".html".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.contains("://") ? item : prefix + item + suffix));
        if (isInstalled(context, app)) {
            // Without the app installed the package stays unset, so any handler for the link, such
            // as a browser, may open it.
            intent.setPackage(app);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context.getString(R.string.text_err_unkown));
        }
    }

    /**
     * 让用户从已安装的地图应用中选一个，导航到目的地（百度坐标）；一个也没有时提示
     */
    public static void checkNavMapdialog(final Context context, final MyLocation from, final MyLocation to) {
        // Nothing happens without a destination; from may be null.
        if (to == null) {
            return;
        }
        final List<String> apps = new ArrayList<>();
        // names runs parallel to apps, so the index the dialog returns selects the matching
        // package.
        List<String> names = new ArrayList<>();
        if (isInstalled(context, BAIDU_MAP)) {
            apps.add(BAIDU_MAP);
            names.add(context.getString(R.string.map_baidu));
        }
        if (isInstalled(context, GAODE_MAP)) {
            apps.add(GAODE_MAP);
            names.add(context.getString(R.string.map_gaode));
        }
        // With neither map app installed, no dialog appears, only the map_none toast.
        if (apps.isEmpty()) {
            ToastUtils.show(context.getString(R.string.map_none));
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.map_choose)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // BAIDU_MAP gets a URI in bd09ll coordinates with an optional origin.
                        // GAODE_MAP gets only the destination, converted to GCJ-02.
                        Uri uri = BAIDU_MAP.equals(apps.get(which)) ? baiduUri(from, to) : gaodeUri(to);
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(apps.get(which)));
                        } catch (ActivityNotFoundException e) {
                            // Covers the chosen app no longer handling the URI, for example if it
                            // was removed after the list was built.
                            ToastUtils.show(context.getString(R.string.map_none));
                        }
                    }
                })
                .show();
    }

    private static Uri baiduUri(MyLocation from, MyLocation to) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?coord_type=bd09ll&mode=driving");
        // Without a start point the origin parameter is left out.
        if (from != null) {
            uri.append("&origin=").append(from.getLat()).append(',').append(from.getLon());
        }
        // Coordinates are written as latitude, a comma, then longitude.
        uri.append("&destination=latlng:").append(to.getLat()).append(',').append(to.getLon());
        return Uri.parse(uri.toString());
    }

    /** 高德使用国测局坐标 */
    private static Uri gaodeUri(MyLocation to) {
        // The destination is converted from BD-09 before its latitude and longitude are written
        // into the URI.
        MyLocation gcj = BaiduMapUtils.bd09_To_Gcj02(to);
        return Uri.parse("amapuri://route/plan/?dev=0&t=0&dlat=" + gcj.getLat() + "&dlon=" + gcj.getLon());
    }
}
