/*
 * Declares the abstract binding for the bind-detail form layout: it keeps the three bindable
 * variables, the login button and the two EditText views, and offers static factories that inflate
 * the layout or attach to an existing view. The concrete binding supplies the abstract setters and
 * decides which values trigger a view update; the getters here return whatever was last stored.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment;
import cn.com.melvonex.ebookcollege.login.binddetail.BindDetailViewModel;

public abstract class ModuleAppFragmentBindDetailBinding extends ViewDataBinding {
  /**
   * Set through the abstract setters and read back by the getters below.
   */
  @Bindable
  protected BindDetailFragment.BindDetailClickProxy mBindDetailClickProxy;

  @Bindable
  protected InnerLoginBean mInnerLoginBean;

  @Bindable
  protected BindDetailViewModel mBindDetailViewModel;

  public final TextView btnLogin;

  public final EditText etName;

  public final EditText etPassward;

  /**
   * The view references are final and fixed at construction, so they stay the same for the life of
   * this binding.
   */
  protected ModuleAppFragmentBindDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnLogin, EditText etName, EditText etPassward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPassward = etPassward;
  }

  public abstract void setBindDetailClickProxy(
      @Nullable BindDetailFragment.BindDetailClickProxy bindDetailClickProxy);

  @Nullable
  public BindDetailFragment.BindDetailClickProxy getBindDetailClickProxy() {
    return mBindDetailClickProxy;
  }

  public abstract void setInnerLoginBean(@Nullable InnerLoginBean innerLoginBean);

  @Nullable
  public InnerLoginBean getInnerLoginBean() {
    return mInnerLoginBean;
  }

  public abstract void setBindDetailViewModel(@Nullable BindDetailViewModel bindDetailViewModel);

  @Nullable
  public BindDetailViewModel getBindDetailViewModel() {
    return mBindDetailViewModel;
  }

  @NonNull
  public static ModuleAppFragmentBindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentBindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root; root may be null.
    return ViewDataBinding.<ModuleAppFragmentBindDetailBinding>inflateInternal(inflater, R.layout.module_app_fragment_bind_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentBindDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentBindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ModuleAppFragmentBindDetailBinding>inflateInternal(inflater, R.layout.module_app_fragment_bind_detail, null, false, component);
  }

  public static ModuleAppFragmentBindDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentBindDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view that already holds this layout, and casts the
    // result to this type.
    return (ModuleAppFragmentBindDetailBinding)bind(component, view, R.layout.module_app_fragment_bind_detail);
  }
}
