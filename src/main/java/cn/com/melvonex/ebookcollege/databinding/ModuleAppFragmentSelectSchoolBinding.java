/*
 * Declares the binding type for the select school layout. It exposes a not-found alert
 * LinearLayout, a school detail RelativeLayout and a switch-login TextView, plus two bindable
 * variables: a click proxy and a login host view model. The setters are abstract, so the subclass
 * decides how a new value reaches the views, and the getters return the stored field. Every
 * inflate and bind method resolves to inflateInternal or bind with the
 * module_app_fragment_select_school layout.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;
import cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment;

public abstract class ModuleAppFragmentSelectSchoolBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notFoundAlertLayout;

  @NonNull
  public final RelativeLayout schoolDetailLayout;

  @NonNull
  public final TextView toSwitchLoginButton;

  /**
   * Written by the subclass setter and read back by getClickProxy.
   */
  @Bindable
  protected SelectSchoolFragment.SelectSchoolClickProxy mClickProxy;

  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  /**
   * The three views come from the subclass's mapped view array; the local field count sizes the
   * superclass's observable slots.
   */
  protected ModuleAppFragmentSelectSchoolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout notFoundAlertLayout, RelativeLayout schoolDetailLayout,
      TextView toSwitchLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notFoundAlertLayout = notFoundAlertLayout;
    this.schoolDetailLayout = schoolDetailLayout;
    this.toSwitchLoginButton = toSwitchLoginButton;
  }

  public abstract void setClickProxy(@Nullable SelectSchoolFragment.SelectSchoolClickProxy clickProxy);

  @Nullable
  public SelectSchoolFragment.SelectSchoolClickProxy getClickProxy() {
    return mClickProxy;
  }

  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel loginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  @NonNull
  public static ModuleAppFragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<ModuleAppFragmentSelectSchoolBinding>inflateInternal(inflater, R.layout.module_app_fragment_select_school, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is not attached anywhere.
    return ViewDataBinding.<ModuleAppFragmentSelectSchoolBinding>inflateInternal(inflater, R.layout.module_app_fragment_select_school, null, false, component);
  }

  public static ModuleAppFragmentSelectSchoolBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentSelectSchoolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree already inflated from this layout.
    return (ModuleAppFragmentSelectSchoolBinding)bind(component, view, R.layout.module_app_fragment_select_school);
  }
}
