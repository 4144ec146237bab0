/*
 * Read-only holder of a barrage message's text and a ready-made time tip string; both stay null
 * unless filled from outside this class.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * One barrage the student sent.
 */
public class CoBarrageBean implements Serializable {

    private String content;
    private String createTimeTip;

    public String getContent() {
        return content;
    }

    public String getCreateTimeTip() {
        return createTimeTip;
    }
}
