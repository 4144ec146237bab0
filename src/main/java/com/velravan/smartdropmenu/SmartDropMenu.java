/*
 * Builds a row of condition titles and, when one is tapped, drops a panel over the current
 * Activity holding either one list or two linked lists. setupWithConditionViews must run first,
 * because it creates the header row and fills conditionViews, which every click, close and reset
 * path walks. The panel sits in a mask layout added to the window's decor view, and
 * lastConditionBean records which title owns it, with null meaning closed. XML styling goes into
 * the shared ATTRS map handed to the adapters, which report selections back through the listener
 * methods here.
 */
package com.velravan.smartdropmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravan.smartdropmenu.adapter.FirstAdapter;
import com.velravan.smartdropmenu.adapter.SecondAdapter;
import com.velravan.smartdropmenu.adapter.SingleAdapter;
import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;
import com.velravan.smartdropmenu.callback.ConditonChangeListener;
import com.velravan.smartdropmenu.callback.RequestUpdateListener;
import com.velravan.smartdropmenu.decorator.DividerItemDecoration;
import com.velravan.smartdropmenu.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the mask and panel views and as the callback target for every
 * adapter it creates.
 */
public class SmartDropMenu extends LinearLayout implements View.OnClickListener, ConditonChangeListener {
    /**
     * 默认颜色常量
     */
    /** 默认头部区域的背景颜色值*/
    public static final int DEFAULT_BACKGROUND_COLOR = 0xffffffff;
    /** 默认选中时颜色值*/
    public static final int DEFAULT_SELECTED_COLOR = 0xff3eb296;
    /** 默认未选中时颜色值*/
    public static final int DEFAULT_UNSELECTED_COLOR = 0xff666666;

    /**
     * 默认尺寸常量
     */
    /** 默认的头布局的高度值*/
    public static final int DEFAULT_HEADER_SIZE = 87;
    /** 默认的头布局文字的大小值*/
    public static final int DEFAULT_TEXT_SIZE = 27;
    /** 默认的头布局勾选框的尺寸 宽高都是这个值*/
    public static final int DEFAULT_SORT_BUTTON_SIZE = 59;
    /** 默认的头布局标题栏下面的是第一级列表的item的高度*/
    public static final int DEFAULT_ONE_LIST_ITEM_HEIGHT = 94;
    /**
     * Default item heights for the left and right lists of the two-list panel, in the units
     * DeviceUtils.getAdaptUnit scales.
     */
    public static final int DEFAULT_TWO_LIST_LEFT_ITEM_HEIGHT = 94;
    public static final int DEFAULT_TWO_LIST_RIGHT_ITEM_HEIGHT = 94;
    /**
     * Default background for the right-hand list of the two-list panel.
     */
    public static final int DEFAULT_RIGHT_BACKGROUND_COLOR = 0xfff7f8f9;

    /** 主内容背景透明色*/
    private static final int DEFAULT_MASK_BACKGROUND_COLOR = 0x99000000;
    /** 默认分割线的高度*/
    private static final int DEFAULT_LINE_HEIGHT = 1;
    /** 默认分割线的颜色值*/
    private static final int DEFAULT_LINE_COLOR = 0xffdfdfdf;

    /**
     * 头部状态栏条件
     */
    private List<ConditionBean> conditionBeanList;
    /** 是否允许点击打开面板*/
    private boolean enableClick = true;
    /**
     * Kept from the constructor and cast to Activity whenever the panel is attached or removed, so
     * it must be an Activity context.
     */
    private Context mContext;
    /** 选中颜色*/
    private int textSelectedColor;
    /** 没有选中颜色*/
    private int textUnSelectedColor;
    /** 字体大小*/
    private float mTextSize;
    /** 分割线颜色*/
    private int dividerColor;
    /** 分割线高度*/
    private float dividerHeight;
    /** 条件栏的父容器*/
    private LinearLayout conditionFatherLayout;
    /** 头部状态栏背景颜色*/
    private int headerBackgroundColor;
    /** 单列表的背景颜色*/
    private int list_one_background_color;
    /** 双列表左右两侧的背景颜色*/
    private int list_two_left_background_color;
    private int list_two_right_background_color;
    private LinearLayout containerLayout;
    private View mainRootView;
    /** Adapter所需要的一些样式标识*/
    private Map<String, Integer> ATTRS = new HashMap<>();

