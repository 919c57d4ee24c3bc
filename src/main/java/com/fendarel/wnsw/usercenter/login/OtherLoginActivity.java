/*
 * Runs an email and password login screen built on BaseActivity's template hooks. A click checks
 * the email format, checks that neither field is empty and enforces a minimum password length,
 * then sends an MD5 digest of the password. On success it stores the token, the profile and any
 * family list in the DeviceInfo and FamilyUserCache singletons, broadcasts a login event, uploads
 * the stored device token and finishes every tracked activity. The screen registers itself with
 * ActivityManager in init and unregisters in onDestroy, which lets finishAll close it. Both the
 * forgot-password link and the register link open EditMailActivity with a TYPE extra.
 */
package com.fendarel.wnsw.usercenter.login;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.register.EditMailActivity;
import com.fendarel.wnsw.util.ActivityManager;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;
import fenrolix.com.taxilibrary.model.FamilyUserCache;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.utils.RegexValidateUtils;
import fenrolix.com.taxilibrary.utils.basic.MD5;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherLoginActivity extends BaseActivity {

    private EditText etLoginPhone;
    private EditText etLoginTestnumber;
    private Button btnLoginStart;
    private TextView tvForgetPassword;
    private TextView tvRegister;
    /**
     * The intent extra key and its two values passed to EditMailActivity, 1 for forgot-password
     * and 2 for register.
     */
    public final static String TYPE = "TYPE";
    public final static int TYPE_FORGET = 1;
    public final static int TYPE_REGISTER = 2;


    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected int getContentViewId() {

        return R.layout.activity_other_login;
    }

    @Override
    protected int getTitleStringId() {

        return 0;
    }

    @Override
    protected void init() {
        // Registering here lets finishAll close this screen after a successful login;
        // removeActivity in onDestroy undoes it.
        ActivityManager.getInstance().addActivity(this);//登录

        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        etLoginTestnumber = (EditText) findViewById(R.id.et_login_testnumber);
        btnLoginStart = (Button) findViewById(R.id.btn_login_start);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        // Builds the link text from two string resources, the first in white and the second in an
        // accent colour, using HTML font tags.
        tvRegister.setText(Html.fromHtml("<font color='#ffffff'>" + getResources().getString(R.string.text_no_account_1) +
                "</font><font color='#fd425d'>" + getResources().getString(R.string.text_no_account_2) + "</font>"));
        // Prefills the stored email only when it is non-null and not blank. The null check comes
        // first because trim on null would throw.
        if (DeviceInfo.email != null) {
            if (!TextUtils.isEmpty(DeviceInfo.email.trim())) {
                etLoginPhone.setText(DeviceInfo.email);
            }
        }
    }

    public void onLoginClick(View view) {
        final String mailNumber = etLoginPhone.getText().toString();
        String password = etLoginTestnumber.getText().toString();
        // The format check runs before the emptiness check, so an empty email is judged by the
        // regex first.
        if (!RegexValidateUtils.regexEmail(mailNumber)) {
            ToastUtils.show(getResources().getString(R.string.mail_number_correct));
            return;
        }
        if (TextUtils.isEmpty(mailNumber) || TextUtils.isEmpty(password)) {
            ToastUtils.show(getResources().getString(R.string.text_empty));
            return;
        }

        // Counts characters: a 5-character password is rejected and a 6-character one is accepted.
        if (password.length() < 6) {
            ToastUtils.show(getResources().getString(R.string.text_pwd_length_6));
            return;
        }

        // The dialog appears only after every check passes, and each network callback below
        // dismisses it.
        showProgressDialog(getResources().getString(R.string.text_logining));
        // Only the hex digest is sent. It is computed from getBytes() in the platform default
        // charset, so the same password with a different encoding gives a different digest.
        String pwdmd5 = MD5.getMessageDigest(password.getBytes());
        toLogin(mailNumber, pwdmd5);


    }

    private void toLogin(final String mailNumber, String pwd) {
        HttpService.getInstance().loginWithEmail(mailNumber, pwd, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // The dialog is dismissed first, so parsing errors below still leave no dialog
                // open.
                dismissProgressDialog();
                // The token is stored before parsing, so it stays set even when the JSON steps
                // fail.
                DeviceInfo.getInstance().setToken(commonParams.getToken());
                try {
                    JSONObject returnjsonObject = new JSONObject(object.toString());
                    String uid = returnjsonObject.optString("userId");
                    DeviceInfo.getInstance().setEmail(mailNumber);
                    DeviceInfo.getInstance().setIsLogin(true);
                    Notify.getInstance().notifyChange("SYSTEM_LOGING_SUCCESS");

                    // Throws when "user" is absent. Control then jumps to the catch, skipping the
                    // profile fields, the family list, the token upload and finishAll, so the
                    // screen stays open even though the login flag is already set.
                    JSONObject userInfo = returnjsonObject.getJSONObject("user");
                    String sex = userInfo.optString("sex");
                    String nickname = userInfo.optString("nickname");
                    String imgLink = userInfo.optString("headimgurl");
                    // A missing birthday yields 0, which formats as the epoch day in the device
                    // time zone.
                    long birth = userInfo.optLong("birthday");
                    Date date = new Date(birth);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String birthday = format.format(date);

                    DeviceInfo.getInstance().setUid(uid);
                    DeviceInfo.getInstance().setSex(sex);
                    DeviceInfo.getInstance().setImgLink(imgLink);
                    DeviceInfo.getInstance().setNickName(nickname);
                    DeviceInfo.getInstance().setBirth(birthday);

                    // The family array is optional. When present, fastjson parses it into
                    // FamilyUserBean objects and replaces the cached list; when absent, the cache
                    // is left as it was.
                    JSONArray familyUserList = returnjsonObject.optJSONArray("family");
                    if (familyUserList != null) {
                        List<FamilyUserBean> familyUserBeanList = JSON.parseArray(familyUserList.toString(), FamilyUserBean.class);
                        FamilyUserCache.getInstance().saveFamilyUserBeanList(familyUserBeanList);
                    }
                    sendRegistrationToServer();
                    ActivityManager.getInstance().finishAll();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();

                // Only the wrong-password and unknown-user codes show a toast and clear the
                // password field. Any other server code just closes the dialog.
                if (commonParams.getCode() == AppErrorEnums.APP_PASSWD_ERROR.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_mail_code_err));
                    etLoginTestnumber.setText("");
                }

                if (commonParams.getCode() == AppErrorEnums.APP_NOT_EXIST_USER.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_user_err));
                    etLoginTestnumber.setText("");
                }
            }

            @Override
            public void onErrorNetwork(String error) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so finishAll no longer tracks this destroyed screen.
        ActivityManager.getInstance().removeActivity(this);
    }


    /**
     * Always sends DEVICE_TOKEN as platform type 2, whatever phone is stored. It is skipped when
     * that preference is empty, and the result is only logged.
     */
    private void sendRegistrationToServer() {
        String deviceToken = PreferencesUtils.getString("DEVICE_TOKEN");

        if (!TextUtils.isEmpty(deviceToken)) {
            int platformType = 2;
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
     * Shared by both links. The forgot-password view adds TYPE_FORGET and the register view adds
     * TYPE_REGISTER; any other view starts EditMailActivity without a TYPE extra.
     */
    public void onRegisterClick(View view) {

        Intent intent = new Intent(mContext, EditMailActivity.class);
        if (view.getId() == R.id.tv_forget_password) {
            intent.putExtra(TYPE, TYPE_FORGET);

        }
        if (view.getId() == R.id.tv_register) {
            intent.putExtra(TYPE, TYPE_REGISTER);
        }
        startActivity(intent);
    }
}
