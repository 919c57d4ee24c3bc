/*
 * Collects string keys and a few int codes shared across the app. They cover splash flow, device
 * choice, positions and programs, tokens, battery and power, temperature history, per-device
 * variants, patch products, massager state and warnings. Each key is only a name, and callers
 * decide what value is stored under it. Lookups match the string value, not the Java constant
 * name. Renaming a constant is harmless, but changing its value makes lookups miss anything
 * written under the old value.
 */
package com.fendarel.wnsw.common;

public interface ExtraConstant {

    //Key 1 用户是第一次使用
    String SPLASH_FIRST_USE = "SPLASH_FIRST_USE";
    //    Key 2 用户选择的设备
    String SPLASH_FIRST_SELECT = "SPLASH_FIRST_SELECT";
    String SPLASH_TAG = "SPLASH_TAG";
    String SPLASH_SCAN_DEVICE = "SPLASH_SCAN_DEVICE";
    String SPLASH_SCAN_DEVICE_COMPLETE = "SPLASH_SCAN_DEVICE_COMPLETE";

    String SPLASH_PRESSURE = "SPLASH_PRESSURE";
    String SPLASH_GLUCOSE = "SPLASH_GLUCOSE";
    String SPLASH_BABY = "SPLASH_BABY";
    String SPLASH_WOMEN = "SPLASH_WOMEN";

    String KEY_DEVICE = "KEY_DEVICE";
    String KEY_DEVICE_STYLE = "KEY_DEVICE_STYLE";

    String POSITION = "POSITION";
    String POSITION_NAME = "POSITION_NAME";
    String POSITION_DESC = "POSITION_DESC";
    String POSITION_IMG = "POSITION_IMG";
    String PROGRAM = "PROGRAM";
    /**
     * PROGRAM_TITLE, PROGRAM_DESC and PROGRAM_ID hold strings spelled PROGROM_, which differ from
     * their constant names. Always use the constants, because a literal typed from the constant
     * name would not match.
     */
    String PROGRAM_TITLE = "PROGROM_TITLE";
    String PROGRAM_DESC = "PROGROM_DESC";
    String PROGRAM_ID = "PROGROM_ID";
    String DEVICE_TOKEN = "DEVICE_TOKEN";
    String DEVICE_TOKEN_JPUSH = "DEVICE_TOKEN_JPUSH";
    String BLUETOOTH_ONOFF = "BLUETOOTH_ONOFF";
    String BATTERY = "BATTERY";
    String ID = "ID";
    String USER_NAME = "USER_NAME";
    /**
     * This key is lowercase while its neighbours are uppercase. String keys are case-sensitive, so
     * the exact value must be used.
     */
    String TEMP_DEFAULT_USER_HEAD = "temp_default_user_head";
    String FIRST_DATE = "FIRST_DATE";
    String WOMEN_BASE_TEMP = "WOMEN_BASE_TEMP";
    String WOMEN_PL_DAY_FOR_TEMP = "WOMEN_PL_DAY_FOR_TEMP";
    String WOMEN_BASE_TEMP_ALL = "WOMEN_BASE_TEMP_ALL";
    String WOMEN_BASE_TEMP_PL = "WOMEN_BASE_TEMP_PL";
    String WOMEN_IS_FIRST = "WOMEN_IS_FIRST";
    String WOMEN_IS_FIRST_CONNECT = "WOMEN_IS_FIRST_CONNECT";
    /**
     * Like the warn_ keys, these four women_ keys are lowercase. Any code reading them must match
     * the case exactly.
     */
    String WOMEN_JQ_WEEK = "women_jq_week";
    String WOMEN_JQ_DAY = "women_jq_day";
    String WOMEN_IS_SETTING = "women_is_setting";
    String WOMEN_JQ_DATE = "women_jq_date";
    String TODAY_IS_PL = "TODAY_IS_PL";

    String SYNC_DATE = "SYNC_DATE";
    String IS_SYNC_COMPLITE = "IS_SYNC_COMPLITE";

