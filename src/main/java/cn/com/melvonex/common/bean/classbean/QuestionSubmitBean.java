/*
 * Write-only holder of a question id and its answer text. Both fields are filled through setters
 * and have no getters in this class.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;

/**
 * One answer of answerJson.
 */
public class QuestionSubmitBean implements Serializable {

    private String questionId;
    private String answer;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
