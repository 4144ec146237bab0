/*
 * Declares the typed handle for the notice-list layout. Public final fields expose each view to
 * callers, mVm and mProxy hold the bound variables behind @Bindable, and the static inflate and
 * bind methods build an instance from the layout resource. The setters are abstract so the
 * implementing class decides which dirty bits each variable marks; the getters only return the
 * stored fields.
 */
package cn.com.melvonex.classrelate.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.notify.NotifyActivity;
import cn.com.melvonex.classrelate.study.notify.NotifyViewModel;

public abstract class ModuleClassNotifyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyAlertTextView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView noNetworkDataImageView;

  @NonNull
  public final TextView noNetworkDataTextView;

  @NonNull
  public final RecyclerView noticeRecyclerView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView topImLeft;

  @NonNull
  public final TextView topTvTitle;

  @NonNull
  public final TextView tvClassCourse;

  @Bindable
  protected NotifyViewModel mVm;

  @Bindable
  protected NotifyActivity.NotifyListClickProxy mProxy;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; each view arrives
   * already cast from the mapped bindings array.
   */
  protected ModuleClassNotifyListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyAlertTextView, ConstraintLayout emptyLayout,
      ImageView emptyView, ConstraintLayout errorLayout, ConstraintLayout loadingLayout,
      ImageView noNetworkDataImageView, TextView noNetworkDataTextView,
      RecyclerView noticeRecyclerView, TextView retryTextView, SwipeRefreshLayout swipeLayout,
      ConstraintLayout topBar, ImageView topImLeft, TextView topTvTitle, TextView tvClassCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyAlertTextView = emptyAlertTextView;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.noNetworkDataImageView = noNetworkDataImageView;
    this.noNetworkDataTextView = noNetworkDataTextView;
    this.noticeRecyclerView = noticeRecyclerView;
    this.retryTextView = retryTextView;
    this.swipeLayout = swipeLayout;
    this.topBar = topBar;
    this.topImLeft = topImLeft;
    this.topTvTitle = topTvTitle;
    this.tvClassCourse = tvClassCourse;
  }

  /**
   * Abstract so the implementing binding can mark its own dirty bits before it schedules a rebind.
   */
  public abstract void setVm(@Nullable NotifyViewModel Vm);

  @Nullable
  public NotifyViewModel getVm() {
    return mVm;
  }

  public abstract void setProxy(@Nullable NotifyActivity.NotifyListClickProxy proxy);

  @Nullable
  public NotifyActivity.NotifyListClickProxy getProxy() {
    return mProxy;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false, the parent only
   * supplies layout params and the view is not added to it.
   */
  @NonNull
  public static ModuleClassNotifyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassNotifyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates module_class_notify_list_fragment and builds the binding registered
    // for that layout, which the cast narrows to this type.
    return (ModuleClassNotifyListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_class_notify_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleClassNotifyListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassNotifyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ModuleClassNotifyListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_class_notify_list_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ModuleClassNotifyListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleClassNotifyListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the superclass which binding to build for the given view.
    return (ModuleClassNotifyListFragmentBinding)bind(component, view, R.layout.module_class_notify_list_fragment);
  }
}
