package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One chapter node of a course; parentId "-1" is a root.
 */
public class StructureBean implements Serializable {

    private String id;
    private String name;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
