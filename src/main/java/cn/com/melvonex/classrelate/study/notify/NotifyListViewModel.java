package cn.com.melvonex.classrelate.study.notify;

import cn.com.melvonex.common.base.BaseViewModel;

/**
 * 通知列表界面相关ViewModel
 */
public class NotifyListViewModel extends BaseViewModel {


}
