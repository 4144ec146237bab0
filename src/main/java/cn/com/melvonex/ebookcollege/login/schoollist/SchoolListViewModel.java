/*
 * Holds no state; the fragment reads its data from LoginHostViewModel.
 */
package cn.com.melvonex.ebookcollege.login.schoollist;

import cn.com.melvonex.common.base.BaseViewModel;

public class SchoolListViewModel extends BaseViewModel {

}
