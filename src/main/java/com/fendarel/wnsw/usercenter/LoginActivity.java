/*
 * Runs login by phone number plus SMS code, or by QQ, as the view side of LoginPresenter. The
 * presenter reads input through getPhone and getNumber and reports back through the show and hide
 * callbacks. The get-code button is enabled only while the phone field holds exactly 11 characters
 * and no countdown is running. showSuccess starts a 60 second countdown, posted on a handler, that
 * keeps the button disabled. The activity registers with ActivityManager in init and unregisters
 * in onDestroy, where the pending countdown and the presenter are also released.
 */
package com.fendarel.wnsw.usercenter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.login.IloginView;
import com.fendarel.wnsw.usercenter.login.LoginPresenter;
import com.fendarel.wnsw.util.ActivityManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 手机号+短信验证码登录，也可用QQ登录
 */
public class LoginActivity extends BaseActivity implements IloginView {

    private EditText etPhone;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnVoiceCode;
    private LoginPresenter presenter;
    private final Handler handler = new Handler();
    /**
     * Seconds left in the send-code countdown. Zero means no countdown is running, and
     * setTestBtnEnable requires zero before it enables the button.
     */
    private int count;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.login;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        ActivityManager.getInstance().addActivity(this);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etCode = (EditText) findViewById(R.id.et_login_testnumber);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnVoiceCode = (Button) findViewById(R.id.btn_voice_code);
        presenter = new LoginPresenter(this, this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, so any 11 characters enable the button.
                setTestBtnEnable(s.length() == 11);
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMessageCode();
            }
        });
        btnVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVoiceCode();
            }
        });
        findViewById(R.id.btn_login_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login();
            }
        });
        findViewById(R.id.btn_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithQQ();
            }
        });
        // Starts disabled. If presenter.onCreate later fills the phone through setPhone, the text
        // watcher re-evaluates the button.
        setTestBtnEnable(false);
        presenter.onCreate();
    }

    /**
     * QQ授权后，用QQ返回的身份登录
     */
    private void loginWithQQ() {
        // On completion the listener reads openid, nickname, gender and figureurl from the JSON
        // response and passes them to the presenter. Errors and cancellation both end in a toast.
        Tencent.createInstance("YOUR_QQ_APP_ID", mContext).login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject account = (JSONObject) response;
                showLoading();
                // Gender becomes "2" only when the value is "女", and "1" for anything else,
                // including a missing field. The source is "QQ" and the last argument is left
                // empty on this path.
                presenter.loginWithQQorWX(account.optString("openid"), account.optString("nickname"),
                        "女".equals(account.optString("gender")) ? "2" : "1", account.optString("figureurl"), "QQ", "");
            }

            @Override
            public void onError(UiError error) {
                showFailedError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                showFailedError(getResources().getString(R.string.text_login_cancel));
            }
        });
    }

    /**
     * Each run shows the remaining seconds, decrements count and reposts itself one second later.
     * Starting from 60, the label reads 60, 59 and so on down to 1. The run that finds count at
     * zero restores the label and re-enables the button if the phone still has 11 characters.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                btnGetCode.setText(count + getResources().getString(R.string.text_second));
                count--;
                handler.postDelayed(this, 1000);
            } else {
                btnGetCode.setText(R.string.text_get_code);
                // count is zero at this point, so only the phone length decides.
                setTestBtnEnable(etPhone.length() == 11);
            }
        }
    };

    @Override
    public String getNumber() {
        return etCode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void showNoReceiverBtn() {
        btnVoiceCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoReceiverBtn() {
        btnVoiceCode.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        ToastUtils.show(getResources().getString(R.string.text_send_code_success));
        // setTestBtnEnable would also keep the button off from here on, because count is above
        // zero.
        btnGetCode.setEnabled(false);
        count = 60;
        // post rather than postDelayed, so the label shows 60 at once.
        handler.post(countdown);
    }

    @Override
    public void showFailedError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setTestBtnEnable(boolean b) {
        // Both conditions must hold: a valid phone number during the countdown still leaves the
        // button disabled.
        btnGetCode.setEnabled(b && count == 0);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void setPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void showLoginSuccess() {
        ToastUtils.show(getResources().getString(R.string.text_login_success));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the self-reposting countdown from touching views after the
        // activity is destroyed.
        handler.removeCallbacks(countdown);
        presenter.onDestory();
        ActivityManager.getInstance().removeActivity(this);
    }
}