    /**
     * Fills the whole container behind the panel, so everything below the header is tinted while a
     * panel is open.
     */
    private int maskBackgroundColor;
    /** 条件变化时的数据更新回调*/
    private RequestUpdateListener requestUpdateListener;
    /** 列表Item的高度和左边界空余的值*/
    private float item_one_list_height;
    private float item_two_list_left_height;
    private float item_two_list_right_height;
    /**
     * Stays 0 until the first layout pass of the first title, so a panel opened before that has no
     * left inset.
     */
    private int leftMargin;
    /** 头部菜单打开时候，是否默认显示第一个*/
    private boolean defaultToLeftFirst = false;

    /**
     * Height of the header row in pixels, also added to the title's screen y to place the mask
     * below the header.
     */
    public int header_height;

    /**
     * Icon resource and pixel size read from XML and passed to the adapters through ATTRS.
     */
    private int itemIconRes;
    private int itemIconSize;
    /** 当前标题的集合*/
    private List<ConditionCodeView> conditionViews = new ArrayList<>();
    /** 上一个被展开的面板*/
    private ConditionBean lastConditionBean;
    /** 第一级和第二级Adapter*/
    private FirstAdapter firstAdapter;
    /**
     * Replaced whenever a two-list panel is built, and reused afterwards by firstMenuChange,
     * updateSecondAdapter and resetMenuStatus.
     */
    private SecondAdapter secondAdapter;

    public SmartDropMenu(Context context) {
        this(context, null);
    }

