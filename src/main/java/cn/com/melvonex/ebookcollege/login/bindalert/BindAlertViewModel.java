/*
 * Declares no members and serves as BindAlertFragment's BaseViewModel type.
 */
package cn.com.melvonex.ebookcollege.login.bindalert;

import cn.com.melvonex.common.base.BaseViewModel;

public class BindAlertViewModel extends BaseViewModel {
}
