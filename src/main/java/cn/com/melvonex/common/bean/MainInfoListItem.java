/*
 * A read-only home-feed entry. type chooses the row kind, and the int codes qtType, state,
 * questionSource and isAnonymous describe the entry further. data points at the linked file or
 * question.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One entry of the home feed; type selects the row kind (0 … 7).
 */
public class MainInfoListItem implements Serializable {

    private int type;
    private int qtType; // 题型
    private int state; // 2 已回收
    private int questionSource; // 0 答题卡 1 题库
    private int isAnonymous; // 0 实名 1 匿名
    private String date;
    private String name;
    private int count; // 图片数
    /**
     * Reads null unless it was filled, so check it before reading the linked file or question.
     */
    private MainInfoFileItem data;

    public int getType() {
        return type;
    }

    public int getQtType() {
        return qtType;
    }

    public int getState() {
        return state;
    }

    public int getQuestionSource() {
        return questionSource;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public MainInfoFileItem getData() {
        return data;
    }
}
