package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Discussion boxes of a class session.
 */
public class MiddleBoxInfoList implements Serializable {

    private List<MiddleBoxInfoBeam> mediuList;

    public List<MiddleBoxInfoBeam> getMediuList() {
        return mediuList;
    }
}
