/*
 * Mutable holder for one selectable feedback type: its label, its int value and whether the user
 * has picked it; the fields start false, null and 0.
 */
package cn.com.melvonex.personal.bean;

/**
 * One feedback type of the feedback page.
 */
public class DebunkTypeBean {

    private boolean selected;
    private String showName;
    private int value;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
