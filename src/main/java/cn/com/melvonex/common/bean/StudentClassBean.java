/*
 * Holds a teaching class's id and name with a selection flag that starts false. setSelect writes
 * the isSelect field, and nothing here limits how many classes are selected at once.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class StudentClassBean implements Serializable {
    private String teachclassId;
    private String teachclassName;
    private boolean isSelect = false;

    public String getTeachclassId() {
        return teachclassId;
    }

    public void setTeachclassId(String teachclassId) {
        this.teachclassId = teachclassId;
    }

    public String getTeachclassName() {
        return teachclassName;
    }

    public void setTeachclassName(String teachclassName) {
        this.teachclassName = teachclassName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
