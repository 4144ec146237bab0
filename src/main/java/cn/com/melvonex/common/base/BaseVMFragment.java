/*
 * Fixes the setup of a data-binding fragment so that subclasses only fill in hooks. View models
 * are created before the binding, and the binding before setDataForViewModels, so that hook can
 * rely on both mViewModel and mBinding being set. afterOnCreateView then sees a fully wired
 * binding. Tying the binding to getViewLifecycleOwner rather than to the fragment stops LiveData
 * updates in the layout once the view is destroyed, even if the fragment itself lives on.
 */
package cn.com.melvonex.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * 数据绑定 Fragment 基类。onCreateView：initViewModels → generateDataBinding → setLifecycleOwner →
 * setDataForViewModels → afterOnCreateView；onViewCreated 后调用 afterViewCreated。
 */
public abstract class BaseVMFragment<VM extends BaseViewModel> extends BaseFragment {

    protected ViewDataBinding mBinding;
    protected VM mViewModel;

    /**
     * 子类用 XBinding.inflate(inflater, container, false) 返回绑定
     */
    protected abstract ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void setDataForViewModels();

    /**
     * 创建 mViewModel；子类先调 super，再创建其它 ViewModel
     */
    @SuppressWarnings("unchecked")
    protected void initViewModels() {
        // Reads VM from the type argument of the direct superclass, so the concrete fragment must
        // extend BaseVMFragment<SomeVM> itself. A non-generic class in between makes the
        // ParameterizedType cast throw ClassCastException.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mViewModel = new ViewModelProvider(this).get(vmClass);
    }

    protected void afterOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void afterViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViewModels();
        mBinding = generateDataBinding(inflater, container);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        setDataForViewModels();
        afterOnCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated(view, savedInstanceState);
    }
}
