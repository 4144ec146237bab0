package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Count and score of one question kind of an online exam, as posted by the exam page.
 */
public class Overview implements Serializable {

    private int num; // 题数
    private String score; // 分数

    public int getNum() {
        return num;
    }

    public String getScore() {
        return score;
    }
}
