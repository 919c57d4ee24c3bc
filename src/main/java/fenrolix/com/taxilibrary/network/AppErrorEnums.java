/*
 * Names the numeric result codes a server reply can carry. getCode returns the number to compare
 * with ResponseCommonParamsBean.getCode; for example, APP_TOKEN_INVALID is -13.
 */
package fenrolix.com.taxilibrary.network;

/**
 * 服务器返回的code：APP_OK为成功，其余为负数的错误码
 */
public enum AppErrorEnums {
    APP_OK(1),
    APP_ERROR(-1),
    APP_ARGS_ERRORS(-7),
    APP_CODE_WRONG(-11),
    APP_CODE_TIMEOUT(-12),
    APP_TOKEN_INVALID(-13),
    APP_NOT_EXIST_USER(-14),
    APP_AUTHENTICATION_FAILURE(-20),
    APP_PASSWD_ERROR(-30);

    private final int code;

    AppErrorEnums(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
