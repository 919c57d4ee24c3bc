/*
 * A countdown thread kept as one shared instance, paired with Bluetooth command sending.
 * getInstance builds it, and data, whether from the constructor or setData, is turned by init into
 * hex byte strings grouped in 20-item chunks. start or startSelf begins the once-per-second loop
 * in run and hands the sending to a helper thread. onPause and onResume gate the loop through
 * wait/notify on the instance's monitor. stopSelf ends the loop, and onEnd then clears the shared
 * instance so the next getInstance call builds a new thread.
 */
package com.fendarel.wnsw.util.thread;

import android.text.TextUtils;

import com.ble.api.DataUtil;
import com.fendarel.wnsw.util.BleUUIDS;
import com.fendarel.wnsw.util.LeProxy;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;
import com.fendarel.wnsw.util.eventbus.EventType;

import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

/**
 * Singleton countdown thread: while not paused it posts the remaining time (TYPE_MASSAGER_TIME,
 * in milliseconds) about once per second, and posts TYPE_MASSAGER_END once when the loop ends.
 */
public class MassagerUseThread extends Thread {
    private LeProxy mLeProxy;
    /**
     * Counted in seconds: 20 * 60 = 1200, which run reports as 1200000 ms.
     */
    public static final long TIME = 20 * 60;// 默认时长
    /**
     * Written by caller threads (start, stopSelf) and read by the countdown loop, hence volatile.
     */
    private volatile long time = TIME;// 保存时间时秒为单位
    /**
     * Number of 20-item chunks that sendCommandData emits; it stays 0 until init runs.
     */
    private int num;
    private String data;
    private String address;
    private int length;
    private String[] split;
    /**
     * Set from other threads and read at the top of each loop pass.
     */
    private volatile boolean isPause = false;
    private volatile boolean isComplete = false;
    /**
     * Counts calls to send; both start paths reset it to 0, and it appears in the log.
     */
    private int count = 0;
    private boolean isContinue = false;
    private static MassagerUseThread instance;

    private MassagerUseThread(String data, LeProxy mLeProxy) {
        MyLogUtil.e("线程初始化");
        this.mLeProxy = mLeProxy;
        this.data = data;
        // With empty or null data, split stays null and num stays 0, so sendCommandData sends
        // nothing.
        if (!TextUtils.isEmpty(data)) {
            init();
        }
    }

