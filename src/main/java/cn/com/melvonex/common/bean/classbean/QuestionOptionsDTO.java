/*
 * Holds one answer choice for display. value and icon are set at construction, while the text,
 * icon and selected flag can change afterwards. Only value has no setter, so it stays fixed for
 * the object's life.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;

/**
 * One option of a question: its value (1 = A …), text, icon and whether it is chosen.
 */
public class QuestionOptionsDTO implements Serializable {

    private int value;
    private String questionItem; // 选项内容
    private int icon;
    private boolean select;

    /**
     * Leaves questionItem null until setQuestionItem is called, so anything reading
     * getQuestionItem must handle null.
     */
    public QuestionOptionsDTO(int value, int icon, boolean select) {
        this.value = value;
        this.icon = icon;
        this.select = select;
    }

    public QuestionOptionsDTO(int value, String questionItem, int icon, boolean select) {
        this.value = value;
        this.questionItem = questionItem;
        this.icon = icon;
        this.select = select;
    }

    public int getValue() {
        return value;
    }

    public String getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(String questionItem) {
        this.questionItem = questionItem;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
