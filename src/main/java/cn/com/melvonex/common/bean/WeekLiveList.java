/*
 * Describes one day of a weekly live schedule. It holds three string forms of the date (weekday
 * label, full date and a day label) and that day's LiveList entries. Every field is null until its
 * setter runs.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class WeekLiveList implements Serializable {

    private String dateCn;//周几

    /**
     * The YYYMMMDD spelling is shared by the field and both accessors, so renaming it means
     * renaming all three together.
     */
    private String dateForYYYMMMDD;//日期

    private String dateFormat;//时间哪天

    private List<LiveList> liveList;//直播列表

    public String getDateCn() {
        return dateCn;
    }

    public void setDateCn(String dateCn) {
        this.dateCn = dateCn;
    }

    public String getDateForYYYMMMDD() {
        return dateForYYYMMMDD;
    }

    public void setDateForYYYMMMDD(String dateForYYYMMMDD) {
        this.dateForYYYMMMDD = dateForYYYMMMDD;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public List<LiveList> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveList> liveList) {
        this.liveList = liveList;
    }
}
