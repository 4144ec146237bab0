/*
 * Gathers one performance summary from four parts: answer counts, course scores, interaction
 * counts and a list of answer analysis entries. Each part is set and read on its own, and all four
 * stay null until their setters run.
 */
package cn.com.melvonex.common.bean.co;

import cn.com.melvonex.common.bean.AnalysisBean;

import java.io.Serializable;
import java.util.List;

/**
 *@description: 同步信息
 */
public class CoPerformanceWholeBean implements Serializable {

    private AnswerPerformance answerPerformance;
    private CourseScore courseScore;
    private InteratePerformance interatePerformance;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made to the list by either side show up here.
     */
    private List<AnalysisBean> answerAnalysis;

    public void setAnswerPerformance(AnswerPerformance answerPerformance) {
        this.answerPerformance = answerPerformance;
    }
    public AnswerPerformance getAnswerPerformance() {
        return answerPerformance;
    }

    public void setCourseScore(CourseScore courseScore) {
        this.courseScore = courseScore;
    }
    public CourseScore getCourseScore() {
        return courseScore;
    }

    public void setInteratePerformance(InteratePerformance interatePerformance) {
        this.interatePerformance = interatePerformance;
    }
    public InteratePerformance getInteratePerformance() {
        return interatePerformance;
    }

    public List<AnalysisBean> getAnswerAnalysis() {
        return answerAnalysis;
    }

    public void setAnswerAnalysis(List<AnalysisBean> answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }


}
