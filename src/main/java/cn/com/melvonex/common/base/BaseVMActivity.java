/*
 * Base activity for data binding. Its loadViewLayout step creates the ViewModel for the activity's
 * type argument, builds the binding and connects the two. findViewById and setListener do nothing,
 * and init passes on to afterOnCreate.
 */
package cn.com.melvonex.common.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * 数据绑定 Activity 基类。顺序：创建 mViewModel → generateDataBinding → setLifecycleOwner →
 * setDataForViewModels → afterOnCreate；这几步放在 BaseActivity 的模板方法中运行。
 */
public abstract class BaseVMActivity<VM extends BaseViewModel> extends BaseActivity {

    protected ViewDataBinding mBinding;
    protected VM mViewModel;

    /**
     * 子类在这里设置布局并返回绑定（DataBindingUtil.setContentView）
     */
    protected abstract ViewDataBinding generateDataBinding();

    /**
     * 把 ViewModel、点击代理等交给绑定
     */
    protected abstract void setDataForViewModels();

    protected void afterOnCreate() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadViewLayout() {
        // Reads the type argument from the direct superclass, so the concrete activity must extend
        // BaseVMActivity<SomeViewModel> directly. Otherwise the cast fails.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Scoped to this activity, so the same instance is returned after a configuration change.
        mViewModel = new ViewModelProvider(this).get(vmClass);
        mBinding = generateDataBinding();
        // Needed so that LiveData used in binding expressions updates the views.
        mBinding.setLifecycleOwner(this);
        setDataForViewModels();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        // The last step of BaseActivity.onCreate, run after the binding and ViewModel are in
        // place.
        afterOnCreate();
    }
}
