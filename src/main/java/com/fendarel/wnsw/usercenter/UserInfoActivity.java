/*
 * Shows and edits the user's avatar, nickname, sex and birthday. showInfo reads all four from
 * DeviceInfo into the views. Each edit path (photo pick, nickname dialog, sex popup, date picker)
 * ends in update, which sends one key and value to the server. Only on success does update write
 * the value into DeviceInfo and call showInfo again, so the screen shows only saved data. Photo
 * picking goes through a lazily created TakePhoto bound to a permission-checking invocation
 * handler. Its results arrive in takeSuccess, takeFail and takeCancel, and permission answers are
 * routed back through invoke and onRequestPermissionsResult.
 */
package com.fendarel.wnsw.usercenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.view.SelectPhotoPopup;
import com.fendarel.wnsw.view.SelectSexPopup;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 个人资料：头像、昵称、性别、生日，修改后提交服务器并存入DeviceInfo
 */
public class UserInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The same format parses the stored birthday and formats a newly picked one, so DeviceInfo
     * keeps birthdays as yyyy-MM-dd text.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvBirthday;
    private TakePhoto takePhoto;
    /**
     * Holds the call paused by a WAIT permission result, so onRequestPermissionsResult can hand it
     * back to the permission manager.
     */
    private InvokeParam invokeParam;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.user_info;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        ivHead = (ImageView) findViewById(R.id.iv_user_head);
        tvNickname = (TextView) findViewById(R.id.tv_user_nickname);
        tvSex = (TextView) findViewById(R.id.tv_user_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_user_birthday);
        findViewById(R.id.ll_user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        findViewById(R.id.ll_user_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNickname();
            }
        });
        findViewById(R.id.ll_user_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSex();
            }
        });
        findViewById(R.id.ll_user_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBirthday();
            }
        });
        showInfo();
    }

    private void showInfo() {
        // The placeholder drawable shows while the stored avatar link loads.
        Glide.with(this).load(DeviceInfo.getImgLink()).placeholder(R.drawable.icon_header).into(ivHead);
        tvNickname.setText(DeviceInfo.getNickName());
        String sex = DeviceInfo.getSex();
        // Any value other than SEX_FEMALE, including null, is shown as male.
        tvSex.setText(DeviceInfo.SEX_FEMALE.equals(sex) ? R.string.sex_female : R.string.sex_male);
        tvBirthday.setText(DeviceInfo.getBirth());
    }

    /**
     * 提交一项资料，成功后存入DeviceInfo并刷新
     */
    private void update(final String key, final String value, final String shown) {
        // The progress dialog opened here is dismissed in each of the three callbacks below.
        showProgressDialog();
        HttpService.getInstance().updateUserInfo(key, value, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // The key picks which DeviceInfo field is written. Any key not listed, which in
                // this class is only "birthday", stores shown instead of value. So the server
                // receives the birthday in epoch milliseconds while DeviceInfo keeps the formatted
                // text.
                switch (key) {
                    case "headimgurl":
                        DeviceInfo.setImgLink(value);
                        break;
                    case "nickname":
                        DeviceInfo.setNickName(value);
                        break;
                    case "sex":
                        DeviceInfo.setSex(value);
                        break;
                    default:
                        DeviceInfo.setBirth(shown);
                        break;
                }
                // Refreshing from DeviceInfo rather than from the arguments keeps the views tied
                // to the stored values.
                showInfo();
                ToastUtils.show(getResources().getString(R.string.user_info_saved));
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // The server's error text is shown only when checkLoginAndStartLogin returns
                // false.
                if (!ErrorResponseUtil.checkLoginAndStartLogin(UserInfoActivity.this, commonParams)) {
                    ToastUtils.show(commonParams.getErrorStr());
                }
            }

            @Override
            public void onErrorNetwork(String error) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    private void selectPhoto() {
        SelectPhotoPopup popup = new SelectPhotoPopup(this);
        popup.setOnItemClickListener(new SelectPhotoPopup.OnItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCameraClick() {
                // The camera writes to head.jpg in the external cache directory, so each capture
                // overwrites the previous one.
                getTakePhoto().onPickFromCapture(Uri.fromFile(new File(getExternalCacheDir(), "head.jpg")));
            }

            @Override
            public void onLocalClick() {
                getTakePhoto().onPickFromGallery();
            }
        });
        popup.showAtLocation(ivHead, Gravity.BOTTOM, 0, 0);
    }

    private void editNickname() {
        final EditText input = new EditText(this);
        // Pre-filled with the current nickname so the user edits it instead of retyping it.
        input.setText(DeviceInfo.getNickName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.user_nickname)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nickname = input.getText().toString().trim();
                        // Empty or whitespace-only input sends no request and leaves the nickname
                        // unchanged.
                        if (!TextUtils.isEmpty(nickname)) {
                            update("nickname", nickname, nickname);
                        }
                    }
                })
                .show();
    }

    private void selectSex() {
        SelectSexPopup popup = new SelectSexPopup(this);
        popup.setOnItemClickListener(new SelectSexPopup.OnItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onMaleClick() {
                // value and shown are the same constant here; update stores value for the sex key.
                update("sex", DeviceInfo.SEX_MALE, DeviceInfo.SEX_MALE);
            }

            @Override
            public void onFemaleClick() {
                update("sex", DeviceInfo.SEX_FEMALE, DeviceInfo.SEX_FEMALE);
            }
        });
        popup.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0);
    }

    private void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        try {
            // Opens the picker at the stored birthday. Text that fails to parse as yyyy-MM-dd
            // throws ParseException, and the picker then opens at 1 January 1990.
            calendar.setTime(dateFormat.parse(DeviceInfo.getBirth()));
        } catch (ParseException e) {
            calendar.set(1990, Calendar.JANUARY, 1);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time-of-day fields, so the value sent is midnight of the
                // picked day in the default time zone. The picker's month is zero-based like
                // Calendar's, so it passes through unchanged: month 2 is March in both.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                update("birthday", String.valueOf(picked.getTimeInMillis()), dateFormat.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and reused. Binding through TakePhotoInvocationHandler makes each call
            // pass through invoke for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the TakePhoto instance exists and has restored any saved
        // state before the rest of creation runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The local path of the compressed image is sent as the headimgurl value. After success it
        // is stored as the avatar link, which showInfo loads through Glide.
        String path = result.getImage().getCompressPath();
        update("headimgurl", path, path);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT is remembered; every other result is returned to the library as is.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back, so a pick paused for permission can continue once
        // the user answers.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
