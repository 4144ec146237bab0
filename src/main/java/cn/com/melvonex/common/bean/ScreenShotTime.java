/*
 * Carries two int settings, ques_count_time and ques_count_type, as a socket packet by extending
 * Packet. Both read 0 until set, and toString prints them for logging.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

public class ScreenShotTime extends Packet implements Serializable {
    /**
     * ques_count_time : 20
     * ques_count_type : 0
     */

    private int ques_count_time;
    private int ques_count_type;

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

    /**
     * Both fields are ints, so they print unquoted.
     */
    @Override
    public String toString() {
        return "ScreenShotTime{" +
                "ques_count_time=" + ques_count_time +
                ", ques_count_type=" + ques_count_type +
                '}';
    }
}
