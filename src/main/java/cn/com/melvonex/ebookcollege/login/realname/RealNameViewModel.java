package cn.com.melvonex.ebookcollege.login.realname;

import cn.com.melvonex.common.base.BaseViewModel;

/**
 * 注释：RealNameViewModel
 */
public class RealNameViewModel extends BaseViewModel {
}