    public SmartDropMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartDropMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initAttrs, which passes mContext to DeviceUtils.getAdaptUnit for every
        // default size.
        this.mContext = context;
        setOrientation(VERTICAL);
        // Forces left-to-right layout, so left margins and padding always measure from the left
        // edge.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        initAttrs(attrs);
        initConditionViews();
    }

    /**
     * Titles are built later in setupWithConditionViews, once the condition list is known.
     */
    private void initConditionViews() {

    }

    private void initAttrs(AttributeSet attrs) {
        // Each read below falls back to the given default only when the XML leaves that attribute
        // unset.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SmartDropMenu);

        header_height = (int) ta.getDimension(R.styleable.SmartDropMenu_header_height, DeviceUtils.getAdaptUnit(mContext, DEFAULT_HEADER_SIZE));
        headerBackgroundColor = ta.getColor(R.styleable.SmartDropMenu_condition_header_background, DEFAULT_BACKGROUND_COLOR);
        textSelectedColor = ta.getColor(R.styleable.SmartDropMenu_condition_text_selected_color, DEFAULT_SELECTED_COLOR);
        textUnSelectedColor = ta.getColor(R.styleable.SmartDropMenu_condition_text_unselected_color, DEFAULT_UNSELECTED_COLOR);
        mTextSize = ta.getDimension(R.styleable.SmartDropMenu_condition_text_size, DeviceUtils.getAdaptUnit(mContext, DEFAULT_TEXT_SIZE));

        itemIconRes = ta.getResourceId(R.styleable.SmartDropMenu_item_select_icon_src, R.mipmap.ic_correct);
        itemIconSize = (int) ta.getDimension(R.styleable.SmartDropMenu_item_select_icon_size, DeviceUtils.getAdaptUnit(mContext, DEFAULT_SORT_BUTTON_SIZE));

        dividerHeight = ta.getDimension(R.styleable.SmartDropMenu_divider_line_height, DeviceUtils.getAdaptUnit(mContext, DEFAULT_LINE_HEIGHT));
        dividerColor = ta.getColor(R.styleable.SmartDropMenu_divider_line_color, DEFAULT_LINE_COLOR);

        maskBackgroundColor = ta.getColor(R.styleable.SmartDropMenu_mask_background_color, DEFAULT_MASK_BACKGROUND_COLOR);

        item_one_list_height = ta.getDimension(R.styleable.SmartDropMenu_item_one_list_height, DeviceUtils.getAdaptUnit(mContext, DEFAULT_ONE_LIST_ITEM_HEIGHT));
        item_two_list_left_height = ta.getDimension(R.styleable.SmartDropMenu_item_two_list_left_height, DeviceUtils.getAdaptUnit(mContext, DEFAULT_TWO_LIST_LEFT_ITEM_HEIGHT));
        item_two_list_right_height = ta.getDimension(R.styleable.SmartDropMenu_item_two_list_right_height, DeviceUtils.getAdaptUnit(mContext, DEFAULT_TWO_LIST_RIGHT_ITEM_HEIGHT));

        list_two_left_background_color = ta.getColor(R.styleable.SmartDropMenu_list_two_left_background_color, DEFAULT_BACKGROUND_COLOR);
        list_two_right_background_color = ta.getColor(R.styleable.SmartDropMenu_list_two_right_background_color, DEFAULT_RIGHT_BACKGROUND_COLOR);
        list_one_background_color = ta.getColor(R.styleable.SmartDropMenu_list_one_background_color, DEFAULT_BACKGROUND_COLOR);

        defaultToLeftFirst = ta.getBoolean(R.styleable.SmartDropMenu_condition_show_left_default, false);

        // Must come after the last read; the array is returned to the system here.
        ta.recycle();

        /** 将创建条件界面的XML属性参数传给Adapter使用*/
        ATTRS.put("textSelectedColor", textSelectedColor);
        ATTRS.put("textUnSelectedColor", textUnSelectedColor);
        ATTRS.put("mTextSize", (int) mTextSize);
        ATTRS.put("itemIconRes", itemIconRes);
        ATTRS.put("itemIconSize", itemIconSize);
        ATTRS.put("item_one_list_height", (int) item_one_list_height);
        ATTRS.put("item_two_list_left_height", (int) item_two_list_left_height);
        ATTRS.put("item_two_list_right_height", (int) item_two_list_right_height);
        ATTRS.put("condition_show_left_default", defaultToLeftFirst ? 1 : 0);
    }


    /**
     * 初始化起始的CodeView并进行设置
     * @param list
     * @param rootView
     */
    public void setupWithConditionViews(final List<ConditionBean> list, View rootView) {
        // Each call adds another header row at index 0 and appends more titles to conditionViews.
        this.conditionBeanList = list;

        conditionFatherLayout = new LinearLayout(mContext);
        final LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, header_height);
        conditionFatherLayout.setBackgroundColor(headerBackgroundColor);
        conditionFatherLayout.setOrientation(HORIZONTAL);
        conditionFatherLayout.setLayoutParams(p);
        conditionFatherLayout.setGravity(Gravity.CENTER);

        // Index 0 keeps the header above any children declared inside this layout in XML.
        addView(conditionFatherLayout, 0);

        for (ConditionBean bean : list) {
            final ConditionCodeView conditionCodeView = new ConditionCodeView(mContext, bean);
            final TextView textView = conditionCodeView.findViewById(R.id.condition_text_view);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            textView.setTextColor(textUnSelectedColor);
            // ONLY_ICON_TYPE titles get a fixed width from their icon size plus a weighted share of the
            // leftover space. Other titles start at width 0, so weight alone divides the row.
            LayoutParams p1 = new LayoutParams(
                    bean.getConditionTitleType() == ConditionBean.ONLY_ICON_TYPE ?
                            DeviceUtils.getAdaptUnit(mContext, bean.getIconSize()) : 0,
                    LayoutParams.MATCH_PARENT);
            // With width 0, a title's share of the row is weight divided by the sum of all weights
            // plus the trailing Space's 0.15.
            p1.weight = bean.getWeight();
            conditionCodeView.setLayoutParams(p1);

            /** 条件UI控件的点击事件，显示列表面板*/
            conditionCodeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    conditionViewClick(conditionCodeView);
                }
            });
            conditionFatherLayout.addView(conditionCodeView);

            // Same order as the input list, so index 0 is the leftmost title.
            conditionViews.add(conditionCodeView);
        }

        // Trailing spacer whose measured width is later sent to the adapters as itemRightMargin.
        Space space = new Space(mContext);
        LayoutParams p1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        p1.weight = 0.15f;
        space.setLayoutParams(p1);
        space.setId(R.id.id_smart_drop_menu_space);
        conditionFatherLayout.addView(space);

        /** 获取第一个条件container的左边界位置，将此留出来的空间下发给Adapter，用最为每一行的左边界空余部分*/
        if (conditionViews.size() > 0) {
            final TextView textView = conditionViews.get(0).findViewById(R.id.condition_text_view);
            // The listener is never removed, so leftMargin and both ATTRS entries are recomputed
            // on every global layout pass.
            conditionViews.get(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // With exactly four titles the panel lists line up with the first title's
                    // text; otherwise only 35% of that offset is used, e.g. a text left of 40 px
                    // gives (int) 14.0 = 14.
                    if (conditionViews.size() == 4) {
                        leftMargin = textView.getLeft();
                    } else {
                        leftMargin = (int)(textView.getLeft() * 0.35);
                    }
                    // The unscaled left edge of the first title's text, stored separately from the
                    // scaled leftMargin.
                    ATTRS.put("leftTextMargin", textView.getLeft());
                    ATTRS.put("leftMargin", leftMargin);
                }
            });
        }
    }

    /**
     * 条件点击之后的事件操作
     * @param conditionCodeView
     */
    private void conditionViewClick(final ConditionCodeView conditionCodeView) {

        // Tapping the title whose panel is open closes it; any other tap opens or replaces the
        // panel.
        if (conditionCodeView.getConditionBean() == lastConditionBean) {
            conditionCodeView.closeIcon();
            closeContainerLayout();
        } else {
            // Icons are switched before the enableClick check, which is why the disabled path
            // below closes them all again.
            for (ConditionCodeView view : conditionViews) {
                if (view.getConditionBean() == conditionCodeView.getConditionBean()) {
                    view.openIcon();
                } else {
                    view.closeIcon();
                }
            }
            // Only when no panel is open is a new container built; otherwise the existing one gets
            // new contents.
            if (lastConditionBean == null || lastConditionBean == conditionCodeView.getConditionBean()) {
                if (!enableClick) {
                    for (ConditionCodeView view : conditionViews) {
                        view.closeIcon();
                    }
                    Log.e("commonTag", "出现一次");
                    return;
                }
                int[] locations = new int[2];
                // Only the y value is used: the title's screen top plus header_height is the
                // mask's top margin, e.g. 200 + 87 gives 287 px.
                conditionCodeView.getLocationOnScreen(locations);
                containerLayout = new LinearLayout(mContext);
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayout.setBackgroundColor(maskBackgroundColor);
                containerLayout.setId(R.id.id_smart_drop_menu_container);
                containerLayout.setOnClickListener(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                containerLayout.setGravity(Gravity.TOP);
                params.setMargins(0, locations[1] + header_height, 0, 0);
                containerLayout.setLayoutParams(params);
                /** 在主遮罩区域添加一个空白的分割线*/
                SpaceLineCodeView spaceLineCodeView = new SpaceLineCodeView(mContext, 0, dividerColor);
                spaceLineCodeView.setBackgroundColor(headerBackgroundColor);
                LinearLayout.LayoutParams spaceLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        DeviceUtils.getAdaptUnit(mContext, 1));
                spaceLineCodeView.setLayoutParams(spaceLineParams);
                containerLayout.addView(spaceLineCodeView);
                addMainViewToContainerView(conditionCodeView);
                // Attaching to the decor view lets the mask cover the window outside this layout's
                // own bounds.
                ViewGroup decorViewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
                decorViewGroup.addView(containerLayout);
            } else {
                // The previous panel is found by its fixed id and swapped out, so the mask and
                // divider stay in place while switching titles.
                containerLayout.removeView(containerLayout.findViewById(R.id.id_smart_drop_menu_main));
                addMainViewToContainerView(conditionCodeView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The panel also sends its clicks here but has another id, so taps on the panel are
        // consumed without closing it; only taps on the mask close.
        if (v.getId() == R.id.id_smart_drop_menu_container) {
            closeMenu();
        }
    }

    /**
     * Removes the panel and resets every title icon, whichever title was open.
     */
    public void closeMenu() {
        closeContainerLayout();
        for (ConditionCodeView view : conditionViews) {
            view.closeIcon();
        }
    }

    public void closeMenuWithDelay() {
        // The Handler binds to the calling thread's Looper; a zero delay still defers closing
        // until the current message has finished.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeMenu();
            }
        }, 0);
    }

    private void closeContainerLayout() {
        ViewGroup decorViewGroup = (ViewGroup) ((Activity) mContext).getWindow()
                .getDecorView();
        decorViewGroup.removeView(containerLayout);
        // Cleared so the next tap builds a fresh container rather than swapping into the removed
        // one.
        lastConditionBean = null;
    }

    /**
     * Inflating against containerLayout without attaching gives LinearLayout.LayoutParams, which
     * the cast below relies on. Content type ONE_LIST_TYPE wraps a single list; other types use the bean's
     * fixed content height.
     */
    private void addMainViewToContainerView(ConditionCodeView conditionCodeView) {
        mainRootView = LayoutInflater.from(mContext).inflate(R.layout.main_condition_layout, containerLayout, false);
        mainRootView.setId(R.id.id_smart_drop_menu_main);
        mainRootView.setBackgroundColor(headerBackgroundColor);
        mainRootView.setOnClickListener(this);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mainRootView.getLayoutParams();
        if (conditionCodeView.getConditionBean().getConditionContentType() == ConditionBean.ONE_LIST_TYPE) {
            p.height = LayoutParams.WRAP_CONTENT;
        } else {
            p.height = DeviceUtils.getAdaptUnit(mContext, conditionCodeView.getConditionBean().getContentHeight());
        }

        View view = conditionFatherLayout.findViewById(R.id.id_smart_drop_menu_space);
        // Width of the header's trailing Space at the moment the panel is built, e.g. left 900 and
        // right 1000 gives 100.
        ATTRS.put("itemRightMargin", view.getRight() - view.getLeft());

        if (conditionCodeView.getConditionBean().getConditionContentType() == ConditionBean.ONE_LIST_TYPE) {
            RecyclerView listView = new RecyclerView(mContext);
            listView.setBackgroundColor(list_one_background_color);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
            // Insets the single list by the leftMargin computed from the first title's position.
            p1.setMargins(leftMargin, 0, 0, 0);
            listView.setLayoutParams(p1);
            // The adapter holds this instance as its callback, so selections come back through
            // onConditionChange.
            listView.setAdapter(new SingleAdapter(mContext, conditionCodeView.getConditionBean(), ATTRS, this));
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            listView.addItemDecoration(new DividerItemDecoration(mContext, 0, (int) dividerHeight, dividerColor));
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
            ((ViewGroup) mainRootView).addView(listView);
        } else {
            RecyclerView firstListView = new RecyclerView(mContext);
            RecyclerView secondListView = new RecyclerView(mContext);
            firstListView.setOverScrollMode(OVER_SCROLL_NEVER);
            secondListView.setOverScrollMode(OVER_SCROLL_NEVER);
            firstListView.setLayoutManager(new LinearLayoutManager(mContext));
            secondListView.setLayoutManager(new LinearLayoutManager(mContext));
            firstListView.setBackgroundColor(list_two_left_background_color);
            secondListView.setBackgroundColor(list_two_right_background_color);
            // Fixed widths of 267 and 453 adapted units for the left and right lists; only the
            // left list is shifted by leftMargin.
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(DeviceUtils.getAdaptUnit(mContext, 267), LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(DeviceUtils.getAdaptUnit(mContext, 453), LayoutParams.MATCH_PARENT);
            p1.setMargins(leftMargin, 0, 0, 0);
            firstListView.setLayoutParams(p1);
            secondListView.setLayoutParams(p2);
            firstAdapter = new FirstAdapter(mContext, conditionCodeView.getConditionBean(), ATTRS, this);
            secondAdapter = new SecondAdapter(mContext, conditionCodeView.getConditionBean(), ATTRS, this);

            /** 第二级列表显示已选中的第一级条目的子项*/
            for (SingleItemBean bean : conditionCodeView.getConditionBean().getFirstReasonList()) {
                if (bean.isSelected()) {
                    secondAdapter.setDataList(bean.getChildSingleItemBeanList());
                }
            }
            firstListView.addItemDecoration(new DividerItemDecoration(mContext, 0, (int) dividerHeight, dividerColor));
            firstListView.setAdapter(firstAdapter);
            secondListView.addItemDecoration(new DividerItemDecoration(mContext, 0, (int) dividerHeight, dividerColor));
            secondListView.setAdapter(secondAdapter);
            // Padding rather than margin, so the right list keeps its width while its rows are
            // inset on both sides.
            secondListView.setPadding(leftMargin, 0, leftMargin, 0);
            ((ViewGroup) mainRootView).addView(firstListView);
            ((ViewGroup) mainRootView).addView(secondListView);
        }
        // Marks the panel as open for this title; closeContainerLayout resets it to null.
        lastConditionBean = conditionCodeView.getConditionBean();
        containerLayout.addView(mainRootView);
    }

    @Override
    public void onConditionChange(SingleItemBean singleItemBean, ConditionBean conditionBean) {
        for(ConditionCodeView view : conditionViews) {
            if(conditionBean == view.getConditionBean()){
                changeConditionLook(view, singleItemBean, conditionBean);
                if (requestUpdateListener != null) {
                    // A single list reports the tapped item; a two-list panel reports each
                    // selected first-level item instead.
                    if (conditionBean.getConditionContentType() == ConditionBean.ONE_LIST_TYPE) {
                        requestUpdateListener.updateContentData(singleItemBean, conditionBean);
                    } else {
                        for (SingleItemBean bean : conditionBean.getFirstReasonList()) {
                            if (bean.isSelected()) {
                                requestUpdateListener.updateContentData(bean, conditionBean);
                            }
                        }
                    }
                }
            }
            view.closeIcon();
        }
        onlyCancelSelect();
    }

    /**
     * 关闭菜单
     */
    @Override
    public void onlyCancelSelect() {
        // Closing is all that happens; no selection state is changed.
        closeMenu();
    }

    /**
     * 更新第二个列表的数据源
     * @param singleItemBean
     * @param conditionBean
     */
    @Override
    public void firstMenuChange(SingleItemBean singleItemBean, ConditionBean conditionBean) {
        // Does nothing until a second-level adapter exists. The listener is told first, then the
        // right list shows the item's children.
        if (secondAdapter != null) {
            if (requestUpdateListener != null) {
                requestUpdateListener.updateSecondListData(singleItemBean, conditionBean);
            }
            secondAdapter.setDataList(singleItemBean.getChildSingleItemBeanList());
        }
    }

    /** 清除对应条件标题的状态*/
    @Override
    public void clearAllStatus(ConditionBean conditionBean) {
        // Matched by reference, so only the title built from this exact bean is cleared.
        for(ConditionCodeView view : conditionViews) {
            if(conditionBean == view.getConditionBean()){
                view.clearAllStatus();
            }
        }
    }

    public void setRequestUpdateListener(RequestUpdateListener listener) {
        this.requestUpdateListener = listener;
    }

    public void updateSecondAdapter(SingleItemBean singleItemBean, ConditionBean conditionBean) {
        // An adapter made here is not attached to any list, and building a two-list panel replaces
        // it.
        if (secondAdapter == null) {
            secondAdapter = new SecondAdapter(mContext, conditionBean, ATTRS, this);
        }
        secondAdapter.setDataList(singleItemBean.getChildSingleItemBeanList());
    }

    /**
     * Returns every item at both levels to its default selection and refreshes the lists. The
     * result is cleared before each default item is applied, so the last default walked decides
     * each title's look.
     */
    public void resetMenuStatus() {
        closeMenu();
        for (ConditionCodeView view : conditionViews) {
            for (SingleItemBean bean : view.getConditionBean().getFirstReasonList()) {
                if (bean.isDefault()) {
                    view.getConditionBean().setSingleItemResult(null);
                    bean.setSelected(true);
                    changeConditionLook(view, bean, view.getConditionBean());
                } else {
                    bean.setSelected(false);
                }
                if (bean.getChildSingleItemBeanList() != null && bean.getChildSingleItemBeanList().size() > 0) {
                    for (SingleItemBean bean1 : bean.getChildSingleItemBeanList()) {
                        if (bean1.isDefault()) {
                            view.getConditionBean().setSingleItemResult(null);
                            bean1.setSelected(true);
                            changeConditionLook(view, bean1, view.getConditionBean());
                        } else {
                            bean1.setSelected(false);
                        }
                    }
                    // Both adapters are refreshed only if a two-list panel has been built at some
                    // point.
                    if (secondAdapter != null) {
                        secondAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }
        }
    }

    private void changeConditionLook(ConditionCodeView mConditionView, SingleItemBean singleItemBean, ConditionBean conditionBean) {
        // COMMON_TYPE titles show the chosen item's text; all other types change the icon.
        if (conditionBean.getConditionTitleType() == ConditionBean.COMMON_TYPE) {
            mConditionView.changeText(singleItemBean);
        } else {
            mConditionView.changeIcon(singleItemBean);
        }
    }

    /**
     * Checked only when a new panel would open; switching between titles while a panel is open is
     * not blocked.
     */
    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}