    String BABY_NIKENAME = "BABY_NIKENAME";
    String BABY_NAME = "BABY_NAME";
    String TEMPERATURE_UINT = "TEMPERATURE_UINT";
    /**
     * The advertising categories are consecutive ints from 1 to 5, one per area: home, baby,
     * women, pressure and glucose.
     */
    int AD_CATEGORY_HOME = 1;
    int AD_CATEGORY_BABY = 2;
    int AD_CATEGORY_WOMEN = 3;
    int AD_CATEGORY_PRESSURE = 4;
    int AD_CATEGORY_GLUCOSE = 5;

    String KEY_MESSAGE = "KEY_MESSAGE";
    String KEY_MESSAGE_BATT = "KEY_MESSAGE_BATT";
    String KEY_MESSAGE_TEMP = "KEY_MESSAGE_TEMP";
    String KEY_MESSAGE_TYPE = "KEY_MESSAGE_TYPE";
    String KEY_MESSAGE_POWER = "KEY_MESSAGE_POWER";
    String LAST_POWER = "LAST_POWER";
    String KEY_MESSAGE_TEMP_HISTORY = "KEY_MESSAGE_TEMP_HISTORY";
    String CURRENT_TIME = "CURRENT_TIME";

    //蓝牙当前连接信息
    String KEY_DEVICE_LIST = "KEY_DEVICE_LIST";

    // 共享用户列表信息
    String SHARE_USER_LIST = "SHARE_USER_LIST";

    //连接蓝牙名称
    String KEY_DEVICE_WD11 = "KEY_DEVICE_WD11";
    /**
     * The WD11 and WD12 keys give each device its own name, battery and last-power entries,
     * alongside the unsuffixed BATTERY and LAST_POWER keys.
     */
    String KEY_DEVICE_WD12 = "KEY_DEVICE_WD12";

    String BATTERY_WD11 = "BATTERY_WD11";
    String BATTERY_WD12 = "BATTERY_WD12";
    String LAST_POWER_WD11 = "LAST_POWER_WD11";
    String LAST_POWER_WD12 = "LAST_POWER_WD12";

    // 敷贴产品名称
    String PASTEIMG = "pasteimg";

    // 敷贴产品症状
    String SYMPTOMS = "symptoms";

    // 按摩仪
    String MASSAGER_LAST_INFOS = "MASSAGER_LAST_IINFOS";
    String MASSAGER_LAST_DEVICE = "MASSAGER_LAST_DEVICE";

    String MASSAGER_LAST_PROGRAM = "MASSAGER_LAST_PROGRAM";
    String MASSAGER_LAST_LEVEL = "MASSAGER_LAST_LEVEL";
    String MASSAGER_LAST_ID = "MASSAGER_LAST_ID";
    String MASSAGER_PROGRAM_DATA = "MASSAGER_PROGRAM_DATA";
    String MASSAGER_LAST_USE = "MASSAGER_LAST_USE";
    String MASSAGER_PAUSE_TIME = "MASSAGER_PAUSE_TIME";
    /**
     * 10001 and 10002 are distinct from each other and from the 1 to 5 advertising categories, so
     * either can be compared with ==.
     */
    int MASSAGER_LAST_DEFULT = 10002;
    int MASSAGER_LAST_DIY = 10001;

    //按摩仪 diy数据
    String DIY_BEAN = "DIY_BEAN";

    /**
     * The four use slots are separate numbered keys. A fifth slot would need a new constant.
     */
    String MASSAGE_USE_1 = "MASSAGE_USE_1";
    String MASSAGE_USE_2 = "MASSAGE_USE_2";
    String MASSAGE_USE_3 = "MASSAGE_USE_3";
    String MASSAGE_USE_4 = "MASSAGE_USE_4";

    /**
     * These warning keys are lowercase, unlike most keys here.
     */
    String WARN_SHOKE = "warn_shoke";
    String WARN_MUSIC = "warn_music";
    String WARN_DATE = "warn_date";

    String WARNING_TIMES = "WARNING_TIMES";
}