    /**
     * Only the first call's arguments are used; later calls return the same instance and ignore
     * data and mLeProxy, until the session ends and the next call builds a new thread.
     */
    public static MassagerUseThread getInstance(String data, LeProxy mLeProxy) {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // callers from each building a thread.
        if (instance == null) {
            synchronized (MassagerUseThread.class) {
                if (instance == null) {
                    instance = new MassagerUseThread(data, mLeProxy);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化发送指令 还有分段问题。
     */
    private void init() {
        // Example: "10,255" becomes ["0a", "ff"]. Values above 255 give three or more hex digits,
        // and a non-numeric entry throws NumberFormatException. A length of 45 gives 45 / 20 = 2
        // plus 1 for the remainder, so 3 chunks.
        split = data.split(",");
        length = split.length;
        for (int i = 0; i < length; i++) {
            String hexString = Integer.toHexString(Integer.parseInt(split[i]));
            hexString = hexString.length() < 2 ? "0" + hexString : hexString;
            split[i] = hexString;
        }
        num = length / 20;
        if (length % 20 != 0) num++;
    }

    /**
     * 设置发送指令
     */
    public void setData(String data) {
        // Unlike the constructor, there is no emptiness check here, so data must be a comma list
        // of integers.
        this.data = data;
        init();
    }

    @Override
    public void run() {
        super.run();
        // Trace near the end: with time = 1 the pass posts 1000 ms and leaves time at 0. The next
        // pass sets isComplete, still posts 0 ms, and leaves -1, then the loop exits.
        while (!isComplete) {
            try {
                // 线程暂停停止使用
                synchronized (this) {
                    while (isPause) {
                        wait();
                    }
                }
                // 线程结束
                if (time <= 0) {
                    isComplete = true;
                }
                Thread.sleep(500);
                EventBusEvent eventBusEvent = new EventBusEvent();
                eventBusEvent.setCode(EventType.TYPE_MASSAGER_TIME);
                eventBusEvent.setData(time * 1000);
                // Sticky, so a subscriber that registers later still receives the latest remaining
                // time.
                EventBusUtil.sendStickyEvent(eventBusEvent);
                Thread.sleep(500);
                time = time - 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        onEnd();
    }

    public interface CallBack{
        void sendData();
    }

    /**
     * 发送数据指令,每片20字节，每三片间隔150毫秒
     */
    public void sendCommandData() {
        // Chunk i takes items i*20 up to the smaller of 20*(i+1) and length, minus 1. For length
        // 45 that gives 0-19, 20-39 and 40-44. The 150 ms pauses block whichever thread calls
        // this.
        for (int i = 0; i < num; i++) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0 + i * 20; j < 20 * (i + 1) && j <= length - 1; j++) {
                builder.append(split[j]);
            }
            EventBusEvent event=new EventBusEvent(EventType.TYPE_MASSAGER_SEND_DATAS);
            event.setData(builder.toString());
            EventBusUtil.sendEvent(event);

            // 每三片延时
            if ((i + 1) % 3 == 0) {
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }


        }
    }

    /**
     * 发送结束事件
     */
    private void onEnd() {
        // Uses the same class lock as getInstance; the identity check keeps a newer instance from
        // being cleared.
        synchronized (MassagerUseThread.class) {
            if (instance == this) {
                instance = null;
            }
        }
        EventBusEvent eventBusEvent=new EventBusEvent(EventType.TYPE_MASSAGER_END);
        EventBusUtil.sendEvent(eventBusEvent);

    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The address argument is used here, not the address field. count rises even when cate is
     * empty.
     */
    public void send(String address, String cate) {
        mLeProxy.setDecode(false);
        String inputStr = cate;
        count++;
        if (inputStr.length() > 0) {
            // 发送数据默认命令
            byte[] value = DataUtil.hexToByteArray(inputStr);
            // The hex string goes out as bytes on the first characteristic of the primary service.
            mLeProxy.send(address, BleUUIDS.SM_PRIMARY_SERVICE,
                    BleUUIDS.SM_CHARACTERS[0], value, false);
            MyLogUtil.e("线程发送指令  " + count);
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 如果是暂停了继续打开
     */
    public synchronized void startSelf(boolean isContinue) {
        //如果不是继续但是需要重置时间等
        if (!isContinue) {
            // Time is only raised back to TIME, never lowered. super.start bypasses the overridden
            // start below, and Thread.start may only succeed once per thread.
            if (time < TIME) {
                time = TIME;
            }
            super.start();
            this.isComplete = false;
            this.isPause = false;
            count = 0;
            PreferencesUtils.putInt("MASSAGER_LAST_LEVEL", 0);
        }

        // On both paths a separate thread sends the fixed command, waits 50 ms, then sends the
        // data chunks, so the caller is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(address, "0F0F000500");
                try {
                    Thread.sleep(50);
                    sendCommandData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    @Override
    public synchronized void start() {
        // A thread that is not running yet is reset and started; a running one only resends the
        // data.
        if (!this.isAlive()) {
            if (time < TIME) {
                time = TIME;
            }
            this.isComplete = false;
            this.isPause = false;
            count = 0;
            // Stores 1 here, where startSelf stores 0.
            PreferencesUtils.putInt("MASSAGER_LAST_LEVEL", 1);
            super.start();
        } else {
            sendCommandData();
        }
    }


    /**
     * 暂停线程
     */
    public void onPause() {
        // Takes effect at the next loop check; a pass already past the wait still posts and
        // decrements.
        this.isPause = true;
        // Stored in milliseconds, matching the TYPE_MASSAGER_TIME event data.
        PreferencesUtils.putLong("MASSAGER_PAUSE_TIME", time * 1000);
    }

    /**
     * 恢复线程
     */
    public synchronized void onResume() {
        this.isPause = false;
        // Wakes the countdown thread blocked in wait inside run.
        notify();
    }

    /**
     * 停止线程,释放
     */
    public void stopSelf() {
        if (isPause) {
            // A paused thread must leave wait before it can see isComplete. Because the flag is
            // checked only at the top of a pass, one more time event can be posted before the end
            // event.
            onResume();
        }
        this.isComplete = true;
        this.time = TIME;
        onConnectError();
    }

    /**
     * 蓝牙断开了
     */
    public void onConnectError() {

    }


}
