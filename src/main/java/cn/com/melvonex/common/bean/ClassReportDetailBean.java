/*
 * Holds the detail view of a class report. It has a danMu count, an error count, a sum, a test
 * size, a correct-rate string, the learning experience text, lists of actions and analysis items,
 * attached files and the personal-versus-group score block. Each member is a plain field with
 * pass-through accessors, and several accessors have names that differ from their fields.
 */
package cn.com.melvonex.common.bean;

import cn.com.melvonex.common.bean.co.CourseListActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级-报告-查看详情
 */

public class ClassReportDetailBean implements Serializable {
    /**
     * This field is read and written through getDanMuSize and setDanMuSize; no accessor is named
     * after the field.
     */
    private int danMuNum;
    /**
     * Two setters write this field, setCorrectRate and setCorrect, and the last call wins. For
     * example, setCorrectRate("a") followed by setCorrect("b") leaves getCorrectRate() returning
     * "b".
     */
    private String correctRate;
    private List<CourseListActionBean> courseListAction;
    private int errorsNum;
    private String learningExperience;
    private int sum;
    /**
     * This list is exposed as getAnalysisBean and setAnalysisBean. The setter stores the given
     * list reference itself, so later changes made to that list show through the getter.
     */
    private List<AnalysisBean> analysisDTOs;
    private int testSize;
    //课件下的文件
    private ClassFileBean courseListFile;
    //课件下或者测验下的文件  统一成一个文件结构
    private List<ClassCourceFileListBean> courseReportFile;
    //学霸和个人班级成绩
    private ScorePersonalAndGroupBean scorePersonalAndGroupDTO;

    public ScorePersonalAndGroupBean getScorePersonalAndGroupDTO() {
        return scorePersonalAndGroupDTO;
    }

    public void setScorePersonalAndGroupDTO(ScorePersonalAndGroupBean scorePersonalAndGroupDTO) {
        this.scorePersonalAndGroupDTO = scorePersonalAndGroupDTO;
    }

    public int getDanMuSize() {
        return danMuNum;
    }

    public void setDanMuSize(int danMuSize) {
        this.danMuNum = danMuSize;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correct) {
        this.correctRate = correct;
    }

    public List<CourseListActionBean> getCourseListAction() {
        return courseListAction;
    }

    public void setCourseListAction(List<CourseListActionBean> courseListAction) {
        this.courseListAction = courseListAction;
    }

    public int getErrorsNum() {
        return errorsNum;
    }

    public void setErrorsNum(int errorsNum) {
        this.errorsNum = errorsNum;
    }

    public String getLearningExperience() {
        return learningExperience;
    }

    public void setLearningExperience(String learningExperience) {
        this.learningExperience = learningExperience;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<AnalysisBean> getAnalysisBean() {
        return analysisDTOs;
    }

    public void setAnalysisBean(List<AnalysisBean> analysisBean) {
        this.analysisDTOs = analysisBean;
    }

    public int getTestSize() {
        return testSize;
    }

    public void setTestSize(int testSize) {
        this.testSize = testSize;
    }

    public ClassFileBean getCourseListFile() {
        return courseListFile;
    }

    public void setCourseListFile(ClassFileBean courseListFile) {
        this.courseListFile = courseListFile;
    }

    public void setCorrect(String correct) {
        this.correctRate = correct;
    }

    public List<ClassCourceFileListBean> getCourseReportFile() {
        return courseReportFile;
    }

    public void setCourseReportFile(List<ClassCourceFileListBean> courseReportFile) {
        this.courseReportFile = courseReportFile;
    }
}
