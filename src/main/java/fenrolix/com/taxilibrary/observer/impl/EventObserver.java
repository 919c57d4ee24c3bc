/*
 * Observer base whose dispatchChange can be called from any thread. It posts onChange to the main
 * looper, so onChange runs later on the UI thread.
 */
package fenrolix.com.taxilibrary.observer.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * 观察者：事件在主线程交给onChange
 */
public abstract class EventObserver {

    public abstract void onChange(String eventType, byte[] info);

    void dispatchChange(final String eventType, final byte[] info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onChange(eventType, info);
            }
        });
    }
}
