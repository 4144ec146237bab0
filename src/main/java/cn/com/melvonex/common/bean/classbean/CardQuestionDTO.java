/*
 * Holds an answer sheet: the material file, its question list, and flags for showing scores and
 * for submission. list and submit are writable, so a caller can swap in edited questions and mark
 * the sheet as submitted (1) locally.
 */
package cn.com.melvonex.common.bean.classbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答题卡：题目材料（fileType 1 图片 2 PDF）和题目列表
 */
public class CardQuestionDTO implements Serializable {

    private ArrayList<QuestionListItemBean> list;
    private int fileType;
    private String fileUrl;
    private int scoreState; // 1 显示分数
    private int submit; // 0 未提交 1 已提交

    public ArrayList<QuestionListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionListItemBean> list) {
        this.list = list;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getScoreState() {
        return scoreState;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }
}
