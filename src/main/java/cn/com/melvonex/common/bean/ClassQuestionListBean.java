/*
 * Describes one submitted answer in an in-class question session, as it appears in a list: the
 * answer text, an optional file or image address, a creation time tip, the anonymity flag, the
 * question and submission ids, and three int codes. Every accessor stores or returns its value
 * unchanged, with no validation.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * 课上发起问答——提交的问答列表
 */

public class ClassQuestionListBean implements Serializable {
    /**
     * createTimeTip : 09:34
     * isAnonymous : 0
     * courseListTestId : FEE35F6F5C26427DA25DFD8DEC1382DA
     * markingType : 0
     * questionId : BC4249C14E4A4610825C73ACDCE2CA90
     * answer : 测试
     */

    private String fileUrl;//文件/图片地址
    private String answer;
    private String createTimeTip;
    /**
     * This is kept as a String, so checks against the codes in its comment need string equality
     * such as "1".equals(value), not an int comparison.
     */
    private String isAnonymous;//是否匿名 1表示匿名，2表示实名
    private String courseListTestId;//课上问答中提交问答的id
    /**
     * The marking type is also exposed as getState and setState, so both pairs change the same
     * value. For example, setState(1) makes getMarkingType() return 1.
     */
    private int markingType;
    private int questionType;   //7课上发起问答   12测试
    private int resultType;     //0 未查看  1 已查看
    private String questionId;//问题id

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCreateTimeTip() {
        return createTimeTip;
    }

    public void setCreateTimeTip(String createTimeTip) {
        this.createTimeTip = createTimeTip;
    }

    public String getCourseListTestId() {
        return courseListTestId;
    }

    public void setCourseListTestId(String courseListTestId) {
        this.courseListTestId = courseListTestId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getState() {
        return markingType;
    }

    public void setState(int state) {
        this.markingType = state;
    }

    public int getMarkingType() {
        return markingType;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
