/*
 * Posts EventBusEvent objects to the default EventBus instance. Because every event has the same
 * class, each sticky post replaces the previous sticky one.
 */
package com.fendarel.wnsw.util.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送EventBus事件
 */
public class EventBusUtil {

    public static void sendEvent(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 粘性事件：之后注册的订阅者也会收到（同类事件只保留最后一个）
     */
    public static void sendStickyEvent(EventBusEvent event) {
        EventBus.getDefault().postSticky(event);
    }
}
