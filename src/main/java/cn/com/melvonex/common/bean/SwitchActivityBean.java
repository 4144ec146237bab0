/*
 * Wraps a request to switch Activity in one of three forms, chosen by which constructor is called:
 * a plain Intent, an ARouter Postcard, or no payload for a close request. The type code tells a
 * receiver which getter holds the payload. The payload getter not matching the type returns null,
 * because nothing else sets those fields.
 */
package cn.com.melvonex.common.bean;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 切换Activity封装类
 */
public class SwitchActivityBean implements Serializable {
    public static final int INTENT_TYPE = 1;//普通类型
    public static final int AROUTER_TYPE = 2;//Arouter类型
    public static final int CLOSE_TYPE = 3;//关闭Activity类型

    /**
     * Has no members and only source retention, so it is dropped at compile time and carries
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchActivityType {
    }

    private Intent mIntent;//普通的Intent,可以给各个模块调用
    private Postcard mPostcard;//Arouter的数据包装类
    private int mType;//Activity切换类型


    /**
     * Leaves both payloads null and marks the bean as a close request.
     */
    public SwitchActivityBean() {
        this.mType = CLOSE_TYPE;//关闭Activity类型
    }

    public SwitchActivityBean(Intent intent) {
        this.mIntent = intent;
        this.mType = INTENT_TYPE;//普通类型
    }

    public SwitchActivityBean(Postcard postcard) {
        this.mPostcard = postcard;
        this.mType = AROUTER_TYPE;//Arouter类型
    }


    public Intent getIntent() {
        return mIntent;
    }

    public Postcard getPostcard() {
        return mPostcard;
    }

    public int getType() {
        return mType;
    }
}
