/*
 * A serializable holder for a detail record made of an id, a topic and a list of
 * PushFilesDTOListBean entries, with plain accessors and no checks.
 */
package cn.com.melvonex.classrelate.study.bean;

import java.io.Serializable;
import java.util.List;

public class ClassFilesDetailBean implements Serializable {

    private String id;
    private String topic;
    /**
     * Stays null until setPushFilesDTOList is called, so readers must check it before iterating.
     */
    private List<PushFilesDTOListBean> pushFilesDTOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<PushFilesDTOListBean> getPushFilesDTOList() {
        return pushFilesDTOList;
    }

    public void setPushFilesDTOList(List<PushFilesDTOListBean> pushFilesDTOList) {
        this.pushFilesDTOList = pushFilesDTOList;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
