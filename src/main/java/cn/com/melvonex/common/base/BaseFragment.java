package cn.com.melvonex.common.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类，子类自行实现 onCreateView
 */
public abstract class BaseFragment extends Fragment {
}
