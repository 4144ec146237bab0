package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;

/**
 * A file of a student's answer.
 */
public class StudentFileInfoDTO implements Serializable {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
