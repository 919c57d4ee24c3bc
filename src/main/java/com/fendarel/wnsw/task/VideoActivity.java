/*
 * Plays a video passed in through the launching intent and counts down its remaining seconds on
 * screen. When playback finishes, it swaps the video for a share panel with a QR image that can be
 * posted to the WeChat timeline. onCreate binds the views and shows a loading dialog, then reads
 * the intent and wires the player listeners, then sets up the WeChat API and a receiver for share
 * results. Once the player is prepared, a runnable posts message 0 to the handler every 500 ms,
 * and the handler recomputes the remaining time from the player. A success broadcast reports the
 * task id to the server and closes the screen.
 */
package com.fendarel.wnsw.task;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.share.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

public class VideoActivity extends AppCompatActivity {
    private Context mContext;
    private VideoView mVideoView;
    private TextView mTvTime, mTvClose, mTvShare;
    private ProgressDialog progressDialog;
    private int sec;
    private int id;
    private String qrcode;
    private ImageView qrImageView;
    private Runnable timeRunnable;
    /**
     * Handles only message 0 from timeRunnable. Remaining seconds are duration minus current
     * position, truncated to whole seconds: 30500 ms minus 12200 ms gives 18300, shown as 18. When
     * this reaches 0 the pending runnable is removed, so the ticks stop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sec--;
                int endTime = mVideoView.getDuration() - mVideoView.getCurrentPosition();
                endTime = endTime / 1000;
                mTvTime.setText(endTime + "秒");
                if (endTime == 0) {
                    removeCallbacks(timeRunnable);
                }
            }
        }
    };

    /**
     * Holds the QR bitmap delivered by Glide. It stays null until loading completes, and sharing
     * does nothing while it is null.
     */
    Bitmap bmp = null;
    /**
     * Reacts to the share-result actions registered in initWX. Success reports the task finish and
     * closes the screen, cancel only shows a toast and keeps the screen open, and denied shows a
     * toast and closes.
     */
    BroadcastReceiver wxReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Action_WX_OK")) {
                ToastUtils.show("分享成功");
                requestService();
                finish();
            } else if (intent.getAction().equals("Action_WX_CANCEL")) {
                ToastUtils.show("分享取消");
            } else if (intent.getAction().equals("Action_WX_DENIED")) {
                ToastUtils.show("分享失败");
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mContext = this;
        // Order matters: initData uses the views, dialog and timeRunnable that iniView creates.
        iniView();
        initData();
        initWX();


    }


    private IWXAPI wxApi;
    private static final int THUMB_SIZE = 150;

    private void initWX() {
        // Creates the WeChat client and registers the app under the same id, so isWXAppInstalled
        // and sendReq can be used.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_WX_OK");
        filter.addAction("Action_WX_CANCEL");
        filter.addAction("Action_WX_DENIED");
        // Unregistered in onDestroy; the three actions match the branches of wxReceive.
        registerReceiver(wxReceive, filter);
    }

    /**
     * Set by the completion listener; decides whether the close button asks for confirmation
     * before leaving.
     */
    private boolean isPlayComplete = false;

    private void requestService() {
        //申称任务接口
        HttpService.getInstance().redTaskFinish(id + "", new NetworkCallback() {

            @Override
            public void onResponse(Object mObject,
                                   ResponseCommonParamsBean mResponseCommonParamsBean) {

            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean mResponseCommonParamsBean) {

            }

            @Override
            public void onErrorNetwork(String errorNetworkMessage) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxReceive);
        // Drops pending tick runnables and messages, so the handler stops touching the views once
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Shares only when a QR string exists and its bitmap has loaded; otherwise it returns without
     * doing anything.
     */
    private void shareWeCath(boolean isTimeline, String qrcode) {
        if (!TextUtils.isEmpty(qrcode) && bmp != null) {
            // 用副本分享：bmp归Glide所有且仍在显示，不能回收
            Bitmap bmp = this.bmp.copy(this.bmp.getConfig(), false);
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.title = "标题";
            msg.description = "描述";

            // Scales the copy to a THUMB_SIZE square (150 by 150 pixels) for the message thumbnail
            // before the copy is recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // isTimeline selects the timeline scene over a chat; the only caller passes true.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // The returned flag is only logged.
            boolean b = wxApi.sendReq(req);
            MyLogUtil.e("WXEntryActivity微信分享" + b);
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type: "img" yields img followed by that
        // number, so requests sent in different milliseconds get different tags. A null type
        // yields the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initData() {

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        id = intent.getIntExtra("id", -1);

        qrcode = intent.getStringExtra("qrcode");

        // The QR is loaded twice: once straight into the view, and once as a Bitmap kept in bmp
        // for sharing, which also replaces the view's image when ready.
        Glide.with(mContext).load(qrcode).into(qrImageView);
        Glide.with(mContext).load(qrcode).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bmp = resource;
                qrImageView.setImageBitmap(resource);
            }
        });
        mVideoView.setVideoPath(url);
        // On completion the video is hidden and the share panel, hidden earlier in iniView, is
        // shown.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MyLogUtil.e("  视频播放完成");
                isPlayComplete = true;
                findViewById(R.id.ll_share).setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
            }
        });


        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                MyLogUtil.e(duration + "  视频总时长");
                mVideoView.start();
                progressDialog.dismiss();
                // Adds one to the whole seconds: 12500 ms gives 12 + 1 = 13. The first handler
                // tick then overwrites the label with the player-derived remaining time.
                sec = ((duration / 1000 + 1));
                mTvTime.setText(sec + "秒");
                // The tick loop starts only after playback has begun.
                handler.postDelayed(timeRunnable, 500);
            }
        });
    }

    private void iniView() {
        // Keeps the share panel hidden until the video completes.
        findViewById(R.id.ll_share).setVisibility(View.GONE);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        qrImageView = (ImageView) findViewById(R.id.iv_qrcode);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中....");
        progressDialog.show();
        // Each run posts message 0 and re-posts itself after 500 ms. Ticks repeat until the
        // handler removes the runnable or onDestroy clears the queue.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 500);
            }
        };
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before completion, closing asks for confirmation. The positive button has no
                // listener and only dismisses the dialog; the negative one finishes the activity.
                if (!isPlayComplete) {
                    new AlertDialog.Builder(mContext).setMessage("观看完整视频可获得视频奖励").
                            setPositiveButton("继续观看", null).
                            setNegativeButton("关闭视频", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                } else {
                    finish();
                }

            }
        });

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat installed, a toast from a string resource is shown and nothing is
                // shared.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(getResources().getString(R.string.check_wechat));
                    return;
                } else {
                    shareWeCath(true, qrcode);
                }

            }
        });
    }
}
