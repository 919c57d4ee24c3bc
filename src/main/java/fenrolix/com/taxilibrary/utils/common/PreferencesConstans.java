/*
 * Preference keys for the user's phone, nickname and image link, grouped in a nested class.
 */
package fenrolix.com.taxilibrary.utils.common;

/**
 * 偏好设置的键
 */
public class PreferencesConstans {

    public static class UserPreferencea {
        public static final String PHONE = "userpreferencea_phone";
        public static final String NICKNAME = "userpreferencea_nickname";
        public static final String IMGLING = "userpreferencea_imglink";
    }
}
