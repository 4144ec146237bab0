package cn.com.melvonex.common.event;

/**
 * 带数据的 EventBus 事件；是 CommonEvent 的子类，所以订阅 CommonEvent 的方法也会收到它
 */
public class CommonDataEvent<T> extends CommonEvent {

    private T data;

    public CommonDataEvent(String type, T data) {
        super(type);
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
