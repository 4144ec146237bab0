/*
 * Represents one row of a sectioned class resource list. A row is either a section header or an
 * item carrying a question's ids, type codes, creation time, names, correct rate and display
 * flags. It extends SectionEntity from the imported adapter library, whose constructor records the
 * header flag and header text. This class adds only fields with pass-through accessors and a
 * toString that lists them.
 */
package cn.com.melvonex.common.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class ClassResourceItemBean extends SectionEntity implements Serializable {

    /**
     * "ques_id": "986E9BAD62464A52B757745FBB6C582B",
     * "courseId": "95533D9F7D58471ABDCE4FBDA28C1B7C",
     * "question_type": "8",
     * "create_time": "2018-09-10 18:20",
     * "subject_name": "课堂习题分发",
     * "subject_type": "90",
     * "ques_name": "题目",
     * "ques_rate": "94",
     * "test_type": 4
     */
    private String ques_id;
    private String courseId;
    private int question_type;          //原型类型  抢答 课堂习题
    private String create_time;         //原型创建时间
    private String subject_name;        //原型创建人
    private String subject_type;        //题目类型
    private String ques_name;           //题目名称
    /**
     * The correct rate is kept as a String, as in the sample value "94". Callers that need a
     * number must parse it and handle null or non-numeric text.
     */
    private String ques_rate;           //题目正确率
    private int test_type;
    private String ques_cotent;
    private int isNew;//临时的字段，用来显示NEW tag
    private String date;

    private int hasGroup;

    /**
     * This is the only constructor, so every instance is created as a header or an item from the
     * start. Both arguments go straight to SectionEntity, and every added field starts at null or
     * 0 until it is set. For example, an item built with (false, null) has question_type 0 and
     * isNew 0.
     */
    public ClassResourceItemBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    /**
     * Returns the isHeader field inherited from SectionEntity. Together with setHeader below, a
     * row can switch between header and item after construction. For example, setHeader(false) on
     * a row built with (true, "x") makes isHeader() return false, while the stored header text is
     * left as it was.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getQues_name() {
        return ques_name;
    }

    public void setQues_name(String ques_name) {
        this.ques_name = ques_name;
    }

    public String getQues_rate() {
        return ques_rate;
    }

    public void setQues_rate(String ques_rate) {
        this.ques_rate = ques_rate;
    }

    public int getTest_type() {
        return test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    public String getQues_cotent() {
        return ques_cotent;
    }

    public void setQues_cotent(String ques_cotent) {
        this.ques_cotent = ques_cotent;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(int hasGroup) {
        this.hasGroup = hasGroup;
    }

    @Override
    public String toString() {
        // Lists every field this class adds but not the inherited header flag or header text. Two
        // rows that differ only in those inherited values therefore print the same.
        return "ClassResourceItemBean{" +
                "ques_id='" + ques_id + '\'' +
                ", courseId='" + courseId + '\'' +
                ", question_type=" + question_type +
                ", create_time='" + create_time + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_type='" + subject_type + '\'' +
                ", ques_name='" + ques_name + '\'' +
                ", ques_rate='" + ques_rate + '\'' +
                ", test_type=" + test_type +
                ", ques_cotent='" + ques_cotent + '\'' +
                ", isNew=" + isNew +
                ", date='" + date + '\'' +
                ", hasGroup=" + hasGroup +
                '}';
    }
}
