/*
 * Shared user-facing message texts, such as the network-error toast.
 */
package fenrolix.com.taxilibrary.utils.common;

/**
 * 公用提示文字
 */
public class CommonString {
    public static final String ERROR_NETWORK = "网络错误，请检查网络连接";
}
