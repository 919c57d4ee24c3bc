/*
 * Persists family-user choices in preferences as fastjson strings, with every key suffixed by
 * DeviceInfo.uid so each account has its own slots. The slots are the default user, the general
 * last user, the last glucose, pressure and blood-pressure users, the whole family list, and a map
 * from device id to user. Readers return null when not logged in, and the last-user style readers
 * seed an empty slot from the default user and write it back. The default and last users are also
 * held in the defaultBean and lastBean fields, which saveFamilyUserBeanList and saveTempDeviceName
 * read. init loads those fields from storage.
 */
package fenrolix.com.taxilibrary.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.HashMap;
import java.util.List;

public final class FamilyUserCache {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first getInstance call and then reused; the check-then-assign has no locking.
     */
    private static FamilyUserCache instance;

    private static final String KEY_DEFAULT = "key_default";
    private static final String KEY_LAST = "key_last";
    private static final String KEY_USER_LIST = "key_user_list";
    private static final String KEY_DEVICE_LIST = "key_device_list";
    private static final String KEY_LAST_GLUCOSE = "key_last_glucose";
    private static final String KEY_LAST_PRESSURE = "key_last_pressure";
    private static final String KEY_BOOLD_LAST = "key_boold_last";


    private FamilyUserCache() {
    }

    public static FamilyUserCache getInstance() {
        if (null == instance) {
            instance = new FamilyUserCache();
        }
        return instance;
    }

    private FamilyUserBean defaultBean;
    private FamilyUserBean lastBean;

    /**
     * Calls the two getters for their side effects: they fill defaultBean and lastBean, and
     * getLastUser may copy the default into an empty last-user slot.
     */
    public void init() {
        getDefaultUser();
        getLastUser();
    }

    /**
     * 保存缺省当前用户
     */
    public void saveDefaultUser(FamilyUserBean bean) {
        if (null != bean) {
            String jsonStr = JSON.toJSONString(bean);
            // The key is the constant plus the uid, so for a uid of 42 the key is key_default42,
            // and switching accounts reads different slots.
            PreferencesUtils.putString(KEY_DEFAULT + DeviceInfo.uid, jsonStr);
            defaultBean = bean;
        }
    }

    /**
     * 保存最后一次选中的用户信息
     */
    public void saveLastUser(FamilyUserBean bean) {
        if (null != bean) {
            String jsonStr = JSON.toJSONString(bean);
            PreferencesUtils.putString(KEY_LAST + DeviceInfo.uid, jsonStr);
            lastBean = bean;
        }
    }

    /**
     * 最后一次血压计的用户信息
     */
    public void saveLastBooldPressureUser(FamilyUserBean bean) {
        if (null != bean) {
            String jsonStr = JSON.toJSONString(bean);
            // Unlike the default and last savers, this one updates no in-memory field, so each
            // read goes back to storage.
            PreferencesUtils.putString(KEY_BOOLD_LAST + DeviceInfo.uid, jsonStr);
        }
    }

    /**
     * An empty slot is filled from the default user, which is stored so later reads find it; if
     * there is no default user either, the method returns null.
     */
    public FamilyUserBean getBooldLastUser() {
        if (!DeviceInfo.isLogin) {
            return null;
        }
        String jsonStr = PreferencesUtils.getString(KEY_BOOLD_LAST + DeviceInfo.uid);
        FamilyUserBean tempBean;
        if (TextUtils.isEmpty(jsonStr)) {
            tempBean = getInstance().getDefaultUser();
            if (tempBean != null) {
                saveLastBooldPressureUser(tempBean);
            } else {
                tempBean = null;
            }
        } else {
            tempBean = JSON.parseObject(jsonStr, FamilyUserBean.class);
        }
        return tempBean;
    }

    /**
     * 获取缺省当前用户
     */
    public FamilyUserBean getDefaultUser() {
        // defaultBean is only replaced when a stored value exists, so a missing entry returns null
        // but leaves the previous in-memory default in place.
        FamilyUserBean result = null;
        if (DeviceInfo.isLogin) {
            String jsonStr = PreferencesUtils.getString(KEY_DEFAULT + DeviceInfo.uid);
            if (!TextUtils.isEmpty(jsonStr)) {
                result = JSON.parseObject(jsonStr, FamilyUserBean.class);
                defaultBean = result;
            }
        }
        return result;
    }

