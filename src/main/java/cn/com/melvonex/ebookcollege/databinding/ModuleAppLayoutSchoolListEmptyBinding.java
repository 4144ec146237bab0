/*
 * Typed view holder for the school-list empty-state layout: it exposes the layout's image view,
 * text view and root ConstraintLayout as final fields and keeps the LoginHostViewModel variable.
 * The static inflate and bind overloads all end in the base class's inflateInternal or bind with
 * this layout resource, and they return whatever subclass that machinery creates. Callers that
 * pass no component get DataBindingUtil's default one. The view model setter is abstract: the
 * subclass stores the value and schedules a rebind.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

public abstract class ModuleAppLayoutSchoolListEmptyBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views and never reassigned.
   */
  @NonNull
  public final ImageView noNetworkDataImageView;

  @NonNull
  public final TextView noNetworkDataTextView;

  @NonNull
  public final ConstraintLayout searchDataEmptyLayout;

  /**
   * Read back by getLoginHostViewModel; only the subclass setter writes it, and that setter also
   * requests a rebind.
   */
  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the other
   * arguments are the already-mapped views.
   */
  protected ModuleAppLayoutSchoolListEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView noNetworkDataImageView, TextView noNetworkDataTextView,
      ConstraintLayout searchDataEmptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noNetworkDataImageView = noNetworkDataImageView;
    this.noNetworkDataTextView = noNetworkDataTextView;
    this.searchDataEmptyLayout = searchDataEmptyLayout;
  }

  /**
   * Implementations must store the value and trigger a rebind so that the layout reflects the new
   * view model.
   */
  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel loginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  @NonNull
  public static ModuleAppLayoutSchoolListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_empty, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns its binding; when attachToRoot is true the inflated view is
    // also added to root.
    return ViewDataBinding.<ModuleAppLayoutSchoolListEmptyBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppLayoutSchoolListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_empty, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleAppLayoutSchoolListEmptyBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_empty, null, false, component);
  }

  public static ModuleAppLayoutSchoolListEmptyBinding bind(@NonNull View view) {
    // The view must be the root of this layout, or the cast to this binding type cannot succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModuleAppLayoutSchoolListEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleAppLayoutSchoolListEmptyBinding)bind(component, view, R.layout.module_app_layout_school_list_empty);
  }
}
