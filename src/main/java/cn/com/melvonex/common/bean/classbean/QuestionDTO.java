/*
 * Pairs a question's fixed data (ids, type, answer key, analysis, score and options) with three
 * slots for the student's own answer: a text answer, the chosen options and the picked images.
 * Apart from the options list, the fixed data has getters only. The three answer slots and the
 * options can be replaced, so the answer state lives on the question object itself.
 */
package cn.com.melvonex.common.bean.classbean;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question. answer is the key (option values joined by ","); ques_my_answer, choose_item_list
 * and selImageList hold the student's own answer while it is being made.
 */
public class QuestionDTO implements Serializable {

    private String id;
    private String questionId;
    private int type; // 1 单选 2 多选 4 判断 5 主观
    /**
     * String matching against this key works only if the student's values are joined with "," in
     * the key's order; chosen values v1 and v3 must form "v1,v3".
     */
    private String answer; // 正确答案
    private String analyse; // 解析
    /**
     * Stored as text, so adding up scores needs a parse first.
     */
    private String score;
    private ArrayList<QuestionOptionsDTO> questionOptionsDTO; // 选项
    private String ques_my_answer; // 我的答案
    private ArrayList<QuestionOptionsDTO> choose_item_list; // 我选的选项
    /**
     * Used for type 5 questions; the choice types keep their picks in choose_item_list instead.
     */
    private ArrayList<ImageItem> selImageList; // 主观题图片

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public String getScore() {
        return score;
    }

    public ArrayList<QuestionOptionsDTO> getQuestionOptionsDTO() {
        return questionOptionsDTO;
    }

    public void setQuestionOptionsDTO(ArrayList<QuestionOptionsDTO> questionOptionsDTO) {
        this.questionOptionsDTO = questionOptionsDTO;
    }

    public String getQues_my_answer() {
        return ques_my_answer;
    }

    public void setQues_my_answer(String ques_my_answer) {
        this.ques_my_answer = ques_my_answer;
    }

    public ArrayList<QuestionOptionsDTO> getChoose_item_list() {
        return choose_item_list;
    }

    public void setChoose_item_list(ArrayList<QuestionOptionsDTO> choose_item_list) {
        this.choose_item_list = choose_item_list;
    }

    public ArrayList<ImageItem> getSelImageList() {
        return selImageList;
    }

    public void setSelImageList(ArrayList<ImageItem> selImageList) {
        this.selImageList = selImageList;
    }
}