    /**
     * 获取最后一次选中的用户信息
     */
    public FamilyUserBean getLastUser() {
        if (!DeviceInfo.isLogin) {
            return null;
        }
        String jsonStr = PreferencesUtils.getString(KEY_LAST + DeviceInfo.uid);
        FamilyUserBean tempBean;
        // An empty slot is seeded from the default user, and the default is written to the general
        // last key, so a later call parses it back.
        if (TextUtils.isEmpty(jsonStr)) {
            tempBean = getInstance().getDefaultUser();
            if (tempBean != null) {
                saveLastUser(tempBean);
                lastBean = tempBean;
            } else {
                tempBean = null;
            }
        } else {
            tempBean = JSON.parseObject(jsonStr, FamilyUserBean.class);
            lastBean = tempBean;
        }
        return tempBean;
    }

    /**
     * On an empty entry the default user is written to the glucose key.
     */
    public FamilyUserBean getGlucoseUser() {
        if (!DeviceInfo.isLogin) {
            return null;
        }
        String jsonStr = PreferencesUtils.getString(KEY_LAST_GLUCOSE + DeviceInfo.uid);
        FamilyUserBean tempBean;
        if (TextUtils.isEmpty(jsonStr)) {
            tempBean = getInstance().getDefaultUser();
            if (tempBean != null) {
                // Seeding goes through the two-argument saveLastUser, which writes only the
                // glucose key and leaves lastBean unchanged.
                saveLastUser(tempBean, FamilyUserBean.TYPE_GLUECOSE);
            } else {
                tempBean = null;
            }
        } else {
            tempBean = JSON.parseObject(jsonStr, FamilyUserBean.class);
        }
        return tempBean;
    }

    /**
     * Works the same way as getGlucoseUser, but against the pressure key, and seeds it with
     * TYPE_PRESSURE.
     */
    public FamilyUserBean getPressureUser() {
        if (!DeviceInfo.isLogin) {
            return null;
        }
        String jsonStr = PreferencesUtils.getString(KEY_LAST_PRESSURE + DeviceInfo.uid);
        FamilyUserBean tempBean;
        if (TextUtils.isEmpty(jsonStr)) {
            tempBean = getInstance().getDefaultUser();
            if (tempBean != null) {
                saveLastUser(tempBean, FamilyUserBean.TYPE_PRESSURE);
            } else {
                tempBean = null;
            }
        } else {
            tempBean = JSON.parseObject(jsonStr, FamilyUserBean.class);
        }
        return tempBean;
    }


    /**
     * Resets the chosen slot to the current default user. An unknown type does nothing, and if
     * there is no default user, saveLastUser ignores the null and the slot keeps its old value.
     */
    public void deleteUser(int type) {
        switch (type) {
            case FamilyUserBean.TYPE_TEMP:
                saveLastUser(getDefaultUser());
                break;
            case FamilyUserBean.TYPE_GLUECOSE:
                saveLastUser(getDefaultUser(), FamilyUserBean.TYPE_GLUECOSE);
                break;
            case FamilyUserBean.TYPE_PRESSURE:
                saveLastUser(getDefaultUser(), FamilyUserBean.TYPE_PRESSURE);
                break;
        }
    }

    /**
     * Only the general slot also updates lastBean; TYPE_TEMP or any other value, such as 0, writes
     * KEY_LAST.
     */
    public void saveLastUser(FamilyUserBean user, int type) {
        if (null != user) {
            String jsonStr = JSON.toJSONString(user);
            if (type == FamilyUserBean.TYPE_GLUECOSE) {
                PreferencesUtils.putString(KEY_LAST_GLUCOSE + DeviceInfo.uid, jsonStr);
            } else if (type == FamilyUserBean.TYPE_PRESSURE) {
                PreferencesUtils.putString(KEY_LAST_PRESSURE + DeviceInfo.uid, jsonStr);
            } else {
                PreferencesUtils.putString(KEY_LAST + DeviceInfo.uid, jsonStr);
                lastBean = user;
            }
        }
    }

    public List<FamilyUserBean> getFamilyUserBeanList() {
        List<FamilyUserBean> result = null;
        if (DeviceInfo.isLogin) {
            String jsonStr = PreferencesUtils.getString(KEY_USER_LIST + DeviceInfo.uid);
            // Only null is checked, so the result is null when logged out or when no list has ever
            // been saved.
            if (null != jsonStr) {
                result = JSON.parseArray(jsonStr, FamilyUserBean.class);
            }
        }
        return result;
    }

