/*
 * Runs the app's home screen: four tiles, an image banner and a startup update check. onCreate
 * picks the layout by BuildConfig.isGoogle and starts the update check, directly or on Google
 * builds through checkStore's server flag. It then calls initView, which wires the tiles and calls
 * initBanner. The banner request records in isNetErr whether the network failed, and onClick reads
 * that flag to route the massage tile. checkVersion fills the shared mAlertDialog builder and sets
 * isForce before showAlertDialog shows it, and the dialog's Back handling reads isForce; Back
 * pressed twice within a second moves the app to the background.
 */
package com.fendarel.wnsw;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendarel.wnsw.home.HomeActivity;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.program.ProgramActivity;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.GlideImageLoader;
import com.fendarel.wnsw.util.MyLogUtil;
import com.youth.banner.Banner;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.AppUpdate;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private LinearLayout mLlMassage;
    private LinearLayout mLlShop;
    private LinearLayout mLlFind;
    private LinearLayout mLlMine;
    private Banner banner;
    private ProgressDialog progressDialog;
    /**
     * One builder filled by checkVersion and shown by showAlertDialog; whatever is set on it stays
     * set between uses.
     */
    protected AlertDialog.Builder mAlertDialog;
    /**
     * Starts as an unshown dialog from the empty builder; showAlertDialog replaces it with the
     * dialog actually on screen, which checkVersion then casts to AlertDialog to reach its
     * positive button.
     */
    private Dialog dialog;
    private Activity mContext;
    /**
     * Read by the dialog's key listener: true makes Back finish this activity instead of
     * dismissing the dialog.
     */
    private boolean isForce = false;//是否强制更新
    private ImageView mIvBanner;
    /**
     * Set only by the banner request's callbacks and false until one of them runs, so taps before
     * then take the online route in onClick.
     */
    private boolean isNetErr = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BuildConfig.isGoogle) {
            setContentView(R.layout.activity_main_google);
        } else {
            setContentView(R.layout.activity_main);
        }

        mContext = this;

        progressDialog = new ProgressDialog(this);
        mAlertDialog = new AlertDialog.Builder(this);
        dialog = mAlertDialog.create();



        // Non-Google builds check for updates at once with area "0"; Google builds first ask the
        // server through checkStore and check with "1" only when it allows.
        if (!BuildConfig.isGoogle) {
            checkVersion("0");
        } else {
            checkStore();
        }
        initView();
    }

    //    检查审核状态，appflag 为 1 时检查版本更新
    private void checkStore() {
        HttpService.getInstance().check(new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e("检查审核" + object.toString());
                try {
                    JSONObject jObj = new JSONObject(object.toString());
                    // Only appflag 1 triggers the version check; any other value, a missing key or
                    // unparsable text (caught below) means no update prompt.
                    int appflag = jObj.getInt("appflag");
                    if (appflag == 1) {
                        checkVersion("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                MyLogUtil.e("检查审核 onErrorResponse  " + commonParams.toString());
            }

            @Override
            public void onErrorNetwork(String error) {
            }
        });
    }

    private void checkPermission() {
        // When the phone-state permission is already granted DeviceInfo.initDeviceId runs at once;
        // otherwise the explanation dialog below asks first.
        int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        Log.e("BaseApplication ", "权限READ_PHONE_STATE    " + permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //首次进来，默认弹出提示框，当用户选择不同意后不再提示
            boolean isShowState = PreferencesUtils.getBoolean("isShowState", true);
            if (isShowState) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("需要读取设备信息来生成用户唯一标识，是否同意？")
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 10001 is the request code onRequestPermissionsResult matches.
                                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
                            }
                        })
                        .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferencesUtils.putBoolean("isShowState", false);
                            }
                        }).create().show();
            }
        } else {
            DeviceInfo.getInstance().initDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    public void showAlertDialog() {
        dialog = mAlertDialog.show();
        // Touching outside cannot close it, and the key listener returns true for every key, so
        // Back does only what the branch below chooses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    // On a forced update Back closes MainActivity itself rather than the dialog.
                    if (isForce) {
                        finish();
                    } else {
                        dialog.dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView() {
        mLlMassage = (LinearLayout) findViewById(R.id.ll_massage);
        mLlShop = (LinearLayout) findViewById(R.id.ll_shop);
        mLlFind = (LinearLayout) findViewById(R.id.ll_find);
        mLlMine = (LinearLayout) findViewById(R.id.ll_mine);
        mLlMassage.setOnClickListener(this);
        mLlShop.setOnClickListener(this);
        mLlFind.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        initBanner();
    }

    private void initBanner() {
        final List<String> imgUrls = new ArrayList<>();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Keeps a 75:39 width-to-height ratio from the screen width: 1080 px gives 1080 * 39 / 75
        // = 561 px, integer division dropping the .6.
        params.height = DeviceInfo.width * 39 / 75;
        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(6);
        //网络请求
        HttpService.getInstance().getBanner(MyApplication.language, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                isNetErr = false;
                MyLogUtil.e("123456");
                MyLogUtil.e(object.toString());
                // Clearing first means the banner shows only this response's images; an entry
                // without "imgUrl" throws, the loop stops there and the banner gets the URLs read
                // so far.
                imgUrls.clear();
                try {
                    JSONArray jarr = new JSONArray(object.toString());

                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject jObj = jarr.getJSONObject(i);
                        String imgUrl = jObj.getString("imgUrl");
                        imgUrls.add(imgUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                banner.setImages(imgUrls);
                banner.start();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // The server answered, so the hub is online; only a network failure sends the
                // massage tile to the offline ProgramActivity branch in onClick.
                isNetErr = false;
            }

            @Override
            public void onErrorNetwork(String error) {
                // A network failure marks the hub offline, so the massage tile then opens
                // ProgramActivity whatever the login state.
                isNetErr = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_massage:
                // Offline goes to ProgramActivity; online, a logged-in user goes to
                // MassagerActivity when MyApplication.isSelected() is true and to ProgramActivity
                // otherwise, and a logged-out user goes to SelectCountryActivity.
                if (isNetErr) {
                    intent = new Intent(mContext, ProgramActivity.class);
                } else {
                    if (DeviceInfo.isLogin) {
                        if (MyApplication.isSelected()) {
                            intent = new Intent(mContext, MassagerActivity.class);
                        } else {
                            intent = new Intent(mContext, ProgramActivity.class);
                        }
                    } else {
                        intent = new Intent(mContext, SelectCountryActivity.class);
                    }
                }
                break;
            case R.id.ll_shop:
                // The other three tiles all open HomeActivity, differing only in the "Index" extra
                // 0, 1 or 2.
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("Index", 0);
                break;
            case R.id.ll_find:
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("Index", 1);
                break;
            case R.id.ll_mine:
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("Index", 2);
                break;
        }
        // An unrecognised view id leaves intent null, so nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void launchAppDetail() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception anfe) {
            anfe.printStackTrace();
        }
    }

    private long startTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两次返回间隔小于1秒才退出
            if ((System.currentTimeMillis() - startTime) < 1000) {
                onback();
                return true;
            } else {
                startTime = System.currentTimeMillis();
                ToastUtils.show("再点一次退出");
                // Returns false without calling super.onKeyDown, so this first press goes no
                // further here than the toast and the timer.
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public void onback() {
        // Sends the whole task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    private void sendRegistrationToServer() {
        String token;  // 获取token
        int type;
        // Without a stored phone number the token under DEVICE_TOKEN is sent with type 2; with
        // one, the token under the second key is sent with type 3.
        if (TextUtils.isEmpty(DeviceInfo.phone)) {
            token = PreferencesUtils.getString("DEVICE_TOKEN");
            type = 2;
        } else {
            token = PreferencesUtils.getString("DEVICE_TOKEN_JPUSH");
            type = 3;
        }

        // An empty or missing token sends nothing, and every outcome of the upload is only logged.
        if (!TextUtils.isEmpty(token)) {
            HttpService.getInstance().sendDeviceToken(token, type, new NetworkCallback() {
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
     * 检查版本更新
     */
    private void checkVersion(String area) {
        HttpService.getInstance().update(area, new NetworkCallback<AppUpdate>() {
            @Override
            public void onResponse(AppUpdate object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // A null body gives nothing to compare, so no dialog appears.
                if (object == null) {
                    return;
                }
                // Prompts only when the server's version code is above the installed one held in
                // DeviceInfo.vcode.
                if (object.getVersion() > DeviceInfo.vcode) {
                    LogUtil.e(TAG, "版本更新onResponse: " + object.toString());
                    mAlertDialog
                            .setMessage(getResources().getString(R.string.new_version) + object.getVName()
                                    + getResources().getString(R.string.new_version_content) + object.getDescription())
                            .setPositiveButton(getResources().getString(R.string.update_now),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Google builds open the store with the target app
                                            // fixed; other builds use the generic market link.
                                            if (BuildConfig.isGoogle) {
                                                jumpGoogleStore();
                                            } else {
                                                launchAppDetail();
                                            }
                                        }
                                    });
                    // Forced only when updateForce is 1 and the installed code is below
                    // lowestVersion: with vcode 5 and lowestVersion 6 the dialog is forced, with
                    // lowestVersion 4 it gets the later button, and any other updateForce is
                    // optional.
                    if (object.getUpdateForce() == 1) {
                        if (object.getLowestVersion() > DeviceInfo.vcode) {
                            // No negative button is set and the update button keeps the dialog
                            // open, so it can only be left by Back, which finishes the activity.
                            isForce = true;
                        } else {
                            mAlertDialog.setNegativeButton(
                                    getResources().getString(R.string.update_next),
                                    null);
                            isForce = false;
                        }
                    } else {
                        mAlertDialog.setNegativeButton(
                                getResources().getString(R.string.update_next),
                                null);
                        isForce = false;
                    }
                    // Must run before the getButton call below, since an AlertDialog's buttons
                    // exist only once it has been shown.
                    showAlertDialog();
                    if (isForce) {
                        // 强制更新：“立即更新”不关闭对话框，从应用商店回来仍须更新
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (BuildConfig.isGoogle) {
                                    jumpGoogleStore();
                                } else {
                                    launchAppDetail();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                LogUtil.e(TAG, "版本更新:onErrorResponse   " + commonParams.toString());
                dismissProgressDialog();
            }

            @Override
            public void onErrorNetwork(String error) {
                // A network failure also shows a toast, whereas a server error is only logged;
                // both close the progress dialog.
                LogUtil.e(TAG, "版本更新:onErrorNetwork    " + error.toString());
                ToastUtils.show(R.string.text_err_net);
                dismissProgressDialog();
            }
        });
    }

    private void jumpGoogleStore() {
        try {
            String GOOGLE_PLAY = "com.android.vending";
            // setPackage with com.android.vending restricts the link to the Play Store app; any
            // failure, such as that app being absent, is swallowed without a trace.
            if (!TextUtils.isEmpty(getPackageName())) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(GOOGLE_PLAY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        // Dismisses only a showing dialog on an activity that is neither finishing nor destroyed,
        // since a network callback can arrive after the user has left.
        if (progressDialog != null && progressDialog.isShowing() &&
                mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
            progressDialog.dismiss();
        }
    }
}
