/*
 * Keeps three per-user favourite lists, for hospitals, stores and health news items, as JSON
 * arrays in preferences, each keyed by a prefix plus DeviceInfo.uid. Every operation reads the
 * stored string, parses it into a fresh list, changes that list and writes the whole array back,
 * so nothing is held in memory between calls. Map POIs are wrapped in MyPoiInfo, so lookups, adds
 * and removals go through its equals and hashCode. News items use HealthInfoListBean's own.
 */
package fenrolix.com.taxilibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;

import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.bean.MyPoiInfo;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum Cache {

    INSTANCE ;

    private static String TAG = "Cache";

    // 获取医院集合
    public List<MyPoiInfo> getHospitalCollectList () {
        // Never returns null: an empty string, "[]", or a parse that yields null or no items all
        // give a new empty list. The list is parsed anew on each call, so edits to it persist only
        // when saved back.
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
    public boolean hospitalIsCollected (PoiInfo info) {
        boolean isCollected = false;
        if (info != null) {
            // Wraps the POI so contains matches by MyPoiInfo equality; a null info returns false
            // without reading preferences.
            MyPoiInfo poiInfo = new MyPoiInfo(info);
            List<MyPoiInfo> list = getHospitalCollectList();
            if (list != null) {
                if (list.contains(poiInfo)) {
                    isCollected = true;
                } else {
                    LogUtil.d(TAG, "hospitalIsCollected   false");
                }
            }
        }
        return isCollected;
    }

    // 添加医院收藏
    public void addHospitalCollect(PoiInfo info) {
        // Built with the collected flag set. Going through a HashSet drops duplicates, but add
        // keeps an existing equal entry rather than this new one. The saved array's order follows
        // the set's iteration, not the order in which entries were added.
        MyPoiInfo bean = new MyPoiInfo(info, true);
        if (bean != null) {
            List<MyPoiInfo> list = getHospitalCollectList();
            Set<MyPoiInfo> setList = new HashSet<>(list);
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
            // Removes only the first equal entry, and the list is written back even when nothing
            // matched.
            list.remove(bean);
            String ss = JSON.toJSONString(list);
            saveHospitalIsCollectString(ss);
        }
    }

    public void deleteHospitalCollect(MyPoiInfo info) {
        if (info != null) {
            List<MyPoiInfo> list = getHospitalCollectList();
            list.remove(info);
            String ss = JSON.toJSONString(list);
            saveHospitalIsCollectString(ss);
        }
    }

    // 收藏开关
    public void hospitalCollectSwitch(PoiInfo poiInfo, boolean isCollect) {
        MyPoiInfo bean = new MyPoiInfo(poiInfo);
        List<MyPoiInfo> upRemindBeanList = getHospitalCollectList();
        // Only updates entries already stored: with an empty list nothing is written, and a POI
        // not in the list is not added. Every equal entry gets the flag, then the whole list is
        // saved.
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
        // The key changes with DeviceInfo.uid, so a list saved under one uid is not seen under
        // another.
        String jsonStr = PreferencesUtils.getString("HOSPITAL_POI" + DeviceInfo.uid);
        LogUtil.d(TAG, "getHospitalIsCollectString   " + jsonStr);
        return jsonStr;
    }

    private void saveHospitalIsCollectString(String string) {
        LogUtil.d(TAG, "saveHospitalIsCollectString   " + string);
        PreferencesUtils.putString("HOSPITAL_POI" + DeviceInfo.uid, string);

    }

    /**
     * Public overload that serialises a caller-supplied list and replaces the stored hospital list
     * with it, without removing duplicates.
     */
    public void saveHospitalIsCollectString(List<MyPoiInfo> lsit) {
        LogUtil.d(TAG, "saveHospitalIsCollectString   " + lsit);
        String ss = JSON.toJSONString(lsit);
        PreferencesUtils.putString("HOSPITAL_POI" + DeviceInfo.uid, ss);


    }

    public List<MyPoiInfo> getStoreCollectList () {
        // Same parsing rules as the hospital list, reading the STORE_POI entry for the current
        // uid.
        String remindStr = getStoreIsCollectString();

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


    // 店铺是否已收藏
    public boolean storeCollected (PoiInfo info) {
        boolean isCollected = false;
        if (info != null) {
            MyPoiInfo poiInfo = new MyPoiInfo(info);
            List<MyPoiInfo> list = getStoreCollectList();
            if (list != null) {
                if (list.contains(poiInfo)) {
                    isCollected = true;
                } else {
                    LogUtil.d(TAG, "storeCollected   false");
                }
            }
        }
        return isCollected;
    }

    // 添加店铺收藏
    public void addStoreCollect(PoiInfo info) {
        // Same rules as addHospitalCollect: an existing equal entry is kept rather than replaced,
        // and order follows the set.
        MyPoiInfo bean = new MyPoiInfo(info, true);
        if (bean != null) {
            List<MyPoiInfo> list = getStoreCollectList();
            Set<MyPoiInfo> setList = new HashSet<>(list);
            setList.add(bean);
            String ss = JSON.toJSONString(setList);
            saveStoreIsCollectString(ss);
        }
    }

    // 删除店铺收藏
    public void deleteStoreCollect(PoiInfo info) {
        MyPoiInfo bean = new MyPoiInfo(info);
        if (bean != null) {
            List<MyPoiInfo> list = getStoreCollectList();
            list.remove(bean);
            String ss = JSON.toJSONString(list);
            saveStoreIsCollectString(ss);
        }
    }

    public boolean deleteStoreCollect(MyPoiInfo info) {
        if (info != null) {
            List<MyPoiInfo> list = getStoreCollectList();
            // Returns whether an equal entry was removed; the list is saved in both cases.
            boolean success = list.remove(info);
            String ss = JSON.toJSONString(list);
            saveStoreIsCollectString(ss);
            return success;
        }
        return false;
    }

    // 收藏开关
    public void storeCollectSwitch(PoiInfo poiInfo, boolean isCollect) {
        MyPoiInfo bean = new MyPoiInfo(poiInfo);
        List<MyPoiInfo> upRemindBeanList = getStoreCollectList();
        // Like hospitalCollectSwitch, this only flips entries already stored and writes nothing
        // when the list is empty.
        if (upRemindBeanList != null&&upRemindBeanList.size()>0) {
            for (MyPoiInfo beanTemp : upRemindBeanList) {
                if (bean.equals(beanTemp)) {
                    beanTemp.setCollect(isCollect);
                }
            }

            String ss = JSON.toJSONString(upRemindBeanList);
            saveStoreIsCollectString(ss);
        }
    }


    // 收藏店铺
    public void collectStore(PoiInfo poiInfo) {
        storeCollectSwitch(poiInfo, true);
    }

    private String getStoreIsCollectString() {
        String jsonStr = PreferencesUtils.getString("STORE_POI" + DeviceInfo.uid);
        LogUtil.d(TAG, "getHospitalIsCollectString   " + jsonStr);
        return jsonStr;
    }

    private void saveStoreIsCollectString(String string) {
        LogUtil.d(TAG, "saveHospitalIsCollectString   " + string);
        PreferencesUtils.putString("STORE_POI" + DeviceInfo.uid, string);

    }

    public void saveStoreIsCollectString(List<MyPoiInfo> lsit) {
        // Replaces the whole stored store list with the given one as it is.
        String ss = JSON.toJSONString(lsit);
        PreferencesUtils.putString("STORE_POI" + DeviceInfo.uid, ss);

    }
    // ----------------------------------------------新闻收藏----------------------------------------------
    public List<HealthInfoListBean> getNewsCollectList () {
        // News items are stored whole as HealthInfoListBean JSON, with the same empty-list rules
        // as the POI lists.
        String remindStr = getNewsCollectString();

        List<HealthInfoListBean> list;

        if (!TextUtils.isEmpty(remindStr) && !"[]".equals(remindStr)) {
            list = JSON.parseArray(remindStr, HealthInfoListBean.class);
            if (list == null || list.size() <= 0)
                list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }


    // 新闻是否已收藏
    public boolean newsCollected (HealthInfoListBean info) {
        boolean isCollected = false;
        if (info != null) {
            List<HealthInfoListBean> list = getNewsCollectList();
            if (list != null) {
                // Matching depends on HealthInfoListBean's equals, since the item is not wrapped.
                if (list.contains(info)) {
                    isCollected = true;
                } else {
                    LogUtil.d(TAG, "newsCollected   false");
                }
            }
        }
        return isCollected;
    }

    // 添加新闻收藏
    public void addNewsCollect(HealthInfoListBean info) {
        if (info != null) {
            List<HealthInfoListBean> list = getNewsCollectList();
            // The HashSet uses HealthInfoListBean's hashCode and equals to drop duplicates, and an
            // equal item already stored is kept rather than replaced.
            Set<HealthInfoListBean> setList = new HashSet<>(list);
            setList.add(info);
            String ss = JSON.toJSONString(setList);
            saveNewsCollectString(ss);
        }
    }

    // 删除新闻收藏
    public void deleteNewsCollect(HealthInfoListBean info) {
        if (info != null) {
            List<HealthInfoListBean> list = getNewsCollectList();
            // A null item is ignored; otherwise the first equal item is removed and the list is
            // saved.
            list.remove(info);
            String ss = JSON.toJSONString(list);
            saveNewsCollectString(ss);
        }
    }


    private String getNewsCollectString() {
        String jsonStr = PreferencesUtils.getString("NEWS_POI" + DeviceInfo.uid);
        LogUtil.d(TAG, "getNewsCollectString   " + jsonStr);
        return jsonStr;
    }

    private void saveNewsCollectString(String string) {
        LogUtil.d(TAG, "saveNewsCollectString   " + string);
        PreferencesUtils.putString("NEWS_POI" + DeviceInfo.uid, string);

    }
}
