package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One tile of a course home page; menuCode picks the page it opens.
 */
public class MenuBean implements Serializable {

    private String menuCode;
    private String menuName;
    private int noticeNum; // 未读数

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getNoticeNum() {
        return noticeNum;
    }
}
