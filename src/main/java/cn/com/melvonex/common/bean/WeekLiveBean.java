/*
 * Holds a list of per-day WeekLiveList entries plus two int values, type and selectDay, with plain
 * accessors. The list is stored by reference and is null until set.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class WeekLiveBean implements Serializable {

    private List<WeekLiveList> weekLiveList;

    private int type;

    /**
     * No range is checked here, so whatever day or index value the caller sets is returned
     * unchanged.
     */
    private int selectDay;

    public void setWeekLiveList(List<WeekLiveList> weekLiveList) {
        this.weekLiveList = weekLiveList;
    }

    public List<WeekLiveList> getWeekLiveList() {
        return weekLiveList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setSelectDay(int selectDay) {
        this.selectDay = selectDay;
    }
}
