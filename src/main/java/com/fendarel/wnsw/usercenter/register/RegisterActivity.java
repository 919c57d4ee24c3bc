/*
 * Takes the emailed verification code and a new password typed twice. It then changes the password
 * (TYPE 1) or registers a new account (any other TYPE), in both cases for DeviceInfo.email. init
 * reads TYPE, sets up the views, starts a 90-second countdown on the main-thread handler and wires
 * the button. On success, ActivityManager.finishAll closes the tracked screens and
 * OtherLoginActivity opens. When the countdown ends, the resend label becomes clickable, and a
 * successful resend restarts the countdown.
 */
package com.fendarel.wnsw.usercenter.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.login.OtherLoginActivity;
import com.fendarel.wnsw.util.ActivityManager;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.MD5;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class RegisterActivity extends BaseActivity {

    private EditText cetUserNumber;
    private EditText etPwd;
    private EditText etPwd2;
    private Button btnRegister;
    private TextView tvResend;
    /**
     * Seconds left before resending is allowed; each tick shows this value and then decrements it,
     * and a successful resend resets it to 90.
     */
    private int count = 90;
    private int type;
    /**
     * Unit suffix appended to the count on the resend label, read once in init.
     */
    private String second;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.text_setting_pwd;
    }

    @Override
    protected boolean lightTheme() {
        return true;
    }

    @Override
    protected void init() {
        ActivityManager.getInstance().addActivity(this);
        type = getIntent().getIntExtra("TYPE", 1);
        second = getResources().getString(R.string.text_second);
        initView();
        // Each run queues message 0 and reschedules itself one second later; the loop ends only
        // when the handler's callbacks are cleared.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 1000);

            }
        };
        // The first tick runs at once, so the label shows 90 immediately rather than after a
        // second.
        handler.post(countdownTask);
        onclick();

    }

    private void onclick() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = cetUserNumber.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                // The length checks run before the emptiness check, so an empty password already
                // fails here; the later empty-field toast can only appear for an empty code.
                if (pwd.length() < 6) {
                    ToastUtils.show(getResources().getString(R.string.text_pwd_length_6));
                    return;
                }
                if (pwd2.length() < 6) {
                    ToastUtils.show(getResources().getString(R.string.text_pwd_length_6));
                    return;
                }
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                    ToastUtils.show(getResources().getString(R.string.text_empty_pwd));
                    return;
                }
                // Both entries must match exactly, case included.
                if (!pwd.equals(pwd2)) {
                    ToastUtils.show(getResources().getString(R.string.text_pwd_disagree));
                    return;
                }
                // Both paths send only the MD5 digest of the password bytes, using the platform
                // default charset that getBytes() applies.
                String md5Pwd = MD5.getMessageDigest(pwd.getBytes());
                showProgressDialog(getResources().getString(R.string.text_registering));
                if (type == 1) {
                    forgetPassword(code, md5Pwd);
                } else {
                    toRegister(code, md5Pwd);
                }
            }
        });
    }

    /**
     * Removal from ActivityManager happens when the window detaches, not in onDestroy as in the
     * sibling screens.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityManager.getInstance().removeActivity(this);
    }

    private void forgetPassword(String code, String md5Pwd) {
        HttpService.getInstance().changePwdWithEmail(DeviceInfo.email, code, md5Pwd, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                if (commonParams.getCode() == AppErrorEnums.APP_OK.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_success_2));
                    // All tracked activities, this one included, are finished before the login
                    // screen is started from this context.
                    ActivityManager.getInstance().finishAll();
                    startActivity(new Intent(mContext, OtherLoginActivity.class));
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // Maps known error codes to messages; any other code shows no toast, although the
                // dialog is already dismissed.
                if (commonParams.getCode() == AppErrorEnums.APP_AUTHENTICATION_FAILURE.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_err_mail));
                } else if (commonParams.getCode() == AppErrorEnums.APP_CODE_WRONG.getCode() ||
                        commonParams.getCode() == AppErrorEnums.APP_ARGS_ERRORS.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_err_code));
                } else if (commonParams.getCode() == AppErrorEnums.APP_ERROR.getCode() ||
                        commonParams.getCode() == AppErrorEnums.APP_NOT_EXIST_USER.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_user_err));
                }
            }

            @Override
            public void onErrorNetwork(String s) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    private void toRegister(String code, String pwd) {
        HttpService.getInstance().registerWithEmail(DeviceInfo.email, code, pwd, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                if (commonParams.getCode() == AppErrorEnums.APP_OK.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_success_2));
                    ActivityManager.getInstance().finishAll();
                    startActivity(new Intent(mContext, OtherLoginActivity.class));
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // Registration maps fewer codes than password change: only authentication failure
                // and a wrong code produce a toast.
                if (commonParams.getCode() == AppErrorEnums.APP_AUTHENTICATION_FAILURE.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_err_mail));
                } else if (commonParams.getCode() == AppErrorEnums.APP_CODE_WRONG.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_register_err_code));
                }
            }

            @Override
            public void onErrorNetwork(String s) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    private void initView() {
        cetUserNumber = (EditText) findViewById(R.id.et_register_number);
        etPwd = (EditText) findViewById(R.id.et_register_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_register_pwd_again);
        btnRegister = (Button) findViewById(R.id.btn_next);
        tvResend = (TextView) findViewById(R.id.tv_resend);
        // Resend stays disabled until the countdown drops below zero in handleMessage.
        tvResend.setClickable(false);
        if (type == 1) {
            btnRegister.setText(getResources().getString(R.string.text_change_pwd));
        } else {
            btnRegister.setText(getResources().getString(R.string.text_register_success));
        }
    }

    /**
     * Called only from the resend label. On success it resets count to 90, disables the label and
     * reposts countdownTask, which stopped when count fell below 0.
     */
    private void getEmailCode(String mailNumber) {
        HttpService.getInstance().getEmailCode(mailNumber, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                if (commonParams.getCode() == AppErrorEnums.APP_OK.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_send_code_success));
                    count = 90;
                    tvResend.setClickable(false);
                    handler.post(countdownTask);
                }
            }

            // Server errors dismiss the dialog without a toast; the label stays clickable, so the
            // user can retry.
            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
            }

            @Override
            public void onErrorNetwork(String s) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so handleMessage may update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace: from 90, the ticks show 90 down to 0 over 91 seconds and leave count
                    // at -1; the next tick, about 91 seconds after the start, enables resend.
                    if (count < 0) {
                        tvResend.setClickable(true);
                        tvResend.setText(getResources().getString(R.string.text_resend));
                        // Clears the pending reschedule of countdownTask as well as any queued
                        // messages, which stops the loop.
                        handler.removeCallbacksAndMessages(null);
                        // The listener is replaced each time the countdown ends; each click sends
                        // a new code request to DeviceInfo.email.
                        tvResend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showProgressDialog(getResources().getString(R.string.text_sending_code));
                                getEmailCode(DeviceInfo.email);
                            }
                        });
                    } else {
                        tvResend.setText(count + second);
                        count--;
                    }
                    break;
            }
        }
    };
    private Runnable countdownTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so that countdownTask stops reposting itself after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * True only for an empty field; spaces count as content.
     */
    private boolean checkEmpty(EditText et) {
        return TextUtils.isEmpty(getETContent(et));
    }


    /**
     * Returns the raw text, untrimmed.
     */
    private String getETContent(EditText et) {
        return et.getText().toString();
    }

}
