/*
 * Interprets server responses for the library: it turns raw bytes or strings into a JSONObject,
 * then reads the integer "state" or "code" field to decide success, login need or token rejection.
 * checkHttpCode maps each known negative code to a log line and, for some codes, a toast, and
 * reports true only for code 1. Several int constants share a value: -43 for UNLOGIN and
 * SESSION_OVERDUE, -10 for UNLOGIN_DEVICE_CHANGE and NOTIFICATION_BACKGROUND_INTERFACE_ERROR, and
 * 1 for CODE_SUCCESS, SUCCESS and LOCATION_TYPE. A check against one of them therefore also
 * matches the others. init stores an Activity in a shared static field.
 */
package fenrolix.com.taxilibrary.utils;

import android.app.Activity;

import fenrolix.com.taxilibrary.R;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatusUtil {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = -11;
    public static final int CODE_OUERDUE = -12;
    public static final int CODE_OVER = -46;
    public static final int TOKEN_OVERDUE = -13;
    public static final int NO_USER = -14;
    public static final int SYSTEM_NOT_SUPPORT = -22;
    public static final int LINE_MISMATCHING = -208;
    public static final int NOT_LINE = -209;
    public static final int NO_RESULT = -6;
    public static final int SYSTEM_ERROR = -1;
    public static final int NOTIFICATION_BACKGROUND_INTERFACE_ERROR = -10;
    public static final int NOTIFICATION_BACKGROUND_MONGODB_ERROR = -15;
    public static final int PARAMETER_ERROR = -7;
    public static final int ACCOUNT_LOOKING = -2;
    public static final int SERVICE_CHANGE = -3;
    public static final int UNLOGIN = -43;
    /**
     * Same value as UNLOGIN, so checkLoginState and checkNeedLogin treat an expired session
     * exactly like not being logged in.
     */
    public static final int SESSION_OVERDUE = -43;
    /**
     * -10 is also NOTIFICATION_BACKGROUND_INTERFACE_ERROR, so a -10 response counts as needing
     * login in the login checks, while checkHttpCode logs it as a backend interface error.
     */
    public static final int UNLOGIN_DEVICE_CHANGE = -10;
    public static final int LOGIN_FAIL = -30;
    public static final int QRCODE_OVERDUE = -204;
    public static final int PHONE_ERROR = -45;
    public static final int CONCERNED_LINE_FAIL = -44;
    public static final int LINE_NOT_WORKING = -300;
    public static final int LOCATION_TYPE = 1;
    public static final int NOT_BIND_COMPANY = -214;
    public static final int TOKEN_CHANGE = -48;
    public static final int SUCCESS = 1;


    /**
     * These keys are plain strings identical to their constant names, so comparing against the
     * literal or the constant gives the same result.
     */
    public static final String SUBMIT_ORDER_TICKETS="SUBMIT_ORDER_TICKETS";
    public static final String CANCEL_ORDER_TICKETS="CANCEL_ORDER_TICKETS";
    public static final String SELECT_PASSENGER_MESSAGE="SELECT_PASSENGER_MESSAGE";
    public static final String ADD_PASSENGER_MESSAGE="ADD_PASSENGER_MESSAGE";
    public static final String CHANGE_PASSENGER_MESSAGE="CHANGE_PASSENGER_MESSAGE";
    public static final String FRFRESH_BAR_TITLE="FRFRESH_BAR_TITLE";
    public static final String LOCATION_SUCCESS_CALLBACK="LOCATION_SUCCESS_CALLBACK";
    public static final String IS_GET_ORDERSTATUS_NAME="IS_GET_ORDERSTATUS_NAME";
    public static final int IS_GET_ORDERSTATUS_VALUE=0X2A;

    private static final String TAG = "Bus_CheckStatusUtil";
    /**
     * Written by init; being public and static, it is shared by every caller of this class.
     */
    public static Activity context;


    /**
     * http 验证码是登录状态
     * false 需要登录
     * true 已经登录
     */
    public static boolean checkLoginState(int state) {
        // Takes a state value already extracted; any value other than -43 or -10, including 0 and
        // 1, counts as logged in.
        if (UNLOGIN == state || UNLOGIN_DEVICE_CHANGE == state) {
            return false;
        }
        return true;
    }

    /**
     * 获取http 验证码 是否需要登录
     */
    public static boolean checkNeedLogin(JSONObject jsonObject) {
        if (null != jsonObject) {
            // optInt yields 0 when "state" is absent or not numeric, which falls through to false.
            int state = jsonObject.optInt("state");
            if (UNLOGIN == state || UNLOGIN_DEVICE_CHANGE == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * 接口验证码 成功失败 判断
     */
    public static boolean checkState(JSONObject jsonObject) {
        if (null != jsonObject) {
            // Only state 1 means success; a missing state reads as 0 and fails.
            int state = jsonObject.optInt("state");
            if (SUCCESS == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * 接口验证码 成功失败 判断
     */
    public static boolean checkCode(JSONObject jsonObject) {
        if (null != jsonObject) {
            int code = jsonObject.optInt("code");
            // Reads "code" rather than "state" and accepts any non-negative value; a missing code
            // reads as 0 and passes, so {} gives true.
            if (code >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换成 JsonObject
     */
    public static JSONObject getJsonObject(byte[] resultByte) {
        JSONObject jsonObject = null;
        if (null != resultByte) {
            try {
                // Decodes explicitly as UTF-8; a parse failure is printed and the method returns
                // null, the same as for null input, so callers must null-check the result.
                String result = new String(resultByte, "utf-8");
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 转换成 JsonObject
     */
    public static JSONObject getJsonObject(String resultStr) {
        JSONObject jsonObject = null;
        if (null != resultStr) {
            try {
                // Malformed text is printed and leaves the result null.
                jsonObject = new JSONObject(resultStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 返回data 数据判断是否成功
     */
    public static boolean checkCode(byte[] dataResult) {
        try {
            // Decodes with the platform default charset rather than UTF-8 as getJsonObject(byte[])
            // does, then applies the non-negative code rule; invalid JSON returns false.
            JSONObject jsonobject = new JSONObject(new String(dataResult));
            return checkCode(jsonobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkTokenIsValid(byte[] dataResult) {
        try {
            JSONObject jsonObject = new JSONObject(new String(dataResult));
            int code = jsonObject.optInt("code");
            // True when the code equals the token-invalid code from AppErrorEnums, so true here
            // means the server rejected the token; bad JSON returns false.
            return code == AppErrorEnums.APP_TOKEN_INVALID.getCode();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void init(Activity context) {
        CheckStatusUtil.context = context;
    }

    /**
     * Expects a non-null object. Only code 1 returns true; every other code returns false after
     * logging, and codes the user can act on also show a toast, e.g. -204 shows the
     * QR-code-expired message. Codes absent from the switch, such as -13, -43 and -48, reach the
     * default log line.
     */
    public static boolean checkHttpCode(JSONObject jsonobject) {
        int code = jsonobject.optInt("code");
        boolean returnCode = false;
        switch (code) {
            case SYSTEM_NOT_SUPPORT:// -22
                LogUtil.d(TAG, "系统功能不支持");
                break;
            case LINE_MISMATCHING:// -208
                LogUtil.d(TAG, "线路不匹配用户公司");
                break;
            case NOT_LINE:// -209
                LogUtil.d(TAG, "线路不存在");
                break;
            case QRCODE_OVERDUE:// -204
                ToastUtils.show(R.string.qrcode_overdue);
                LogUtil.d(TAG, "无效二维码");
                break;
            case NO_RESULT:// -6
                LogUtil.d(TAG, "条件不满足  无返回结果");
                break;
            case PARAMETER_ERROR:// -7
                LogUtil.d(TAG, "参数错误");
                break;
            case SYSTEM_ERROR:// -1
                LogUtil.e(TAG, "系统错误    查看参数格式是否正确");
                break;
            // This case also catches UNLOGIN_DEVICE_CHANGE, which shares -10, so a device-change
            // response is logged here as an interface error.
            case NOTIFICATION_BACKGROUND_INTERFACE_ERROR:// -10
                LogUtil.e(TAG, "系统错误     后台接口问题");
                break;
            case NOTIFICATION_BACKGROUND_MONGODB_ERROR:// -15
                LogUtil.d(TAG, "系统关系型数据储错误   后台接口问题");
                break;
            case CODE_OUERDUE:// -12
                ToastUtils.show(R.string.code_overdue);
                break;
            case NO_USER:// -14
                LogUtil.e(TAG, "用户不存在");
                break;
            case ACCOUNT_LOOKING:// -2
                ToastUtils.show(R.string.account_looking);
                LogUtil.d(TAG, "帐号锁定");
                break;
            case LOGIN_FAIL:// -30
                ToastUtils.show(R.string.login_fail);
                LogUtil.d(TAG, "登陆失败");
                break;
            case CODE_ERROR:// -11
                ToastUtils.show(R.string.code_error);
                break;
            case SUCCESS:// 1
                returnCode = true;
                break;
            case PHONE_ERROR:// -45
                ToastUtils.show(R.string.phone_error);
                LogUtil.d(TAG, "手机号码格式不正确");
                break;
            case CONCERNED_LINE_FAIL:// -44
                ToastUtils.show(R.string.line_mismatching);
                LogUtil.d(TAG, "线路不匹配用户公司");
                break;
            case LINE_NOT_WORKING:// -300
                LogUtil.d(TAG, "线路未调度");
                break;
            case CODE_OVER:// -46
                ToastUtils.show(R.string.code_over);
                LogUtil.d(TAG, "请求验证码次数超过一天上限");
                break;
            default:
                LogUtil.d(TAG, "未知异常   请检查错误码");
                break;
        }
        return returnCode;
    }
}
