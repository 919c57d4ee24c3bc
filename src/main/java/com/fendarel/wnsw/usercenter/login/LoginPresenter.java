/*
 * Connects the phone login screen to the network. Each public action reads input from the view,
 * sends a request, and turns the callback outcome into view calls for loading, errors or success;
 * three of them first check connectivity. Code requests go through the model, while phone and
 * third-party logins call HttpService directly. Both login paths finish in loginSuccess. It stores
 * the token and profile in the DeviceInfo singleton, broadcasts a login event, uploads the push
 * device token and finishes every tracked activity. A Handler shows the no-receiver button 30
 * seconds after a text code request, and onDestory cancels it.
 */
package com.fendarel.wnsw.usercenter.login;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.MyLogUtil;
import com.tencent.tauth.Tencent;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    private static final String TAG = "LoginPresenter";
    private IloginView mLoginView;
    private ILoginModel mLoginModel;
    private BaseActivity mContext;
    /**
     * Bound to the Looper of the thread that builds the presenter, so the delayed runnable later
     * runs on that thread.
     */
    private Handler mhandler;
    public LoginPresenter(IloginView view, BaseActivity mContext) {
        mLoginView = view;
        this.mContext = mContext;
        mLoginModel = new LoginModel();
        mhandler = new Handler();
    }

    public void getMessageCode() {
        // When offline it reports the error and returns before reading the phone or scheduling the
        // delayed button.
        if(! MyUtil.isNetworkConnected()){
            mLoginView.showFailedError("无网络！");
            return;
        }
        final String phone = mLoginView.getPhone();

        // Success only tells the view the code was sent. Server errors show the server's own text,
        // and transport failures only show a generic network toast.
        mLoginModel.getMessageCode(phone, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                mLoginView.showSuccess();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                mLoginView.showFailedError(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                ToastUtils.show(mContext.getResources().getString(R.string.text_err_net));
            }

        });
        // Posted right after the request rather than in a callback, so the button appears after 30
        // × 1000 = 30000 ms whether or not the request succeeded. Each call queues one more post.
        mhandler.postDelayed(runnable,1000*30);//30秒之后设置是否可以点击收不到获取短信验证码
    }
    /**
     * One shared instance is posted by getMessageCode and removed by notifiState and onDestory.
     * removeCallbacks matches by instance, so it cancels every pending post of this runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mLoginView.showNoReceiverBtn();
        }
    };

    /**
     * Re-enables the code button and cancels any pending no-receiver reveal.
     */
    private void notifiState(){
        mLoginView.setTestBtnEnable(true);
        mhandler.removeCallbacks(runnable);
    }


    public void getVoiceCode() {
        if(! MyUtil.isNetworkConnected()){
            mLoginView.showFailedError("无网络！");
            return;
        }
        // Unlike the text code path, this shows a loading indicator, and every callback branch
        // hides it again.
        mLoginView.showLoading();
        String phone = mLoginView.getPhone();
        mLoginModel.getVoiceCode(phone, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                mLoginView.hideLoading();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                mLoginView.hideLoading();
                mLoginView.showFailedError(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                mLoginView.hideLoading();
                ToastUtils.show(mContext.getResources().getString(R.string.text_err_net));
            }
        });
    }

    public void login() {
        if(! MyUtil.isNetworkConnected()){
            mLoginView.showFailedError("无网络！");
            return;
        }
        // The verification code typed by the user. Both it and the phone must be non-empty before
        // any request is sent.
        final String number = mLoginView.getNumber();
        String phoneNumber = mLoginView.getPhone();
        if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(number)){
            mLoginView.showFailedError("请输入手机号及验证码");
            return;
        }
        // Loading is shown only after validation, so the early returns above never leave an
        // indicator on screen.
        mLoginView.showLoading();

        // Sends the phone and code through HttpService directly. mLoginModel.login would issue the
        // same loginWithMessage call.
        HttpService.getInstance().loginWithMessage(phoneNumber, number, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                mLoginView.hideLoading();
                loginSuccess(object, commonParams);

            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                mLoginView.hideLoading();
                // A wrong code and an expired code both show the same code_error string. Any other
                // server code shows the server's own message.
                if (commonParams.getCode() == AppErrorEnums.APP_CODE_WRONG.getCode())
                    mLoginView.showFailedError(mContext.getResources().getString(R.string.code_error));
                else if (commonParams.getCode() == AppErrorEnums.APP_CODE_TIMEOUT.getCode()) {
                    mLoginView.showFailedError(mContext.getResources().getString(R.string.code_error));
                } else
                    mLoginView.showFailedError(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                mLoginView.hideLoading();
                LogUtil.e(TAG, "login onError: " + error);
                mLoginView.showFailedError("登录失败！");
                // A transport failure here also logs out of the Tencent SDK session for this
                // context.
                Tencent.createInstance("YOUR_QQ_APP_ID", mContext).logout(mContext);



            }
        });
    }
    /**
     * Has no connectivity check and never shows loading, yet every callback hides it. Callers that
     * show loading before calling rely on those hides.
     */
    public void loginWithQQorWX(String openId, String nickName, String sex, String imgUrl, String type,String unionid) {



        HttpService.getInstance().loginWithQQorWX(openId,nickName,sex,imgUrl,type,unionid, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(object.toString());
                mLoginView.hideLoading();

                loginSuccess(object, commonParams);

            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // A server rejection hides loading and logs out of the Tencent session without
                // showing any message.
                mLoginView.hideLoading();
                Tencent.createInstance("YOUR_QQ_APP_ID", mContext).logout(mContext);
            }

            @Override
            public void onErrorNetwork(String error) {
                mLoginView.hideLoading();
                mLoginView.showFailedError("登录失败！");
                Tencent.createInstance("YOUR_QQ_APP_ID", mContext).logout(mContext);
            }
        });
    }

    /**
     * The token is written before parsing and outside the try. If the body has no "user" object,
     * the token, phone, login flag and broadcast are already in place, and the code after the try
     * still uploads the device token and finishes all activities.
     */
    private void loginSuccess(Object object, ResponseCommonParamsBean commonParams) {
        DeviceInfo.getInstance().setToken(commonParams.getToken());
        try {
            JSONObject returnjsonObject = new JSONObject(object.toString());
            // optString returns an empty string when userId is absent, so a missing id is stored
            // as empty rather than failing.
            String uid = returnjsonObject.optString("userId");
            // The phone comes from the view's input, not from the response, on both the phone and
            // the third-party paths.
            DeviceInfo.getInstance().setPhoneNumber(mLoginView.getPhone());
            DeviceInfo.getInstance().setIsLogin(true);
            Notify.getInstance().notifyChange("SYSTEM_LOGING_SUCCESS");

            // getJSONObject throws when "user" is missing. That jumps to the catch and skips every
            // profile field below, including uid.
            JSONObject userInfo = returnjsonObject.getJSONObject("user");
            String sex = userInfo.optString("sex");
            String nickname = userInfo.optString("nickname");
            String imgLink = userInfo.optString("headimgurl");
            // optLong gives 0 when birthday is absent, so the stored date becomes the epoch day in
            // the device time zone. For example, 86400000 ms formats as 1970-01-02 under UTC.
            long birth = userInfo.optLong("birthday");
            Date date = new Date(birth);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String birthday = format.format(date);

            DeviceInfo.getInstance().setUid(uid);
            DeviceInfo.getInstance().setSex(sex);
            DeviceInfo.getInstance().setImgLink(imgLink);
            DeviceInfo.getInstance().setNickName(nickname);
            DeviceInfo.getInstance().setUserType(userInfo.optString("type"));

            DeviceInfo.getInstance().setNickName(nickname);

            DeviceInfo.getInstance().setBirth(birthday);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try, so it happens even when parsing failed. finishAll closes every
        // activity registered with ActivityManager, including the login screens.
        sendRegistrationToServer();//登录成功后
        ActivityManager.getInstance().finishAll();

    }

    /**
     * With no stored phone it sends DEVICE_TOKEN as platform type 2; with a stored phone it sends
     * DEVICE_TOKEN_JPUSH as type 3. Nothing is sent when the chosen preference is empty, and the
     * outcome is only logged.
     */
    private void sendRegistrationToServer() {
        String deviceToken;
        if (TextUtils.isEmpty(DeviceInfo.phone)) {
            deviceToken = PreferencesUtils.getString("DEVICE_TOKEN");
        } else {
            deviceToken = PreferencesUtils.getString("DEVICE_TOKEN_JPUSH");//JPush
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            int platformType = TextUtils.isEmpty(DeviceInfo.phone) ? 2 : 3;
            HttpService.getInstance().sendDeviceToken(deviceToken, platformType, new NetworkCallback() {
                @Override
                public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                    Log.e(TAG, "上传成功" + commonParams.getCode());
                }

                @Override
                public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                    Log.e(TAG, "上传失败" + commonParams.getCode());
                }

                @Override
                public void onErrorNetwork(String error) {
                    Log.e(TAG, "上传失败" + error);
                }
            });
        }

    }


    /**
     * Only a stored phone that starts with "1" and is exactly 11 characters long, such as 1
     * followed by ten digits, fills the field and enables the code button. Any other stored value
     * leaves the field untouched.
     */
    public void onCreate() {


        if (!TextUtils.isEmpty(DeviceInfo.phone) && DeviceInfo.phone.startsWith("1") && DeviceInfo.phone.length() == 11) {
            mLoginView.setPhone(DeviceInfo.phone);
            mLoginView.setTestBtnEnable(true);
        }
    }

    /**
     * Cancels every pending no-receiver post, so the runnable never reaches the view after the
     * screen has gone.
     */
    public void onDestory() {
        mhandler.removeCallbacks(runnable);
    }
}
