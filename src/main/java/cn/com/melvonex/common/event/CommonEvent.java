/*
 * Base event whose only state is a message string set at construction; it has no setter.
 */
package cn.com.melvonex.common.event;

/**
 * EventBus 事件，message 为事件类型（EventRules 中的键）
 */
public class CommonEvent {

    private String message;

    public CommonEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
