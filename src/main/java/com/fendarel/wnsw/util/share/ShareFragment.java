/*
 * Shows the share panel and routes each tap: WeChat chat and Moments shares are built and sent
 * here, while QQ and QZone shares go to the host activity through a static ShareCallback.
 * newInstance stores the callback before the fragment exists and onDestroy clears it. initView
 * wires one click listener to every entry and then runs initData, which reads the image path from
 * the arguments and creates the WeChat and QQ handles. The WeChat and QQ entries first check that
 * the client app is installed and show a toast if it is not.
 */
package com.fendarel.wnsw.util.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.io.File;
import java.util.List;

public class ShareFragment extends BaseFragment {

    /**
     * Argument key; ShareActivity reads the same extra from its intent and passes the extras
     * through as this fragment's arguments.
     */
    public static String FILE_ABSOLUTE_PATH ="FILE_ABSOLUTE_PATH";
    private String filePath;

    private   static   ShareActivity.uiListener uiListener;
    private final String TAG = "ShareUserEditFragment";
    private IWXAPI wxApi;
    private  File file;


    private Tencent tencent;

    /**
     * Static, so newInstance can set it before construction; it holds the activity's callback
     * and is cleared when the fragment is destroyed.
     */
    private static ShareActivity.ShareCallback callback;
    /**
     * Thumbnail width and height in pixels; the image is scaled to a 150x150 square whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * The callback is static, so a later call replaces it for every instance, not just for the one
     * returned.
     */
    public static  ShareFragment   newInstance(ShareActivity.ShareCallback mCallback){
        callback = mCallback;
        return  new  ShareFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the static field from keeping the activity's callback, and
        // through it the activity, after the fragment is gone.
        callback = null;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.app_name;
    }

    @Override
    protected boolean lightTheme() {
        return true;
    }

    @Override
    public void initView(View view) {
        setHasOptionsMenu(true);

        View cancel = view.findViewById(R.id.tv_dialog_share_cancel);
        View out = view.findViewById(R.id.ll_share_dialog_out);
        View weiBo = view.findViewById(R.id.ll_share_dialog_weibo);
        View friendGroup = view.findViewById(R.id.ll_share_dialog_friend_group);
        View weChatFriend = view.findViewById(R.id.ll_share_dialog_wechat_friend);
        View zone = view.findViewById(R.id.ll_share_dialog_zone);
        View qqFriend = view.findViewById(R.id.ll_share_dialog_qq_friend);

        MyOnClickListenerListener myOnClickListenerListener = new MyOnClickListenerListener();

        cancel.setOnClickListener(myOnClickListenerListener);
        out.setOnClickListener(myOnClickListenerListener);
        weiBo.setOnClickListener(myOnClickListenerListener);
        friendGroup.setOnClickListener(myOnClickListenerListener);
        weChatFriend.setOnClickListener(myOnClickListenerListener);
        zone.setOnClickListener(myOnClickListenerListener);
        qqFriend.setOnClickListener(myOnClickListenerListener);
        // wxApi and filePath are assigned only in initData, so the click handlers rely on initView
        // having run.
        initData();
    }




    private void initData() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        Bundle arguments = getArguments();
        if(arguments != null){
            filePath = arguments.getString(FILE_ABSOLUTE_PATH);
            // A missing or empty path leaves file null; filePath itself may still be null, which
            // shareWeCath treats as empty.
            if(!TextUtils.isEmpty(filePath)){
                file = new File(filePath);
            }

        }
        LogUtil.d(TAG,"share   filePath    " + filePath);
        LogUtil.d(TAG,"share   file        " + file);
    }

    /**
     * Request tag made of type followed by the current time in milliseconds: "img" at 12345 gives
     * "img12345", and a null type gives just the milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void setUpStoreRecyclerView(RecyclerView recyclerView) {


    }

    private void setUpNewsRecyclerView(RecyclerView recyclerView) {

    }

    private void setUpHospitalRecyclerView(RecyclerView recyclerView) {
    }


    /**
     * type true sends to Moments (WXSceneTimeline) and false to a chat (WXSceneSession); an empty
     * path, or a file that does not decode to a bitmap, sends nothing and shows no message.
     */
    private void shareWeCath(boolean type, String filePath) {
        if(!TextUtils.isEmpty(filePath)){
            Bitmap bmp = BitmapFactory.decodeFile(filePath);


            if(bmp!=null){
                WXImageObject imgObject = new WXImageObject(bmp);
                WXMediaMessage msg = new  WXMediaMessage();
                msg.mediaObject = imgObject;
                // The thumbnail is scaled before the recycle call, because a recycled bitmap can
                // no longer be read.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = type?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }

        }

    }



    class MyOnClickListenerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Cancel and the outer area share one case, and both close the activity.
            switch (v.getId()) {
                case R.id.tv_dialog_share_cancel:
                case R.id.ll_share_dialog_out: {
                    getActivity().finish();
                }
                return;
                case R.id.ll_share_dialog_friend_group: {
                    //判断微信客户端是否安装，没有安装弹窗口提示
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(getResources().getString(R.string.check_wechat));
                    } else {
                       // The activity finishes right after sendReq; this code does not wait for
                       // WeChat's reply.
                       shareWeCath(true,filePath);
                        getActivity().finish();
                    }
                }
                return;

                case R.id.ll_share_dialog_wechat_friend: {
                    //判断微信客户端是否安装，没有安装弹窗口提示
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(getResources().getString(R.string.check_wechat));
                    } else {
                        shareWeCath(false,filePath);
                        getActivity().finish();
                    }
                }
                return;
                case R.id.ll_share_dialog_zone: {
                    if(!isQQClientAvailable(getActivity() )){
                        ToastUtils.show(getResources().getString(R.string.check_qq));
                    }else {

                        // QQ shares run in the activity, whose onActivityResult forwards the SDK
                        // result to its listener; that listener, not this handler, finishes the
                        // activity.
                        callback.shareQZone();
                    }

                }
                return;
                case R.id.ll_share_dialog_qq_friend: {

                    if(!isQQClientAvailable(getActivity() )){
                        ToastUtils.show(getResources().getString(R.string.check_qq));
                    }else {
                        callback.shareQQ();
                    }


                }
                return;
                case R.id.ll_share_dialog_weibo: {

                }
                return;

            }
        }
    }

    class uiListener implements IUiListener {


        public void onComplete(Object o) {
            MyLogUtil.e(TAG, "IUiListener    onComplete   ");
            ToastUtils.show("分享成功");

        }

        public void onError(UiError uiError) {
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorDetail);
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorMessage);
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorCode);
        }

        public void onCancel() {
            ToastUtils.show("分享取消");
            MyLogUtil.e(TAG, "IUiListener    onCancel   ");

        }
    }







    /**
     * Scans all installed packages for the exact name com.tencent.mobileqq; returns false when the
     * list is null or no entry matches.
     */
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {

                    return true;

                }
            }
        }


        return false;
    }


}
