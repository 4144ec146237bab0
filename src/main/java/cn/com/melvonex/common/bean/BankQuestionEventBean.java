/*
 * Carries a cloud-exam event: an exam id, a token, a countdown value, a countdown type and an
 * anonymity flag. It extends Packet and is Serializable. Each field has a getter and a setter that
 * do no checks, so any value, including a null string or a zero count, is stored as given.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 云考试
 * <p>
 * 1.答题卡信息bean
 * 2.开始答题倒计时信息bean
 */
public class BankQuestionEventBean extends Packet implements Serializable {
    private String test_id;
    private String token;
    private int ques_count_time;
    private int ques_count_type;
    /**
     * This boolean field is named with an is prefix, but its accessors are isAnonymous and
     * setAnonymous, so JavaBeans introspection derives a property called anonymous, not
     * isAnonymous.
     */
    private boolean isAnonymous;


    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getQues_count_time() {
        return ques_count_time;
    }

    public void setQues_count_time(int ques_count_time) {
        this.ques_count_time = ques_count_time;
    }

    public int getQues_count_type() {
        return ques_count_type;
    }

    public void setQues_count_type(int ques_count_type) {
        this.ques_count_type = ques_count_type;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    @Override
    public String toString() {
        return "BankQuestionEventBean{" +
                "test_id='" + test_id + '\'' +
                ", token='" + token + '\'' +
                ", ques_count_time=" + ques_count_time +
                ", ques_count_type=" + ques_count_type +
                ", isAnonymous=" + isAnonymous +
                '}';
    }
}
