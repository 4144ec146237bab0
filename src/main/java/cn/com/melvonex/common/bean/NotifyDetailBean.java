/*
 * Holds one notification's detail: its content, title, creation time, read and leave flags, and
 * the creator's name, role, user type and deleted flag. Two getters derive display strings from
 * createTime by parsing it with the pattern yyyy-MM-dd HH:mm:ss and reformatting it. getName
 * appends an Android string resource to the name, chosen by creatorIsDel and leave. The other
 * accessors copy values unchanged.
 */
package cn.com.melvonex.common.bean;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyDetailBean implements Serializable {

    /**
     * content : 1111
     * createTime : 2019-01-18 11:35:08
     * id : 1
     * isRead : 1
     * leave : 0
     */
    private String content;
    private String createTime;
    private String id;
    private int isRead;
    private int leave;
    private String name;
    private int creatorIsDel;
    private String title;
    private String roleName;
    private String voYearAndMonth;
    private String voMonthAndDay;
    private int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getVoYearAndMonth() {
        // Ignores the voYearAndMonth field and rebuilds the value from createTime on each call,
        // keeping only the year and month. createTime must match the parse pattern: on a
        // ParseException the trace is printed, tempDate stays null, and that null is then passed
        // to format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date tempDate = null;
        try {
            tempDate = dateFormat.parse(getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(tempDate);
    }

    /**
     * Stores a value that getVoYearAndMonth never returns, because that getter derives its result
     * from createTime.
     */
    public void setVoYearAndMonth(String voYearAndMonth) {
        this.voYearAndMonth = voYearAndMonth;
    }

    public String getVoMonthAndDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses the same way as getVoYearAndMonth, but keeps month, day, hour and minute and
        // drops the year and the seconds. The voMonthAndDay field is likewise not read.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date tempDate = null;
        try {
            tempDate = dateFormat.parse(getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(tempDate);
    }

    public void setVoMonthAndDay(String voMonthAndDay) {
        this.voMonthAndDay = voMonthAndDay;
    }

    public int getCreatorIsDel() {
        return creatorIsDel;
    }

    public void setCreatorIsDel(int creatorIsDel) {
        this.creatorIsDel = creatorIsDel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getLeave() {
        return leave;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // creatorIsDel is checked first, so creatorIsDel 1 gets the unregister suffix even when
        // leave is 1. The leave suffix needs leave 1 and creatorIsDel exactly 0, so for example
        // creatorIsDel 2 with leave 1 returns the bare name. A null name is concatenated as the
        // text null before any suffix.
        if (creatorIsDel == 1) {
            return name + BaseAppApplication.getAppApplication().getResources().getString(R.string.already_unregister);
        } else {
            if (leave == 1 && creatorIsDel == 0)
                return name + BaseAppApplication.getAppApplication().getResources().getString(R.string.already_leave);
            else
                return name;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

}
