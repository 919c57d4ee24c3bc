/*
 * Shows a startup advert and then hands over to MainActivity. onCreate wires the views and a
 * once-per-second Runnable, then getData fetches the advert. Its callback loads the cover image,
 * points taps at the advert link and calls initVideo. Only once the video is prepared does the
 * Runnable start posting message 0 to mHandler. That message redraws the countdown, unlocks
 * skipping after five seconds of playback and leaves when under one second remains. The
 * request-error, network-error and video-error callbacks each go straight to MainActivity.
 */
package com.fendarel.wnsw;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fendarel.wnsw.bean.ADBean;
import com.fendarel.wnsw.util.JumpThirdAppUtil;
import com.fendarel.wnsw.util.MyLogUtil;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;

/**
 * 广告界面
 */
public class ADActivity extends AppCompatActivity {
    private VideoView mVideoView;
    private LinearLayout mLlMain;
    private ImageView mIvCover;
    private TextView mTvSkip;
    /**
     * Set true by the handler once playback passes 5000 ms and never reset; the skip label's click
     * listener ignores taps until then.
     */
    private boolean isSkip = false;
    private Runnable mRunnable;
    /**
     * A Handler built with no Looper argument binds to the thread constructing the activity, the
     * main thread, so handleMessage can touch the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int currentPosition = mVideoView.getCurrentPosition();
                int duration = mVideoView.getDuration();
                // Remaining milliseconds, shown in whole seconds by integer division: duration
                // 15000 and position 6200 give 8800 and the label "跳过8", while position 3000 gives
                // just "12".
                int time = duration - currentPosition;
                if (currentPosition >= 5 *1000) {
                    isSkip = true;
                    // True once less than 1000 ms remain, e.g. 700 / 1000 = 0; callbacks are
                    // cleared first so the repeating tick cannot post again after MainActivity
                    // starts.
                    if (time / 1000 == 0) {
                        mHandler.removeCallbacksAndMessages(null);
                        startActivity(new Intent(ADActivity.this, MainActivity.class));
                        ADActivity.this.finish();
                    }
                    mTvSkip.setText("跳过" + time / 1000);
                } else {
                    mTvSkip.setText("" + time / 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkip) {
                    mHandler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(ADActivity.this, MainActivity.class));
                    ADActivity.this.finish();
                }
            }
        });
        // Posts one tick and reschedules itself a second later, so it repeats until
        // removeCallbacksAndMessages(null) clears it; onPrepared posts it first, not onCreate.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
                mHandler.postDelayed(this, 1000);
            }
        };
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling tick, which would otherwise keep writing to this activity's
        // views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //获取广告数据
    private void getData() {
        // The callback's object is turned into text with toString and parsed by Gson into ADBean,
        // which supplies the picture, the video URL and the click link.
        HttpService.getInstance().getAD(1, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                String data = object.toString();
                MyLogUtil.e("数据" + data);
                final ADBean adBean = new Gson().fromJson(data, ADBean.class);
                Glide.with(ADActivity.this).load(adBean.getPicName()).into(mIvCover);
                // The advert's video drives the countdown once it is prepared; a video that
                // cannot play goes straight on to MainActivity.
                initVideo(adBean.getVideoUrl());
                // Both the container and the cover image hand the advert's link to
                // JumpThirdAppUtil, so a tap on either opens it while this activity stays open.
                mLlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpThirdAppUtil.startTaobao(ADActivity.this, adBean.getPicLink());
                    }
                });
                mIvCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpThirdAppUtil.startTaobao(ADActivity.this, adBean.getPicLink());
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // Without advert data there is nothing to show, so both error callbacks skip
                // straight to MainActivity.
                startActivity(new Intent(ADActivity.this, MainActivity.class));
                ADActivity.this.finish();
            }

            @Override
            public void onErrorNetwork(String error) {
                startActivity(new Intent(ADActivity.this, MainActivity.class));
                ADActivity.this.finish();
            }
        });
    }

    private void initVideo(String url) {
        MyLogUtil.e("加载视频");
        mVideoView.setVideoPath(url);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MyLogUtil.e("  视频播放完成");
            }
        });
        // When prepared, playback starts, the label shows the full length in seconds (15000 ms
        // shows "15") and the first tick is scheduled one second later.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                MyLogUtil.e(duration + "  视频总时长");
                mHandler.postDelayed(mRunnable, 1000);
                mVideoView.start();
                mTvSkip.setText("" + duration / 1000);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyLogUtil.e("  视频错误" + what + "    " + extra);
                startActivity(new Intent(ADActivity.this, MainActivity.class));
                ADActivity.this.finish();
                // Returning false reports the error as unhandled to the player; MainActivity has
                // already been started and finish called either way.
                return false;
            }
        });
    }
}
