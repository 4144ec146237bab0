/*
 * Declares a callback that receives the school a user selected.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.callback;

import cn.com.melvonex.common.bean.SchoolItemBean;

public interface SchoolListCallback {
    void selectSchool(SchoolItemBean schoolBean);
}