    /**
     * Scans the stored list and returns the first entry with the given id, or null when there is
     * no list or no match.
     */
    public FamilyUserBean getFamilyUserBean(int id) {
        List<FamilyUserBean> list = getFamilyUserBeanList();
        if (null == list || list.size() == 0) {
            return null;
        }
        for (FamilyUserBean tempUser : list) {
            if (tempUser.getId() == id) {
                return tempUser;
            }
        }
        return null;
    }


    /**
     * The first list element, when there is one, becomes the default user, so the list is ordered
     * with the default first.
     */
    public void saveFamilyUserBeanList(List<FamilyUserBean> list) {
        if (!DeviceInfo.isLogin) {
            return;
        }
        if (null == list) {
            return;
        }
        if (!list.isEmpty()) {
            saveDefaultUser(list.get(0));
        }
        // With a last user in memory, each list entry whose id matches the last, pressure or
        // glucose user overwrites that slot, so edited profiles replace the stored copies. The
        // pressure and glucose getters re-read storage on every pass.
        if (null != lastBean) {
            for (FamilyUserBean tempUser : list) {
                if (tempUser.getId() == lastBean.getId()) {
                    lastBean = tempUser;
                    saveLastUser(lastBean);
                }
                if (tempUser.getId() == getPressureUser().getId()) {
                    saveLastUser(tempUser, FamilyUserBean.TYPE_PRESSURE);
                }
                if (tempUser.getId() == getGlucoseUser().getId()) {
                    saveLastUser(tempUser, FamilyUserBean.TYPE_GLUECOSE);
                }
            }
            // A last user no longer in the list falls back to the default user.
            if (!list.contains(lastBean)) {
                lastBean = defaultBean;
                saveLastUser(lastBean);
            }
        } else if (null == lastBean) {
            // With no last user in memory, the new default becomes the last user; if defaultBean
            // is also null, saveLastUser stores nothing.
            lastBean = defaultBean;
            saveLastUser(lastBean);
        } else {
            boolean result = list.contains(lastBean);
            if (!result) {
                lastBean = defaultBean;
                saveLastUser(lastBean);
            }
        }
        // The list is written after the default and last slots. An empty list still overwrites the
        // stored one, although it leaves the default slot untouched.
        PreferencesUtils.putString(KEY_USER_LIST + DeviceInfo.uid, JSON.toJSONString(list));
    }

    /**
     * Binds a device id to the current last user, loading that user from storage when the field is
     * empty. For example, device "A" with last user id 3 stores the entry "A" mapped to that user,
     * replacing any earlier entry for "A".
     */
    public void saveTempDeviceName(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (lastBean == null) {
            lastBean = getLastUser();
            if (lastBean == null) {
                LogUtil.e(TAG, "saveTempDeviceName  lastBean is null");
                return;
            }
        }
        String jsonStr = PreferencesUtils.getString(KEY_DEVICE_LIST + DeviceInfo.uid);
        // The map is parsed without a value type, and its values are only serialized back, never
        // read as beans here.
        HashMap<String, FamilyUserBean> hashMap = JSON.parseObject(jsonStr, HashMap.class);
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(deviceId, lastBean);
        String resultStr = JSON.toJSONString(hashMap);
        PreferencesUtils.putString(KEY_DEVICE_LIST + DeviceInfo.uid, resultStr);
    }

    /**
     * Looks up the user stored for the device, then returns the matching entry from the current
     * family list, matched by id through equals. The result therefore carries the latest profile
     * edits, and it is null when that member is no longer in the list.
     */
    public FamilyUserBean getTempDeviceUser(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        String jsonStr = PreferencesUtils.getString(KEY_DEVICE_LIST + DeviceInfo.uid);
        // The TypeReference keeps the generic value type, so values come back as FamilyUserBean
        // and equals can be called on them.
        HashMap<String, FamilyUserBean> hashMap = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, FamilyUserBean>>() {
        });
        if (hashMap == null) {
            return null;
        }
        FamilyUserBean bean = hashMap.get(deviceId);
        if (null == bean) {
            return null;
        }
        List<FamilyUserBean> list = getFamilyUserBeanList();
        if (null != list) {
            for (FamilyUserBean tempBean : list) {
                if (bean.equals(tempBean)) {
                    return tempBean;
                }
            }
        }
        return null;
    }
}
