/*
 * Hosts ShareFragment and carries out its QQ and QZone shares. The fragment's taps reach this
 * activity through a ShareCallback, which builds an image-share bundle from filePath and hands it
 * to the Tencent SDK. getFragment copies filePath from the launching intent, whose extras also
 * become the fragment's arguments, so both sides use the same path. The tencent handle is created
 * in onCreate, and share results come back through onActivityResult to uiListener.
 */
package com.fendarel.wnsw.util.share;

import android.content.Intent;
import android.os.Bundle;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.activitys.BaseShuckActivity;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class ShareActivity extends BaseShuckActivity {
    private String filePath = "";
    private IUiListener uiListener = new uiListener();
    private Tencent tencent;

    /**
     * Passed to ShareFragment.newInstance, which keeps it in a static field; each method runs the
     * matching share below.
     */
    private ShareActivity.ShareCallback callback = new ShareActivity.ShareCallback() {
        @Override
        public void shareQQ() {
            qqShare();
        }

        @Override
        public void shareQZone() {
            shareToQzone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);

    }

    @Override
    protected BaseFragment getFragment() {
        ShareFragment fragment = ShareFragment.newInstance(callback);
        Intent intent = getIntent();

        if (fragment == null) {
            fragment = ShareFragment.newInstance(callback);

        }
        if (intent != null) {
            // Same key that ShareFragment reads; filePath stays empty unless the intent carries
            // it, and a null intent leaves the fragment with no arguments.
            filePath = intent.getStringExtra(ShareFragment.FILE_ABSOLUTE_PATH);
            fragment.setArguments(intent.getExtras());
        }
        return fragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets the QQ SDK deliver the share result to uiListener; for REQUEST_API with one of the
        // three share result codes, the data also goes through handleResultData with the same
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }


    private void qqShare() {
        Bundle bundle = new Bundle();

        // Local path of the image; the request type set below makes this an image-only share.
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);

        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));

        bundle.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
        tencent.shareToQQ(this, bundle, uiListener);
    }

    private void shareToQzone() {

        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);

        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));

        bundle.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // Value 1 here, against 0 in qqShare, is the only difference between the two bundles; both
        // go through shareToQQ.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1);


        tencent.shareToQQ(this, bundle, uiListener);
    }

    /**
     * Every outcome shows a toast and finishes the activity, so the share screen closes after
     * success, failure or cancel; errors also log the detail, message and code.
     */
    public class uiListener implements IUiListener {


        public void onComplete(Object o) {
            MyLogUtil.e(TAG, "IUiListener    onComplete   ");
            ToastUtils.show(getResources().getString(R.string.share_success));
            finish();

        }

        public void onError(UiError uiError) {
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorDetail);
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorMessage);
            MyLogUtil.e(TAG, "IUiListener    onError   " + uiError.errorCode);
            ToastUtils.show(getResources().getString(R.string.share_fail));
            finish();


        }

        public void onCancel() {
            ToastUtils.show(getResources().getString(R.string.share_cancel));
            MyLogUtil.e(TAG, "IUiListener    onCancel   ");
            finish();
        }
    }

    public interface ShareCallback {

        void shareQQ();

        void shareQZone();


    }

}
