/*
 * Wraps a list of MenuBean named menuDTOList. The getter returns the stored reference itself, and
 * the list stays null until it is set.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuBeanList implements Serializable {

    private ArrayList<MenuBean> menuDTOList;

    public ArrayList<MenuBean> getMenuDTOList() {
        return menuDTOList;
    }

    public void setMenuDTOList(ArrayList<MenuBean> menuDTOList) {
        this.menuDTOList = menuDTOList;
    }
}
