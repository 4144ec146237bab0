/*
 * Wraps an event type, with or without a serializable payload, in a CommonDataEvent or
 * CommonEvent, returned as plain Object.
 */
package cn.com.melvonex.common.event;

import java.io.Serializable;

/**
 * 作用:事件工厂
 */
public class EventFactory {
    public static Object produce(String type, Serializable jsonDataBean) {
        return new CommonDataEvent(type, jsonDataBean);
    }

   public static Object produce(String type) {
        return new CommonEvent(type);
    }
}
