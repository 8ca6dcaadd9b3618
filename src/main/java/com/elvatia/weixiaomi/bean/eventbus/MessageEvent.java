/*
 * Immutable EventBus event: subscribers compare the type string, such as the profile refresh
 * constant, before they use the payload.
 */
package com.elvatia.weixiaomi.bean.eventbus;

/**
 * EventBus 事件：类型与携带的数据
 */
public class MessageEvent<T> {
    private final String type;
    private final T message;

    public MessageEvent(String type, T message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public T getMessage() {
        return message;
    }
}
