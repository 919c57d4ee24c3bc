/*
 * Static input checks: the shape of an email address and whether text contains emoji.
 */
package fenrolix.com.taxilibrary.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexValidateUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean regexEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 是否含表情符号（辅助平面字符或常用符号区的表情）
     */
    public static boolean containsEmoji(String source) {
        // Steps by code point, so a surrogate pair counts as one character; source must not be
        // null.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
