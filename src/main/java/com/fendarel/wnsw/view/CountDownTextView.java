/*
 * A text view that counts down in one-second steps. start posts the view itself as a Runnable to
 * its Handler; each run sends message 0 and reposts itself 1 s later. The handler then takes 1000
 * ms off count and shows the result as mm:ss. stop resets count to 20 minutes and drops pending
 * work, while restart drops pending work without resetting count.
 */
package com.fendarel.wnsw.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 简述： 倒计时文本
 */


public class CountDownTextView extends AppCompatTextView implements Runnable{
    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context) {
        this(context, null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // The first tick fires as soon as start is called, so 20:00 shows as 19:59
                // straight away.
                count-=1000;
                setText(getTime(count));
            }
        }
    };

    private long count = 1200000L; // 默认20分钟

    private boolean isStart=false;

    private void  init(){

    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * 开始运行
     */
    public void start(){
        handler.post(this);
    }

    /**
     * 停止
     */
    public void stop(){
        count = 1200000L;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重新开始
     */
    public void restart(){
        handler.removeCallbacksAndMessages(null);
        start();
    }
    public void setValue(long time){
        // Shows an arbitrary time without touching count, so the next tick still counts from
        // count.
        setText(getTime(time));
    }
    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        handler.postDelayed(this,1000);
    }

    private String getTime(long time){
        // Example: 65000 gives s = 65, mm = 1 and ss = 5, which is displayed as "01:05".
        long s= time/1000;
        long ss = s%60;
        long mm = s/60;
        return  (mm<10?"0"+mm:mm)+":"+(ss<10?"0"+ss:ss);
    }
}
