/*
 * Keeps one process-wide registry that maps each observer to the event type strings it asked for,
 * and delivers an event name with a byte payload to the observers whose list contains that name.
 * Registration and removal update the set and the map together under the lock on the observer set,
 * and notification works on a snapshot of the map so observers are called outside that lock.
 */
package fenrolix.com.taxilibrary.observer.impl;

import fenrolix.com.taxilibrary.observer.observerinterface.EventSubjectInterface;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 观察者实现类
 */
public class EventSubject implements EventSubjectInterface {
    /**
     * Created lazily by getInstance, which is synchronized, so only one instance is ever built.
     */
    private static volatile EventSubject mEventSubject;
    private HashSet<EventObserver> mEventObservers;
    /**
     * Holds each observer's type list; registering the same observer again replaces its earlier
     * list instead of merging the two.
     */
    private HashMap<EventObserver, String[]> eventMap;

    private EventSubject() {
        mEventObservers = new HashSet<EventObserver>();
        eventMap = new HashMap<EventObserver, String[]>();
    }

    public synchronized static EventSubject getInstance() {
        if (mEventSubject == null) {
            mEventSubject = new EventSubject();
        }
        return mEventSubject;
    }

    /**
     * 注册观察者
     */
    @Override
    public void registerObserver(EventObserver eventObserver, String[] eventTypes) {
        if (null == eventObserver || eventTypes == null || eventTypes.length == 0) {
            return;
        }
        // Both collections change under this one lock so the set and the map stay in step.
        synchronized (mEventObservers) {
            mEventObservers.add(eventObserver);
            eventMap.put(eventObserver, eventTypes);
        }
    }

    @Override
    public void registerObserver(EventObserver eventObserver, String eventType) {
        registerObserver(eventObserver, new String[]{eventType});
    }

    /**
     * 移除观察者
     */
    @Override
    public void removeObserver(EventObserver eventObserver) {
        if (eventObserver != null) {
            synchronized (mEventObservers) {
                mEventObservers.remove(eventObserver);
                eventMap.remove(eventObserver);
            }
        }
    }

    /**
     * 对于eventType的事件，通知所有观察者
     */
    @Override
    public void notifyObserver(String eventType, byte[] eventBody) {
        if (null != mEventObservers && mEventObservers.size() > 0 && eventType != null) {
            // A copy taken under the lock is walked, so observers may register or leave meanwhile.
            HashMap<EventObserver, String[]> observers;
            synchronized (mEventObservers) {
                observers = new HashMap<EventObserver, String[]>(eventMap);
            }
            for (EventObserver observer : observers.keySet()) {
                String[] events = observers.get(observer);
                if (events == null) {
                    observer.dispatchChange(eventType,eventBody);
                }
                // Every matching entry triggers a dispatch, so an observer registered with {"a",
                // "a"} receives an "a" event twice.
                for (String str : events) {
                    if (str.equals(eventType)) {
                        observer.dispatchChange(eventType,eventBody);
                    }
                }
            }
        }
    }
}
