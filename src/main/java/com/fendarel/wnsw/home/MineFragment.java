/*
 * Builds the profile tab: it binds the header, menu rows and login controls from the host
 * activity's layout, then switches them between a logged-in and a logged-out look based on the
 * shared DeviceInfo state. The look is set once in init, again whenever the event bus reports a
 * login or logout, and the avatar and nickname are reloaded on every onResume. A click opens
 * another screen, sends the user to the login flow when the row needs an account, or starts a
 * server call for the update check or account cancellation, whose callback updates the same views.
 */
package com.fendarel.wnsw.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.BuildConfig;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.UserInfoActivity;
import com.fendarel.wnsw.usercenter.my.collect.MyCollectActivity;
import com.fendarel.wnsw.usercenter.my.suggest.SuggestActivity;
import com.fendarel.wnsw.usercenter.my.usehelp.UseHelpActivity;
import com.fendarel.wnsw.usercenter.my.usehelp.WebViewActivity;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.QQUtils;
import com.fendarel.wnsw.view.CircleImageView;
import com.tencent.tauth.Tencent;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.AppUpdate;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class MineFragment extends AbsFragment implements View.OnClickListener {

    private static final String TAG="MineFragment";

    private CircleImageView ivHead;
    private LinearLayout llHelp;
    private LinearLayout llCollect;
    private LinearLayout llFeedback;
    private LinearLayout llFamily;
    private Button btnLogin;
    private LinearLayout llShare;
    private LinearLayout llUpdate;
    private TextView tvLogout;
    private TextView tvZhuXiao;
    private TextView phoneTv;
    private RelativeLayout headbgRl;
    /**
     * Set by each update check that finds a newer version. It is true only when the server marks
     * the update forced and the installed version code is below the lowest allowed version, and it
     * decides whether the dialog keeps a dismiss button.
     */
    private boolean isForce;
    /**
     * Kept so onDestroy can unregister the same observer instance that init registered with the
     * shared EventSubject.
     */
    private EventObserver mObserver;

    @Override
    protected void init() {
        // Views are looked up through the host activity, so nothing can be bound before the
        // fragment is attached.
        if (getActivity() == null) {
            return;
        }
        ivHead = (CircleImageView) getActivity().findViewById(R.id.iv_head);
        btnLogin = (Button) getActivity().findViewById(R.id.btn_login);
        llHelp = (LinearLayout) getActivity().findViewById(R.id.ll_help);
        llCollect = (LinearLayout) getActivity().findViewById(R.id.ll_my_collect);
        // Builds with the isGoogle flag hide the collection row entirely, and GONE also removes
        // its space from the layout.
        if(BuildConfig.isGoogle){
            llCollect.setVisibility(View.GONE);
        }else{
            llCollect.setVisibility(View.VISIBLE);
        }

        llFeedback = (LinearLayout) getActivity().findViewById(R.id.ll_feedback);
        llUpdate = (LinearLayout) getActivity().findViewById(R.id.ll_update);
        tvLogout = (TextView) getActivity().findViewById(R.id.tv_logout);
        tvZhuXiao = (TextView) getActivity().findViewById(R.id.tv_zhuxiao);
        phoneTv = (TextView) getActivity().findViewById(R.id.tv_mine_phone);
        headbgRl = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_head);


        // The header height follows the screen width at a fixed 0.6 ratio, so a width of 1080
        // gives 648. This relies on DeviceInfo.width being filled before the fragment starts.
        ViewGroup.LayoutParams params = headbgRl.getLayoutParams();
        params.height = (int) (DeviceInfo.width*0.6f);
        headbgRl.setLayoutParams(params);

        ivHead.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvZhuXiao.setOnClickListener(this);

        getActivity().findViewById(R.id.ll_kefu).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xieyi).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_yinsi).setOnClickListener(this);

        // Applies the current login state once at start-up. After that, the observer below keeps
        // the views in step.
        if (!DeviceInfo.isLogin) {
            logout();
        } else {
            loginSuccess();
        }

        // The observer acts only on the two event types in the filter, matched by exact string,
        // and it ignores the payload bytes. Events can arrive after the fragment has left its
        // activity, so each branch checks getActivity first to avoid touching detached views.
        EventSubject.getInstance().registerObserver(mObserver = new EventObserver() {
            @Override
            public void onChange(String eventType, byte[] data) {
                if ("SYSTEM_LOGING_SUCCESS".equals(eventType)) {
                    if (getActivity()==null){
                        return;
                    }
                    loginSuccess();
                } else if ("SYSTEM_LOGOUT".equals(eventType)) {
                    if (getActivity()==null){
                        return;
                    }
                    logout();
                }
            }
        },new String[]{"SYSTEM_LOGING_SUCCESS","SYSTEM_LOGOUT"});

        String version = DeviceInfo.vname;
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_mine_version);
        tvVersion.setText(version);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHead();
    }

    @Override
    public void onDestroy() {
        // Removing the observer here stops the shared EventSubject from holding this fragment and
        // calling into it after destruction.
        EventSubject.getInstance().removeObserver(mObserver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Most rows follow one rule: open the target screen when logged in, otherwise start the
        // login flow through toLogin.
        switch (v.getId()) {
            case R.id.iv_head:
                if (DeviceInfo.isLogin) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }else{
                    toLogin();
                }
                break;
            case R.id.btn_login:
                // When the user is already logged in the button does nothing, and loginSuccess
                // hides it in that case.
                if (!DeviceInfo.isLogin) {
                    toLogin();
                }
                break;
            case R.id.ll_my_collect:
                if (DeviceInfo.isLogin) {
                    startActivity(new Intent(mContext, MyCollectActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_help:
                if (DeviceInfo.isLogin) {
                    startActivity(new Intent(mContext, UseHelpActivity.class));
                } else {
                    toLogin();
                }

                break;
            case R.id.ll_kefu:
                QQUtils.jumpQQ(mContext,"1000000001");
                break;
            case R.id.ll_feedback:
                if (DeviceInfo.isLogin) {
                    startActivity(new Intent(mContext, SuggestActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_update:
                update();
                break;

            case R.id.ll_xieyi:
                // Both document rows reuse WebViewActivity. They pass the page address under "url"
                // and the title under "name": "service agreement" here and "privacy policy" below.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url","http://203.0.113.10/woniu/useragree_bptMassage.html");
                intent.putExtra("name","服务协议");
                startActivity(intent);
                break;
            case R.id.ll_yinsi:
                Intent intentYs = new Intent(mContext, WebViewActivity.class);
                intentYs.putExtra("url","http://203.0.113.10/woniu/yinsizhengce_bptMassage.html");
                intentYs.putExtra("name","隐私政策");
                startActivity(intentYs);
                break;

            case R.id.tv_logout:
                // The shared flag is cleared before logout() so every later isLogin check already
                // sees the logged-out state. The Snackbar is anchored to the avatar view.
                if (DeviceInfo.isLogin) {
                    DeviceInfo.getInstance().setIsLogin(false);
                    logout();
                    Snackbar.make(ivHead, getResources().getString(R.string.logout_success), Snackbar.LENGTH_LONG).show();
                } else {
                    toLogin();
                }
                break;

            case R.id.tv_zhuxiao:
                // Cancellation cannot be undone, so the request is sent only after the user
                // confirms a warning dialog. The cancel button just closes the dialog.
                if (DeviceInfo.isLogin) {
                    mAlertDialog.setMessage("注销账户将无法找回，无法登陆，请谨慎操作，是否继续注销账户？").setTitle("提示")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //请求
                            zhuxiao();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                } else {
                    toLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the account cancellation request. Only a successful response clears the login flag and
     * resets the views. Server errors and network failures both show the same retry toast and
     * leave the user logged in.
     */
    private void zhuxiao() {
        HttpService.getInstance().zhuXiaoUser(new NetworkCallback<Object>() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                DeviceInfo.getInstance().setIsLogin(false);
                logout();
                Snackbar.make(ivHead, "注销账户成功！", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                ToastUtils.show("网络错误，请重试");
            }

            @Override
            public void onErrorNetwork(String error) {
                ToastUtils.show("网络错误，请重试");
            }
        });
    }

    /**
     * Asks the server for the latest release, passing "1" for isGoogle builds and "0" otherwise,
     * then compares the returned version code with the installed DeviceInfo.vcode.
     */
    private void update() {

        HttpService.getInstance().update(BuildConfig.isGoogle?"1":"0",new NetworkCallback<AppUpdate>() {
            @Override
            public void onResponse(AppUpdate object, ResponseCommonParamsBean commonParams) {

                dismissProgressDialog();
                // The reply can arrive after the fragment was detached, and getResources and the
                // dialog both need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                // A null reply, or a version code not above the installed one, counts as up to
                // date.
                if (object != null && object.getVersion() > DeviceInfo.vcode) {

                    LogUtil.e(TAG, "版本更新: " + object.toString());
                    mAlertDialog.setMessage(getResources().getString(R.string.new_version) + object.getVName() + getResources().getString(R.string.new_version_content) + object.getDescription())
                            .setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(BuildConfig.isGoogle){
                                        jumpGoogleStore();
                                    }else{
                                        launchAppDetail();
                                    }
                                }
                            });

                    // Example with installed code 10 and server version 12: a lowest version of 11
                    // makes the update forced, so no "later" button is added. A lowest version of
                    // 9, or an update not marked forced, adds the "later" button and leaves
                    // isForce false.
                    if (object.getUpdateForce() == 1) {//强制更新是用
                        if (object.getLowestVersion() > DeviceInfo.vcode) {
                            isForce = true;
                        } else {
                            mAlertDialog.setNegativeButton(getResources().getString(R.string.update_next), null);
                            isForce = false;
                        }
                    } else {//非强制更新
                        mAlertDialog.setNegativeButton(getResources().getString(R.string.update_next), null);
                        isForce = false;
                    }

                    showAlertDialog();
                    // An AlertDialog dismisses itself after a button's listener runs. Replacing
                    // the positive button's View listener skips that dismissal, so a forced dialog
                    // stays open after the store is opened. getButton returns the button only once
                    // the dialog is shown, which is why this step comes after showAlertDialog.
                    if (isForce) {
                        // 强制更新：“立即更新”不关闭对话框
                        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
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
                } else {
                    ToastUtils.show(getResources().getString(R.string.latest_version));
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                LogUtil.e(TAG, "版本更新: " + commonParams.toString());
                dismissProgressDialog();
            }

            @Override
            public void onErrorNetwork(String error) {
                LogUtil.e(TAG, "版本更新: " + error.toString());
                ToastUtils.show(R.string.text_err_net);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens this package's store page through a market URI that names no app, so any installed
     * store may handle it. If none can, the exception is caught and printed.
     */
    private void launchAppDetail() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same store URI but pins it to the Google Play package, so only that app can open
     * it. A failure, such as that app not being installed, is ignored silently.
     */
    private void jumpGoogleStore() {
        try {
            String GOOGLE_PLAY = "com.android.vending";
            if (!TextUtils.isEmpty(mContext.getPackageName())) {
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(GOOGLE_PLAY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private void toLogin() {
        startActivity(new Intent(mContext, SelectCountryActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shows the logged-in layout: the avatar loads from DeviceInfo.imgLink with a default
     * placeholder, and the logout and cancellation links become visible. The login button is
     * hidden but still takes up its space.
     */
    private void loginSuccess() {
        Glide.with(MyApplication.getmContext()).load(DeviceInfo.imgLink).placeholder(R.drawable.icon_header).into(ivHead);
        tvLogout.setVisibility(View.VISIBLE);
        tvZhuXiao.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.INVISIBLE);
        phoneTv.setVisibility(View.VISIBLE);
        // Masking keeps the first two characters and everything from index 8 on, so "13812345678"
        // becomes "13****678". Numbers of eight characters or fewer are skipped.
        if (DeviceInfo.getType() == DeviceInfo.TYPE_PHONE &&!TextUtils.isEmpty(DeviceInfo.phone)&&DeviceInfo.phone.length()>8){
            phoneTv.setText(DeviceInfo.phone.substring(0,2)+"****"+DeviceInfo.phone.substring(8));
        }
        if (DeviceInfo.getType() == DeviceInfo.TYPE_EMAIL &&!TextUtils.isEmpty(DeviceInfo.email)){
            phoneTv.setText(DeviceInfo.email.substring(0,3)+"****"+DeviceInfo.email.substring(DeviceInfo.email.length() - 4));
        }
        // The nickname set here replaces any masked text written above.
        phoneTv.setText(DeviceInfo.getNickName());

        refreshHead();
    }

    private void refreshHead() {
        // Does nothing when logged out, so the default header image set by logout() stays.
        // dontAnimate avoids a fade each time the avatar reloads on resume.
        if (DeviceInfo.isLogin) {
            Glide.with(MyApplication.getmContext()).load(DeviceInfo.imgLink).dontAnimate().placeholder(R.drawable.icon_header).into(ivHead);
            phoneTv.setText(DeviceInfo.getNickName());
        }
    }

    /**
     * Restores the logged-out layout. It also signs out the Tencent SDK session, passing the
     * application context rather than the activity.
     */
    private void logout() {
        tvLogout.setVisibility(View.GONE);
        tvZhuXiao.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
        phoneTv.setVisibility(View.GONE);
        ivHead.setImageResource(R.drawable.icon_header);

        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        mTencent.logout(mContext.getApplicationContext());
    }
}
