/*
 * Lazily created singleton that passes every event type and its optional byte body on to
 * EventSubject's observer notification.
 */
package fenrolix.com.taxilibrary.observer;

import fenrolix.com.taxilibrary.observer.impl.EventSubject;

/**
 * 发送事件通知
 */
public class Notify {

    private static Notify instance;

    private Notify() {
    }

    public static synchronized Notify getInstance() {
        if (instance == null) {
            instance = new Notify();
        }
        return instance;
    }

    public void notifyChange(String eventType) {
        // The one-argument form sends a null body, so observers must handle a null info.
        notifyChange(eventType, null);
    }

    public void notifyChange(String eventType, byte[] body) {
        EventSubject.getInstance().notifyObserver(eventType, body);
    }
}
