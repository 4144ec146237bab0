/*
 * Callback contract with two methods, each given a SingleItemBean and the ConditionBean it belongs
 * to.
 */
package com.velravan.smartdropmenu.callback;

import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;

public interface RequestUpdateListener {
    void updateSecondListData(SingleItemBean singleItemBean, ConditionBean conditionBean);
    void updateContentData(SingleItemBean singleItemBean, ConditionBean conditionBean);

}
