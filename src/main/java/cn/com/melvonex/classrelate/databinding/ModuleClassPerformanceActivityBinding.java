/*
 * Exposes the views of the performance screen's layout and four bindable values: a view model, the
 * logged-in account, class information and a click proxy. The constructor takes each view
 * reference once and stores it in a public final field. The values are read back through getters
 * over protected fields, while their setters are abstract and left to a concrete subclass. Static
 * inflate and bind methods produce an instance, either by inflating the layout resource or by
 * binding a view that already exists.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.performance.PerformanceActivity;
import cn.com.melvonex.classrelate.performance.PerformanceViewModel;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.widget.VpSwipeRefreshLayout;

/**
 * Abstract, so the binding machinery must supply the subclass that implements the four setters and
 * writes the layout's expressions.
 */
public abstract class ModuleClassPerformanceActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerPerformanceTextView;

  @NonNull
  public final ConstraintLayout askNumberLayout;

  @NonNull
  public final TextView askNumberTagTextView;

  @NonNull
  public final TextView askNumberTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout barrageNumberLayout;

  @NonNull
  public final TextView barrageNumberTagTextView;

  @NonNull
  public final TextView barrageNumberTextView;

  @NonNull
  public final View bottomBgView;

  @NonNull
  public final View bottomSplitLine;

  @NonNull
  public final LinearLayout classAvaLayout;

  @NonNull
  public final TextView classScoreTextView;

  @NonNull
  public final ImageView courseNameImageView;

  @NonNull
  public final TextView courseNameTextView;

  @NonNull
  public final LinearLayout errorNumberLayout;

  @NonNull
  public final ConstraintLayout groupScoreLayout;

  @NonNull
  public final ViewPager2 groupScoreViewPager;

  @NonNull
  public final Space horizontalTopSpace1;

  @NonNull
  public final TextView interactPerformanceTextView;

  @NonNull
  public final LinearLayout personalScoreLayout;

  @NonNull
  public final LinearLayout raceNumberLayout;

  @NonNull
  public final LinearLayout rightNumberLayout;

  @NonNull
  public final Space spaceCenter;

  @NonNull
  public final VpSwipeRefreshLayout swipeLayout;

  @NonNull
  public final ImageView teacherIconImageView;

  @NonNull
  public final TextView teacherNameTextView;

  @NonNull
  public final View topBgView;

  @NonNull
  public final View topCardView;

  @NonNull
  public final LinearLayout unSubmitLayout;

  @NonNull
  public final ImageView userIconImageView;

  @NonNull
  public final Space verticalTopSpace0;

  @NonNull
  public final Space verticalTopSpace1;

  @Bindable
  protected PerformanceViewModel mVm;

  @Bindable
  protected PlatformLoginBean mAccount;

  @Bindable
  protected CoClassExtendBean mClassInfo;

  @Bindable
  protected PerformanceActivity.PerformanceProxy mClickProxy;

  /**
   * Views arrive as constructor arguments rather than being looked up here, and each one is
   * assigned to the field with the same name.
   */
  protected ModuleClassPerformanceActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView answerPerformanceTextView, ConstraintLayout askNumberLayout,
      TextView askNumberTagTextView, TextView askNumberTextView, ImageView backImageView,
      ConstraintLayout barrageNumberLayout, TextView barrageNumberTagTextView,
      TextView barrageNumberTextView, View bottomBgView, View bottomSplitLine,
      LinearLayout classAvaLayout, TextView classScoreTextView, ImageView courseNameImageView,
      TextView courseNameTextView, LinearLayout errorNumberLayout,
      ConstraintLayout groupScoreLayout, ViewPager2 groupScoreViewPager,
      Space horizontalTopSpace1, TextView interactPerformanceTextView,
      LinearLayout personalScoreLayout, LinearLayout raceNumberLayout,
      LinearLayout rightNumberLayout, Space spaceCenter, VpSwipeRefreshLayout swipeLayout,
      ImageView teacherIconImageView, TextView teacherNameTextView, View topBgView, View topCardView,
      LinearLayout unSubmitLayout, ImageView userIconImageView, Space verticalTopSpace0,
      Space verticalTopSpace1) {
    // The local field count goes to the base class, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerPerformanceTextView = answerPerformanceTextView;
    this.askNumberLayout = askNumberLayout;
    this.askNumberTagTextView = askNumberTagTextView;
    this.askNumberTextView = askNumberTextView;
    this.backImageView = backImageView;
    this.barrageNumberLayout = barrageNumberLayout;
    this.barrageNumberTagTextView = barrageNumberTagTextView;
    this.barrageNumberTextView = barrageNumberTextView;
    this.bottomBgView = bottomBgView;
    this.bottomSplitLine = bottomSplitLine;
    this.classAvaLayout = classAvaLayout;
    this.classScoreTextView = classScoreTextView;
    this.courseNameImageView = courseNameImageView;
    this.courseNameTextView = courseNameTextView;
    this.errorNumberLayout = errorNumberLayout;
    this.groupScoreLayout = groupScoreLayout;
    this.groupScoreViewPager = groupScoreViewPager;
    this.horizontalTopSpace1 = horizontalTopSpace1;
    this.interactPerformanceTextView = interactPerformanceTextView;
    this.personalScoreLayout = personalScoreLayout;
    this.raceNumberLayout = raceNumberLayout;
    this.rightNumberLayout = rightNumberLayout;
    this.spaceCenter = spaceCenter;
    this.swipeLayout = swipeLayout;
    this.teacherIconImageView = teacherIconImageView;
    this.teacherNameTextView = teacherNameTextView;
    this.topBgView = topBgView;
    this.topCardView = topCardView;
    this.unSubmitLayout = unSubmitLayout;
    this.userIconImageView = userIconImageView;
    this.verticalTopSpace0 = verticalTopSpace0;
    this.verticalTopSpace1 = verticalTopSpace1;
  }

  /**
   * Null is allowed here; getVm then returns null until a later call sets a value.
   */
  public abstract void setVm(@Nullable PerformanceViewModel vm);

  @Nullable
  public PerformanceViewModel getVm() {
    return mVm;
  }

  /**
   * Same contract as setVm: the subclass stores the value in mAccount, and getAccount reads it
   * back.
   */
  public abstract void setAccount(@Nullable PlatformLoginBean account);

  @Nullable
  public PlatformLoginBean getAccount() {
    return mAccount;
  }

  /**
   * Implemented by the subclass, which fills mClassInfo, the field that getClassInfo returns.
   */
  public abstract void setClassInfo(@Nullable CoClassExtendBean classInfo);

  @Nullable
  public CoClassExtendBean getClassInfo() {
    return mClassInfo;
  }

  /**
   * The proxy's type is nested in PerformanceActivity; the subclass stores it in mClickProxy for
   * getClickProxy.
   */
  public abstract void setClickProxy(@Nullable PerformanceActivity.PerformanceProxy clickProxy);

  @Nullable
  public PerformanceActivity.PerformanceProxy getClickProxy() {
    return mClickProxy;
  }

  @NonNull
  public static ModuleClassPerformanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassPerformanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates module_class_performance_activity into root and attaches it only when attachToRoot
    // is true, so a null root with false gives a detached view tree.
    return ViewDataBinding.<ModuleClassPerformanceActivityBinding>inflateInternal(inflater, R.layout.module_class_performance_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleClassPerformanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent parameter, so the result always comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassPerformanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the inflater has no parent layout params to apply to
    // the root view.
    return ViewDataBinding.<ModuleClassPerformanceActivityBinding>inflateInternal(inflater, R.layout.module_class_performance_activity, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as one set as an activity's content, wraps
   * it without inflating again.
   */
  public static ModuleClassPerformanceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleClassPerformanceActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind helper checks the view against the layout id and returns a general binding,
    // which is cast to this type.
    return (ModuleClassPerformanceActivityBinding)bind(component, view, R.layout.module_class_performance_activity);
  }
}
