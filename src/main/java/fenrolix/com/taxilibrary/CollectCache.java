/*
 * Keeps a per-user hospital favourites list as a JSON array of MyPoiInfo in preferences. It works
 * like the hospital part of Cache but is keyed by DeviceInfo.phone instead of uid, so the two
 * classes read and write separate entries. Each call parses the stored string into a fresh list,
 * changes it and saves the whole array back.
 */
package fenrolix.com.taxilibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;

import fenrolix.com.taxilibrary.bean.MyPoiInfo;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum CollectCache {

    INSTANCE ;

    private static String TAG = "CollectCache";

    // 获取医院集合
    public List<MyPoiInfo> getHospitalCollectList () {
        // Never returns null; an empty string, "[]" or an empty parse result gives a new empty
        // list.
        String remindStr = getHospitalIsCollectString();

        List<MyPoiInfo> list;

        if (!TextUtils.isEmpty(remindStr) && !"[]".equals(remindStr)) {
            list = JSON.parseArray(remindStr, MyPoiInfo.class);
            if (list == null || list.size() <= 0)
                list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }


    // 医院是否已收藏
    private boolean hospitalIsCollected (PoiInfo info) {
        // False for a null POI or one with no equal stored entry.
        boolean isCollected = false;
        if (info != null) {
            MyPoiInfo poiInfo = new MyPoiInfo(info);
            List<MyPoiInfo> list = getHospitalCollectList();
            if (list != null) {
                if (list.contains(poiInfo)) {
                    isCollected = true;
                }
            }
        }
        return isCollected;
    }

    // 添加医院收藏，已有的同一项先移除再加入
    public void addHospitalCollect(PoiInfo info) {
        MyPoiInfo bean = new MyPoiInfo(info, true);
        if (bean != null) {
            List<MyPoiInfo> list = getHospitalCollectList();
            Set<MyPoiInfo> setList = new HashSet<>(list);
            // Removing first lets the new bean, with its collected flag set, replace an equal
            // stored one, since HashSet.add alone would keep the old entry. The saved order
            // follows the set's iteration.
            setList.remove(bean);
            setList.add(bean);
            String ss = JSON.toJSONString(setList);
            saveHospitalIsCollectString(ss);
        }
    }

    // 删除医院收藏
    public void deleteHospitalCollect(PoiInfo info) {
        MyPoiInfo bean = new MyPoiInfo(info);
        if (bean != null) {
            List<MyPoiInfo> list = getHospitalCollectList();
            // Removes the first equal entry, and saves even when none matched.
            list.remove(bean);
            String ss = JSON.toJSONString(list);
            saveHospitalIsCollectString(ss);
        }
    }

    // 收藏开关
    public void hospitalCollectSwitch(PoiInfo poiInfo, boolean isCollect) {
        MyPoiInfo bean = new MyPoiInfo(poiInfo);
        List<MyPoiInfo> upRemindBeanList = getHospitalCollectList();
        // Only changes entries already stored; nothing is written for an empty list.
        if (upRemindBeanList != null&&upRemindBeanList.size()>0) {
            for (MyPoiInfo beanTemp : upRemindBeanList) {
                if (bean.equals(beanTemp)) {
                    beanTemp.setCollect(isCollect);
                }
            }

            String ss = JSON.toJSONString(upRemindBeanList);
            saveHospitalIsCollectString(ss);
        }

    }


    // 收藏医院
    public void collectHospital(PoiInfo poiInfo) {
        hospitalCollectSwitch(poiInfo, true);
    }

    private String getHospitalIsCollectString() {
        // Keyed by phone, so a change of DeviceInfo.phone switches to a different stored list.
        String jsonStr = PreferencesUtils.getString("HOSPITAL_POI" + DeviceInfo.phone);
        LogUtil.d(TAG, "getDownRemindStr   " + jsonStr);
        return jsonStr;
    }

    private void saveHospitalIsCollectString(String string) {

        PreferencesUtils.putString("HOSPITAL_POI" + DeviceInfo.phone, string);

    }
}
