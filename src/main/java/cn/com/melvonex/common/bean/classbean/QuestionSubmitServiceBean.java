/*
 * Wraps the list of QuestionSubmitBean answers in a single field, answerJson. The list is held by
 * reference and stays null until set.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionSubmitServiceBean implements Serializable {

    private ArrayList<QuestionSubmitBean> answerJson;//答案列表

    public ArrayList<QuestionSubmitBean> getAnswerJson() {
        return answerJson;
    }

    public void setAnswerJson(ArrayList<QuestionSubmitBean> answerJson) {
        this.answerJson = answerJson;
    }

    /**
     * Prints the list through each QuestionSubmitBean's toString.
     */
    @Override
    public String toString() {
        return "QuestionSubmitServiceBean{" +
                "answerJson=" + answerJson +
                '}';
    }
}
