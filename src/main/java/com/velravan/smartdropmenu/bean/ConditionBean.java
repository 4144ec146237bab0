/*
 * Holds the settings and selection state of one title entry in a drop-down condition menu: layout
 * weight, selected and unselected text colours and icon resources, icon size, spacing, content
 * height, title and content type codes, the option list and the chosen items. Two constructors set
 * the starting form: one takes a title name and keeps weight 2, the other takes a title type and
 * sets weight 0. All other state is read and replaced through plain getters and setters, none of
 * which check their input.
 */
package com.velravan.smartdropmenu.bean;

import com.velravan.smartdropmenu.R;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Title type and content type use separate codes that do not overlap. The title type field takes
 * COMMON_TYPE or ONLY_ICON_TYPE, and the content type field takes ONE_LIST_TYPE, TWO_LIST_TYPE or
 * NO_LIST_TYPE.
 */
public class ConditionBean implements Serializable {
    //单列表类型
    public static final int ONE_LIST_TYPE = 1;
    //双列表联动类型
    public static final int TWO_LIST_TYPE = 2;
    //无列表内容，直接点击的类型
    public static final int NO_LIST_TYPE = 3;
    //普通的标题栏类型
    public static final int COMMON_TYPE = 11;
    //标题栏类型是纯图标类型
    public static final int ONLY_ICON_TYPE = 22;

    /***
     * 每个标题栏的权重，不同的权重代表了标题在布局中的占比
     */
    private int weight = 2;

    /**
     * 选中后字体颜色（整数代表选中字体色）
     */
    private int selectedColor = 0xff3eb296;

    /**
     * 未选中字体颜色（整数代表未选中字体色）
     */
    private int unSelectedColor = 0xb3444350;

    /**
     * 选中后图标状态
     */
    private int selectedRes = R.mipmap.ic_collapse;

    /**
     * 未选中图标状态
     */
    private int unSelectedRes = R.mipmap.ic_expand;

    /**
     * 图标的大小
     */
    private int iconSize = 29;

    /**
     * 图标在顶部标题栏之间的空隙
     */
    private int spaceInner = 2;


    /**
     * 分类条目对应的内容布局高度
     */
    private int contentHeight = 675;

    /**
     * 顶部标题条目是  LIST类型还是 纯文本类型
     *
     * @see ConditionTitleType
     */
    private int conditionTitleType = COMMON_TYPE;

    /**
     * 顶部标题栏条目的名字
     */
    private String conditionName = "";

    /**
     * 下拉列表对应的数据
     */
    private List<SingleItemBean> firstReasonList = new ArrayList<>();

    /**
     * 是否禁用掉选中后的图标样式
     */
    private boolean disableSelectedIcon = false;

    /**
     * 顶部内容栏条目，即对应的下拉选项的内容是单列表的还是双列表的格式
     *
     * @see ConditionContentType
     */
    private int conditionContentType;
    /**
     * 当前的顶部标题栏条目是纯文本的形式,然后这个条目中的数据
     */
    private SingleItemBean singleItemResult;

    /**
     * 当前的顶部标题栏条目是双联动列表的形式,然后这个条目中的第一列的数据
     */
    private SingleItemBean firstResult;

    /**
     * 构造函数
     *
     * @param conditionName  顶部标题栏的名字
     * @param firstReasonList 顶部标题栏的下拉可选集合
     */
    public ConditionBean(String conditionName, List<SingleItemBean> firstReasonList) {
        // Title type stays COMMON_TYPE and weight stays 2. The list is stored as given, and a
        // null argument replaces the default empty list.
        this.conditionName = conditionName;
        this.firstReasonList = firstReasonList;
    }

    /**
     * 构造函数
     *
     * @param onlyIconType   顶部标题栏的类型
     * @param firstReasonList 顶部标题栏的下拉可选集合
     */
    public ConditionBean(int onlyIconType, List<SingleItemBean> firstReasonList) {
        // The int is stored without a check, and conditionName stays the empty string, so this
        // entry has no title text until setConditionName is called.
        this.conditionTitleType = onlyIconType;
        this.firstReasonList = firstReasonList;
        // Weight 0 gives this entry no share of the proportional space that the weights describe,
        // unlike the default 2 that the name constructor keeps.
        this.weight = 0;
    }

    /**
     * This annotation has SOURCE retention and lists no constants, so it is only a marker: it is
     * dropped at compile time and the setter still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConditionTitleType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConditionContentType {
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Colours are ARGB ints. The default 0xb3444350 has alpha 0xb3, so unselected text is partly
     * transparent, while the selected default 0xff3eb296 is opaque.
     */
    public int getUnSelectedColor() {
        return unSelectedColor;
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unSelectedColor = unSelectedColor;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public void setSelectedRes(int selectedRes) {
        this.selectedRes = selectedRes;
    }

    public int getUnSelectedRes() {
        return unSelectedRes;
    }

    public void setUnSelectedRes(int unSelectedRes) {
        this.unSelectedRes = unSelectedRes;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    /**
     * The field has no initializer, so this returns 0 until setConditionContentType is called, and
     * 0 matches none of the list type codes.
     */
    public int getConditionContentType() {
        return conditionContentType;
    }

    public void setConditionContentType(@ConditionContentType int conditionContentType) {
        this.conditionContentType = conditionContentType;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getSpaceInner() {
        return spaceInner;
    }

    public void setSpaceInner(int spaceInner) {
        this.spaceInner = spaceInner;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean; it is null if
     * a constructor or setter was given null.
     */
    public List<SingleItemBean> getFirstReasonList() {
        return firstReasonList;
    }

    public void setFirstReasonList(List<SingleItemBean> firstReasonList) {
        this.firstReasonList = firstReasonList;
    }

    public int getConditionTitleType() {
        return conditionTitleType;
    }

    public void setConditionTitleType(@ConditionTitleType int conditionTitleType) {
        this.conditionTitleType = conditionTitleType;
    }

    public boolean isDisableSelectedIcon() {
        return disableSelectedIcon;
    }

    public void setDisableSelectedIcon(boolean disableSelectedIcon) {
        this.disableSelectedIcon = disableSelectedIcon;
    }

    /**
     * Returns null until setSingleItemResult is called; firstResult likewise stays null until its
     * own setter runs.
     */
    public SingleItemBean getSingleItemResult() {
        return singleItemResult;
    }

    public void setSingleItemResult(SingleItemBean singleItemResult) {
        this.singleItemResult = singleItemResult;
    }

    public SingleItemBean getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(SingleItemBean firstResult) {
        this.firstResult = firstResult;
    }
}
