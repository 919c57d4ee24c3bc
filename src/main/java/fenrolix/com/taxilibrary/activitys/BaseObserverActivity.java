/*
 * Activity base that subscribes to the shared event subject for the event types returned by
 * getObserverEventType and passes each delivered event to the subclass's onChange. onCreate
 * registers a private observer after the parent setup; finish and onDestroy both remove it, so
 * events stop as soon as the screen starts finishing. The observer reaches the activity only
 * through a weak reference.
 */
package fenrolix.com.taxilibrary.activitys;

import android.os.Bundle;

import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;
import fenrolix.com.taxilibrary.observer.observerinterface.EventSubjectInterface;

import java.lang.ref.WeakReference;

/**
 * 观察者Activity基类
 */
public abstract class BaseObserverActivity extends BaseActivity {

    private ActivityEventObserver mActivityEventObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so no events are delivered while the subclass's init
        // runs inside the parent setup.
        mActivityEventObserver = new ActivityEventObserver(this);
        registerObserver(mActivityEventObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeObserver(mActivityEventObserver);
    }

    /**
     * 注册观察者
     */
    public void registerObserver(EventObserver observer) {
        // Any observer passed here is subscribed to this activity's getObserverEventType list.
        EventSubjectInterface eventSubject = EventSubject.getInstance();
        eventSubject.registerObserver(observer, getObserverEventType());
    }

    private void removeObserver(EventObserver observer) {
        EventSubject eventSubject = EventSubject.getInstance();
        eventSubject.removeObserver(observer);
    }

    private void removeObserver() {
        EventSubject eventSubject = EventSubject.getInstance();
        eventSubject.removeObserver(mActivityEventObserver);
    }

    /**
     * 改变
     *
     * @param eventType 事件类型
     * @param info      事件的内容
     */
    protected abstract void onChange(String eventType, byte[] info);

    /**
     * 关注的事件类型
     *
     * @return 事件类型
     */
    protected abstract String[] getObserverEventType();

    @Override
    public void finish() {
        // Removes the observer as soon as finish is called, before the destroy callback; onDestroy
        // removes it again.
        removeObserver();
        super.finish();
    }

    /**
     * 弱关系的引用 观察者模式的自己
     */
    private static class ActivityEventObserver extends EventObserver {

        /**
         * Weak hold, so the subject's registration alone does not keep the activity reachable;
         * events arriving after the activity is collected are dropped in onChange.
         */
        private final WeakReference<BaseObserverActivity> mActivity;

        public ActivityEventObserver(BaseObserverActivity activity) {
            mActivity = new WeakReference<BaseObserverActivity>(activity);
        }

        @Override
        public void onChange(String eventType, byte[] info) {
            BaseObserverActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChange(eventType, info);
            }
        }
    }
}
