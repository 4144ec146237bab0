package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * A discussion box of the class.
 */
public class MiddleBoxInfoBeam implements Serializable {

    private String deviceValue;

    public String getDeviceValue() {
        return deviceValue;
    }
}
