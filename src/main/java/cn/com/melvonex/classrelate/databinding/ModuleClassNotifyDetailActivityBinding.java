/*
 * Declares the binding for the module_class_notify_detail_activity layout. It holds public fields
 * for seven views with ids and three bindable variables: a SingleNotice, a NotifyDetailViewModel
 * and a NotifyDetailActivity.NotifyDetailClickProxy. Each variable has a getter here and an
 * abstract setter, so the concrete subclass decides how setting one updates the views. The inflate
 * overloads all reach inflateInternal with this layout id, and the bind overloads cast what
 * ViewDataBinding.bind returns.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity;
import cn.com.melvonex.classrelate.study.notify.NotifyDetailViewModel;
import cn.com.melvonex.common.bean.SingleNotice;

public abstract class ModuleClassNotifyDetailActivityBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor and marked NonNull. Callers can use them
   * directly after inflate or bind.
   */
  @NonNull
  public final TextView notifyTitle;

  @NonNull
  public final TextView roleNameTextView;

  @NonNull
  public final LinearLayout secondTitleLayout;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView topImLeft;

  @NonNull
  public final TextView topTvTitle;

  /**
   * Holds the notice whose data this layout shows. It stays null until setNoticeSimpleBean is
   * called.
   */
  @Bindable
  protected SingleNotice mNoticeSimpleBean;

  /**
   * Holds the view model bound to this layout. It is null until setVm is called.
   */
  @Bindable
  protected NotifyDetailViewModel mVm;

  /**
   * Holds the click handler object for the layout's views. It is null until setProxy is called.
   */
  @Bindable
  protected NotifyDetailActivity.NotifyDetailClickProxy mProxy;

  /**
   * The subclass passes the views in this order after mapping them from the inflated root, and
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ModuleClassNotifyDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notifyTitle, TextView roleNameTextView,
      LinearLayout secondTitleLayout, TextView timeTextView, ConstraintLayout topBar,
      ImageView topImLeft, TextView topTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notifyTitle = notifyTitle;
    this.roleNameTextView = roleNameTextView;
    this.secondTitleLayout = secondTitleLayout;
    this.timeTextView = timeTextView;
    this.topBar = topBar;
    this.topImLeft = topImLeft;
    this.topTvTitle = topTvTitle;
  }

  public abstract void setNoticeSimpleBean(@Nullable SingleNotice noticeSimpleBean);

  @Nullable
  public SingleNotice getNoticeSimpleBean() {
    return mNoticeSimpleBean;
  }

  public abstract void setVm(@Nullable NotifyDetailViewModel vm);

  @Nullable
  public NotifyDetailViewModel getVm() {
    return mVm;
  }

  public abstract void setProxy(@Nullable NotifyDetailActivity.NotifyDetailClickProxy proxy);

  @Nullable
  public NotifyDetailActivity.NotifyDetailClickProxy getProxy() {
    return mProxy;
  }

  @NonNull
  public static ModuleClassNotifyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which the deprecated overload below
    // takes as a parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassNotifyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleClassNotifyDetailActivityBinding>inflateInternal(inflater, R.layout.module_class_notify_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleClassNotifyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers such as an activity that set
    // the root view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassNotifyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleClassNotifyDetailActivityBinding>inflateInternal(inflater, R.layout.module_class_notify_detail_activity, null, false, component);
  }

  /**
   * The view must be the root inflated from this layout, or the cast below fails.
   */
  public static ModuleClassNotifyDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleClassNotifyDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleClassNotifyDetailActivityBinding)bind(component, view, R.layout.module_class_notify_detail_activity);
  }
}
