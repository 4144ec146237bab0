/*
 * Pairs one question with the student's answer to it and an answered flag (0 unanswered, 1
 * answered). There are only accessors and toString, and both objects are held by reference.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;

public class QuestionListItemBean implements Serializable {
    /**
     * The field is named questionDTOForAnswer, but its accessors are getQuestionDTO and
     * setQuestionDTO and toString labels it questionDTO. Code working through accessors therefore
     * sees the shorter name while the field keeps the longer one.
     */
    private QuestionDTO questionDTOForAnswer; //试题

    private int submit; //状态 0未答 1已答

    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;//学生问题答案

    public QuestionDTO getQuestionDTO() {
        return questionDTOForAnswer;
    }

    public void setQuestionDTO(QuestionDTO questionDTO) {
        this.questionDTOForAnswer = questionDTO;
    }

    public StudentQuestionAnswerDTO getStudentQuestionAnswerDTO() {
        return studentQuestionAnswerDTO;
    }

    public void setStudentQuestionAnswerDTO(StudentQuestionAnswerDTO studentQuestionAnswerDTO) {
        this.studentQuestionAnswerDTO = studentQuestionAnswerDTO;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    @Override
    public String toString() {
        return "QuestionListItemBean{" +
                "questionDTO=" + questionDTOForAnswer +
                ", studentQuestionAnswerDTO=" + studentQuestionAnswerDTO +
                ", submit=" + submit +
                '}';
    }
}
