package cn.com.melvonex.common.base;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel 基类，可直接由 ViewModelProvider 创建
 */
public class BaseViewModel extends ViewModel {
}
