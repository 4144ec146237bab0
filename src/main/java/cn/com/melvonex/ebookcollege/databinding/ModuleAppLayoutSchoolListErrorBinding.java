/*
 * Typed view holder for the school-list error layout: it exposes the root ConstraintLayout, an
 * image view, a message text view and a retry text view as final fields and keeps the
 * LoginHostViewModel variable. The inflate and bind overloads pass this layout resource to the
 * base class's inflateInternal or bind. The overloads without a component use DataBindingUtil's
 * default one. The subclass implements the abstract setter, which stores the view model and
 * schedules a rebind.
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

public abstract class ModuleAppLayoutSchoolListErrorBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass toggles its visibility from the view model's status.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView noNetworkDataImageView;

  @NonNull
  public final TextView noNetworkDataTextView;

  /**
   * The subclass attaches a click listener to this view that calls into the view model.
   */
  @NonNull
  public final TextView retryTextView;

  /**
   * Only the subclass setter writes this field, so a caller that wants the layout updated must go
   * through setLoginHostViewModel.
   */
  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the views come already
   * mapped from the inflated layout.
   */
  protected ModuleAppLayoutSchoolListErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout emptyLayout, ImageView noNetworkDataImageView,
      TextView noNetworkDataTextView, TextView retryTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.noNetworkDataImageView = noNetworkDataImageView;
    this.noNetworkDataTextView = noNetworkDataTextView;
    this.retryTextView = retryTextView;
  }

  /**
   * Implementations store the model and request a rebind; the retry click reads this field at
   * click time.
   */
  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel loginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  @NonNull
  public static ModuleAppLayoutSchoolListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_error, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the error layout; attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ModuleAppLayoutSchoolListErrorBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_error, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppLayoutSchoolListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.module_app_layout_school_list_error, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModuleAppLayoutSchoolListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleAppLayoutSchoolListErrorBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_error, null, false, component);
  }

  public static ModuleAppLayoutSchoolListErrorBinding bind(@NonNull View view) {
    // The view passed in must be the root of the error layout for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModuleAppLayoutSchoolListErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleAppLayoutSchoolListErrorBinding)bind(component, view, R.layout.module_app_layout_school_list_error);
  }
}
