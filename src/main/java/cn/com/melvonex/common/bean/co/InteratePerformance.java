/*
 * Records four interaction counts (danMuNum, pickNum, questionNum and responderNum) as ints with
 * plain getters and setters, each reading 0 until set.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 *@description: 互动情况
 */
public class InteratePerformance implements Serializable {
    /**
     * None of the counts is checked, so a setter accepts a negative value and stores it unchanged.
     */
    private int danMuNum;
    private int pickNum;
    private int questionNum;
    private int responderNum;

    public void setDanMuNum(int danMuNum) {
        this.danMuNum = danMuNum;
    }
    public int getDanMuNum() {
        return danMuNum;
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }
    public int getPickNum() {
        return pickNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }
    public int getQuestionNum() {
        return questionNum;
    }

    public void setResponderNum(int responderNum) {
        this.responderNum = responderNum;
    }
    public int getResponderNum() {
        return responderNum;
    }

}
