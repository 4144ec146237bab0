/*
 * Holds one notice row for a multi-item list: its content, title, creation time, read and leave
 * flags, and the creator's name, role and deleted flag. It also holds the display fields
 * voYearAndMonth and voMonthAndDay, which are stored as set, not derived. getItemType returns 1
 * when voIsGroup is true and 2 otherwise, which lets a MultiItemEntity adapter pick a layout for
 * each row. getName appends a string resource by the same rules as NotifyDetailBean.
 */
package cn.com.melvonex.common.bean;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SingleNotice implements Serializable, MultiItemEntity {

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
    /**
     * Defaults to false, so a notice is a type 2 row unless setVoIsGroup(true) is called.
     */
    private boolean voIsGroup = false;
    private String voYearAndMonth;
    private String voMonthAndDay;

    public int getCreatorIsDel() {
        return creatorIsDel;
    }

    public void setCreatorIsDel(int creatorIsDel) {
        this.creatorIsDel = creatorIsDel;
    }

    public boolean isVoIsGroup() {
        return voIsGroup;
    }

    public void setVoIsGroup(boolean voIsGroup) {
        this.voIsGroup = voIsGroup;
    }

    /**
     * Returns the stored value as is. Unlike NotifyDetailBean, it does not parse createTime, so it
     * stays null unless set.
     */
    public String getVoYearAndMonth() {
        return voYearAndMonth;
    }

    public void setVoYearAndMonth(String voYearAndMonth) {
        this.voYearAndMonth = voYearAndMonth;
    }

    public String getVoMonthAndDay() {
        return voMonthAndDay;
    }

    public void setVoMonthAndDay(String voMonthAndDay) {
        this.voMonthAndDay = voMonthAndDay;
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
        // creatorIsDel 1 adds the unregister text whatever leave is. creatorIsDel 0 with leave 1
        // adds the leave text. Anything else, such as creatorIsDel 2, returns the name alone.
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

    @Override
    public int getItemType() {
        // The adapter picks a layout by this int, so each of 1 and 2 needs a layout. A row with
        // voIsGroup true yields 1.
        return voIsGroup ? 1 : 2;
    }
}
