/*
 * Collects an email address and asks the server to send a verification code to it. When TYPE is 1,
 * the field is prefilled from DeviceInfo. On Next, the address is checked with RegexValidateUtils,
 * RegisterActivity is opened with the same TYPE, the address is handed to DeviceInfo and the code
 * request is sent. The activity adds itself to ActivityManager in init and removes itself in
 * onDestroy, so a later finishAll can close it.
 */
package com.fendarel.wnsw.usercenter.register;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.ActivityManager;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.RegexValidateUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class EditMailActivity extends BaseActivity {
    private EditText etLoginPhone;
    private Button btnNext;
    /**
     * TYPE extra from the launching intent, defaulting to 1; passed unchanged to RegisterActivity,
     * where 1 selects the password-change path and any other value selects registration.
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_mail;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.mail_number;
    }

    @Override
    protected boolean lightTheme() {
        return true;
    }

    @Override
    protected void init() {
        ActivityManager.getInstance().addActivity(this);
        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        type=getIntent().getIntExtra("TYPE",1);
        Log.e("type",""+type);
        if(type==1){
            Log.e("type",""+ DeviceInfo.email);
            // Prefills only for TYPE 1 and only when the stored email has non-whitespace content,
            // so "  " is skipped; the null test comes first because trim on null would throw.
            if(DeviceInfo.email!=null&&!TextUtils.isEmpty(DeviceInfo.email.trim())){
                etLoginPhone.setText(DeviceInfo.email);
            }
        }
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mailNumber = etLoginPhone.getText().toString();
                // An address that fails the regex stops here with a toast: no screen opens and no
                // request is sent.
                if (RegexValidateUtils.regexEmail(mailNumber)) {

                    showProgressDialog(getResources().getString(R.string.text_sending_code));
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                    // RegisterActivity sends DeviceInfo.email with its requests, so the address is
                    // handed over here along with the code request; the callbacks below run on
                    // this activity, which is not finished.
                    DeviceInfo.getInstance().setEmail(mailNumber);
                    getEmailCode(mailNumber);
                } else {
                    ToastUtils.show(getResources().getString(R.string.mail_number_correct));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    private void getEmailCode(String mailNumber) {
        HttpService.getInstance().getEmailCode(mailNumber, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // Only APP_OK shows the success toast and dismisses the progress dialog in this
                // callback.
                if (commonParams.getCode() == AppErrorEnums.APP_OK.getCode()) {
                    ToastUtils.show(getResources().getString(R.string.text_send_code_success));
                    dismissProgressDialog();
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // The server's own error text from commonParams is shown as is.
                dismissProgressDialog();
                ToastUtils.show(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String s) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }
}
