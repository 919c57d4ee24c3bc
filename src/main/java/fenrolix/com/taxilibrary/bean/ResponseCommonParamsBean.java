/*
 * Envelope for the common fields of a server reply. Full replies use the seven-argument
 * constructor, and errors produced locally use the code-and-message one. getErrorStr prefers
 * errorStr and falls back to data, and toString prints that same value in the data slot.
 */
package fenrolix.com.taxilibrary.bean;

/**
 * 服务器返回的公共参数：code、token，以及data原文（出错时即错误信息）
 */
public class ResponseCommonParamsBean {
    private int messageId;
    private int version;
    private int platform;
    private String op;
    private int code;
    private String token;
    private String data;
    private String errorStr;

    public ResponseCommonParamsBean() {
    }

    public ResponseCommonParamsBean(int messageId, int version, int platform, String op, int code, String token, String data) {
        this.messageId = messageId;
        this.version = version;
        this.platform = platform;
        this.op = op;
        this.code = code;
        this.token = token;
        this.data = data;
    }

    public ResponseCommonParamsBean(int code, String errorStr) {
        this.code = code;
        this.errorStr = errorStr;
    }

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    /**
     * Example: new ResponseCommonParamsBean(-13, "x") gives "x", while a full reply whose data is
     * "bad args" gives "bad args".
     */
    public String getErrorStr() {
        return errorStr != null ? errorStr : data;
    }

    @Override
    public String toString() {
        return "ResponseCommonParamsBean{messageId=" + messageId + ", version=" + version + ", platform=" + platform
                + ", op='" + op + "', code=" + code + ", token='" + token + "', data='" + getErrorStr() + "'}";
    }
}
