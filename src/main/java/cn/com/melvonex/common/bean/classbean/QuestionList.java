/*
 * Holds a set of questions to answer: the item list, a file URL, submit state, question type,
 * score state, total score and an anonymity flag. Each field has a plain getter and setter.
 * toString prints every field and each item through QuestionListItemBean.toString.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回答提问
 */
public class QuestionList implements Serializable {

    private ArrayList<QuestionListItemBean> list;//问题列表
    private String fileUrl;//文件URL
    /**
     * 1 means submitted and 0 not submitted; unset reads as 0.
     */
    private int submit;    //提交状态 1已提交  0未提交
    /**
     * Per the note, 01 is choice, 02 fill-in, 03 short answer and 04 multiple choice, but as an
     * int the leading zero is not kept, so 01 is stored and compared as 1.
     */
    private int type;      //01选择 02填空 03简答 04多选
    /**
     * Score state and total score are strings, so no numeric parsing or range check happens here.
     */
    private String scoreState;//试题状态
    private String totalScore;//总分
    /**
     * An int flag, not a boolean; unset it reads as 0.
     */
    private int isAnonymous;  //是否匿名

    public ArrayList<QuestionListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionListItemBean> list) {
        this.list = list;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getScoreState() {
        return scoreState;
    }

    public void setScoreState(String scoreState) {
        this.scoreState = scoreState;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Strings are printed in quotes and ints bare, so an unset fileUrl shows as fileUrl='null'.
     */
    @Override
    public String toString() {
        return "QuestionList{" +
                "list=" + list +
                ", fileUrl='" + fileUrl + '\'' +
                ", submit=" + submit +
                ", type=" + type +
                ", scoreState='" + scoreState + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", isAnonymous=" + isAnonymous +
                '}';
    }
}
