/*
 * Subject contract: observers register for one event type or several, are removed as a whole, and
 * receive a type and byte body from notifyObserver.
 */
package fenrolix.com.taxilibrary.observer.observerinterface;

import fenrolix.com.taxilibrary.observer.impl.EventObserver;

/**
 * 被观察者接口
 */
public interface EventSubjectInterface {

    void registerObserver(EventObserver eventObserver, String[] eventTypes);

    void registerObserver(EventObserver eventObserver, String eventType);

    void removeObserver(EventObserver eventObserver);

    void notifyObserver(String eventType, byte[] eventBody);
}
