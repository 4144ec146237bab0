/*
 * Holds four answer counts for a student (correct, wrong, not yet marked and not submitted) as
 * plain ints. Each count starts at 0 and changes only through its setter.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 *@description: 作答情况
 */
public class AnswerPerformance implements Serializable {
    private int correctNum;
    private int errorNum;
    private int notMarkingtNum;
    private int notSubmitNum;

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }
    public int getCorrectNum() {
        return correctNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }
    public int getErrorNum() {
        return errorNum;
    }

    /**
     * The notMarkingtNum field is reached through the notCorrectNum accessors. Accessor-based
     * tools therefore see a property named notCorrectNum, while Java serialization sees the field
     * name notMarkingtNum.
     */
    public void setNotCorrectNum(int notCorrectNum) {
        this.notMarkingtNum = notCorrectNum;
    }
    public int getNotCorrectNum() {
        return notMarkingtNum;
    }

    public void setNotSubmitNum(int notSubmitNum) {
        this.notSubmitNum = notSubmitNum;
    }
    public int getNotSubmitNum() {
        return notSubmitNum;
    }

}
