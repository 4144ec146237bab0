/*
 * Represents one option in a condition list, holding a display name, an optional request value,
 * selected and default flags, an extra icon id that defaults to -1 and an optional list of child
 * options. Constructors that take isDefault copy it into selected, so a default option starts out
 * selected.
 */
package com.velravan.smartdropmenu.bean;

import java.io.Serializable;
import java.util.List;

public class SingleItemBean implements Serializable {
    private String name;
    private String value;//后台接口 用于判断当前数据请求值。
    private boolean selected;
    private boolean isDefault;//前端用户标识当前是否为默认况

    //是否附带小的图标
    private int extraIconID = -1;



    public int getExtraIconID() {
        return extraIconID;
    }

    public void setExtraIconID(int extraIconID) {
        this.extraIconID = extraIconID;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Changes only the default flag; selected keeps whatever value it had.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * No constructor fills this list, so it stays null until setChildSingleItemBeanList is called.
     */
    private List<SingleItemBean> childSingleItemBeanList;

    /**
     * Without a value argument, value stays null.
     */
    public SingleItemBean(String name, boolean isDefault){
        this.name = name;
        this.isDefault=isDefault;
        this.selected=isDefault;

    }
    public SingleItemBean(String name, boolean isDefault,int extraIconID){
        this.name = name;
        this.isDefault=isDefault;
        this.selected=isDefault;
        this.extraIconID=extraIconID;
    }

    public SingleItemBean(String name, String value, boolean isDefault){
        this.name = name;
        this.value=value;
        this.isDefault=isDefault;
        this.selected=isDefault;
    }

    public SingleItemBean(String name, String value,
                          boolean isDefault,int extraIconID){
        this.name = name;
        this.value=value;
        this.isDefault=isDefault;
        this.selected=isDefault;
        this.extraIconID=extraIconID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * With only a name, value stays null, selected and default are false, and extraIconID keeps
     * -1.
     */
    public SingleItemBean(String name){
        this.name = name;
    }

    public List<SingleItemBean> getChildSingleItemBeanList() {
        return childSingleItemBeanList;
    }

    public void setChildSingleItemBeanList(List<SingleItemBean> childSingleItemBeanList) {
        this.childSingleItemBeanList = childSingleItemBeanList;
    }


}
