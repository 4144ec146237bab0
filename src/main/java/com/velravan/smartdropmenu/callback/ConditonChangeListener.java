/*
 * Callback contract: its first three methods each receive a ConditionBean, two of them together
 * with the SingleItemBean involved, and onlyCancelSelect takes no arguments.
 */
package com.velravan.smartdropmenu.callback;

import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;

public interface ConditonChangeListener {
    void clearAllStatus(ConditionBean conditionBean);

    void onConditionChange(SingleItemBean singleItemBean, ConditionBean conditionBean);

    void firstMenuChange(SingleItemBean singleItemBean, ConditionBean conditionBean);

    void onlyCancelSelect();
}
