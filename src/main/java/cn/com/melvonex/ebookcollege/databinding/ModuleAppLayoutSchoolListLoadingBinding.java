/*
 * Typed view holder for the school-list loading layout: it exposes a Lottie animation view, a
 * loading text view and the root ConstraintLayout as final fields and keeps the LoginHostViewModel
 * variable. Every static inflate and bind overload ends in the base class's inflateInternal or
 * bind with this layout resource. The overloads without a component use DataBindingUtil's default
 * one. A subclass supplies the setter, which stores the model and schedules a rebind.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ModuleAppLayoutSchoolListLoadingBinding extends ViewDataBinding {
  /**
   * Animation view from the layout, assigned once by the constructor.
   */
  @NonNull
  public final LottieAnimationView gifLoadingView;

  @NonNull
  public final TextView loadingTextView;

  /**
   * Root of the loading layout, held so that its visibility can be driven from the view model.
   */
  @NonNull
  public final ConstraintLayout requestingLayout;

  /**
   * Written only by the subclass setter; getLoginHostViewModel returns it as it is, possibly null.
   */
  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  /**
   * _localFieldCount gives the number of observable slots used by the subclass; the views are
   * already mapped when they arrive.
   */
  protected ModuleAppLayoutSchoolListLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView gifLoadingView, TextView loadingTextView,
      ConstraintLayout requestingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifLoadingView = gifLoadingView;
    this.loadingTextView = loadingTextView;
    this.requestingLayout = requestingLayout;
  }

  /**
   * Implementations must store the model and request a rebind.
   */
  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel loginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  @NonNull
  public static ModuleAppLayoutSchoolListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_loading, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the loading layout; when attachToRoot is true the result is also added to root.
    return ViewDataBinding.<ModuleAppLayoutSchoolListLoadingBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppLayoutSchoolListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_loading, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleAppLayoutSchoolListLoadingBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_loading, null, false, component);
  }

  public static ModuleAppLayoutSchoolListLoadingBinding bind(@NonNull View view) {
    // The view must be the root of the loading layout, or the cast to this binding type cannot
    // succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModuleAppLayoutSchoolListLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleAppLayoutSchoolListLoadingBinding)bind(component, view, R.layout.module_app_layout_school_list_loading);
  }
}
