/*
 * Read-only holder of an asked question's text, a preformatted creation time string and attached
 * file URLs; with no setters, the fields stay null unless filled from outside this class.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question the student asked in class.
 */
public class CoAskBean implements Serializable {

    private String content;
    private String createTimeStr;
    private ArrayList<String> fileUrls;

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    /**
     * Returns the stored list itself, which may be null, so changes made to it change this object.
     */
    public ArrayList<String> getFileUrls() {
        return fileUrls;
    }
}
