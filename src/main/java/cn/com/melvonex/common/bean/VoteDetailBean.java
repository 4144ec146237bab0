/*
 * Groups one vote option: its name, whether it counts as correct, the students listed under it,
 * and a max flag. There are only plain getters and setters. toString prints the student list
 * through each StudentInfoBean's own toString.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteDetailBean implements Serializable {

    /**
     * Per the note, 1 means a correct answer and 0 a wrong one; the setter accepts any int.
     */
    private int correct;//1正确回答 0 错误答案

    private String name;//名字

    private ArrayList<StudentInfoBean> studentList;//学生列表

    /**
     * Starts false and changes only through setMax; the accessor uses the boolean is- naming,
     * isMax.
     */
    private boolean isMax = false;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<StudentInfoBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(ArrayList<StudentInfoBean> studentList) {
        this.studentList = studentList;
    }

    public boolean isMax() {
        return isMax;
    }

    public void setMax(boolean max) {
        isMax = max;
    }

    @Override
    public String toString() {
        return "VoteDetailBean{" +
                "correct=" + correct +
                ", name='" + name + '\'' +
                ", studentList=" + studentList +
                ", isMax=" + isMax +
                '}';
    }
}
