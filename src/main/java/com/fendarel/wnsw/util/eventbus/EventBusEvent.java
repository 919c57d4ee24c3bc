/*
 * Generic event carrying an int code and a payload of type T. The no-argument constructor leaves
 * code at 0 and data null, so both should be set before posting.
 */
package com.fendarel.wnsw.util.eventbus;

/**
 * EventBus事件：code为EventType中的类型（0为选中的部位），data为内容
 */
public class EventBusEvent<T> {
    private int code;
    private T data;

    public EventBusEvent() {
    }

    public EventBusEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
