/*
 * Records one student's answer to one question: the answer text, attached files, question id and
 * title, owning course list, group and test ids, result, score, and the student's id and name.
 * Everything is a plain getter and setter pair with no validation. toString prints every field and
 * includes the file list through its elements' toString.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentQuestionAnswerDTO implements Serializable {

    /**
     * The answer content is stored as given; files attached to the answer are kept separately in
     * fileInfoList.
     */
    private String answer;//答案的content

    /**
     * The group's gid and id are two separate strings; nothing in this class relates one to the
     * other.
     */
    private String courseListGroupGid;//所属列表组gid

    private String courseListGroupId;//所属列表组id

    private String courseListId;//所属列表id

    private String courseListName;//课程列表名字

    private String courseListTestId;//课程测试id

    /**
     * Null until set, not an empty list, so callers check for null before iterating.
     */
    private ArrayList<StudentFileInfoDTO> fileInfoList;//文件内容

    private String id;//id

    private String questionId;//问题id

    private String questionTitle;//问题名字

    /**
     * Starts at -1, so a result that was never set is told apart from both 1 (correct) and 0
     * (wrong).
     */
    private int resultType = -1;//1正确回答 0 错误答案

    /**
     * A String, so a value such as "8.5" passes through unchanged; no arithmetic or range check
     * happens here.
     */
    private String score; //学生成绩

    /**
     * Student id and name are independent strings; setting one does not update the other.
     */
    private String studentId;//学生id

    private String studentName;//学生名字

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ArrayList<StudentFileInfoDTO> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(ArrayList<StudentFileInfoDTO> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseListGroupGid() {
        return courseListGroupGid;
    }

    public void setCourseListGroupGid(String courseListGroupGid) {
        this.courseListGroupGid = courseListGroupGid;
    }

    public String getCourseListGroupId() {
        return courseListGroupId;
    }

    public void setCourseListGroupId(String courseListGroupId) {
        this.courseListGroupId = courseListGroupId;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public void setCourseListId(String courseListId) {
        this.courseListId = courseListId;
    }

    public String getCourseListName() {
        return courseListName;
    }

    public void setCourseListName(String courseListName) {
        this.courseListName = courseListName;
    }

    public String getCourseListTestId() {
        return courseListTestId;
    }

    public void setCourseListTestId(String courseListTestId) {
        this.courseListTestId = courseListTestId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Lists id first although it is declared later. String fields are wrapped in quotes and the
     * int and list are not, so an unset score prints as score='null' while resultType prints as
     * resultType=-1.
     */
    @Override
    public String toString() {
        return "StudentQuestionAnswerDTO{" +
                "id='" + id + '\'' +
                ", answer='" + answer + '\'' +
                ", courseListGroupGid='" + courseListGroupGid + '\'' +
                ", courseListGroupId='" + courseListGroupId + '\'' +
                ", courseListId='" + courseListId + '\'' +
                ", courseListName='" + courseListName + '\'' +
                ", courseListTestId='" + courseListTestId + '\'' +
                ", fileInfoList=" + fileInfoList +
                ", questionId='" + questionId + '\'' +
                ", questionTitle='" + questionTitle + '\'' +
                ", resultType=" + resultType +
                ", score='" + score + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                '}';
    }
}
