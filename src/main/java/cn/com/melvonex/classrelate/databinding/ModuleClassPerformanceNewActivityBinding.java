/*
 * Declares an abstract view binding for the class-performance screen layout. It holds one final
 * reference per identified view in that layout, four bindable variables (a view model, a login
 * account, extended class info and a click proxy), and static factories that either inflate the
 * layout or attach to a view already inflated from it. Callers obtain an instance through inflate
 * or bind, then push data in through the four setters. The views can then be read directly from
 * the public fields. A concrete subclass supplies the setter bodies, while the getters here only
 * read back the protected fields those setters are expected to fill.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.performance.PerformanceNewActivity;
import cn.com.melvonex.classrelate.performance.PerformanceViewModel;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.widget.VpSwipeRefreshLayout;

/**
 * Extends ViewDataBinding, so the root view, binding component and observed-field bookkeeping live
 * in the superclass. This class adds only the typed view fields, the bindable variables and the
 * typed factories for the layout module_class_performance_new_activity.
 */
public abstract class ModuleClassPerformanceNewActivityBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so it cannot be swapped
   * out later. The NonNull annotation declares that every constructor argument is expected to be a
   * real view from the layout.
   */
  @NonNull
  public final TextView answerStateTextView;

  @NonNull
  public final ImageView askNumberImageView;

  @NonNull
  public final ConstraintLayout askNumberLayout;

  @NonNull
  public final TextView askNumberTagTextView;

  @NonNull
  public final TextView askNumberTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView barrageNumberImageView;

  @NonNull
  public final ConstraintLayout barrageNumberLayout;

  @NonNull
  public final TextView barrageNumberTagTextView;

  @NonNull
  public final TextView barrageNumberTextView;

  @NonNull
  public final LinearLayout classAvaLayout;

  @NonNull
  public final TextView courseAlertTextView;

  @NonNull
  public final TextView courseNameTextView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final ConstraintLayout groupScoreLayout;

  @NonNull
  public final ViewPager2 groupScoreViewPager;

  @NonNull
  public final TextView interactPerformanceTextView;

  @NonNull
  public final LinearLayout personalScoreLayout;

  @NonNull
  public final TextView pickAlertTextView;

  @NonNull
  public final ImageView pickNumberImageView;

  @NonNull
  public final ConstraintLayout pickNumberLayout;

  @NonNull
  public final TextView pickNumberTextView;

  @NonNull
  public final ImageView practiceArrow;

  @NonNull
  public final ConstraintLayout practiceLayout;

  @NonNull
  public final ImageView practiceLayoutIconImageView;

  @NonNull
  public final TextView raceAlertTextView;

  @NonNull
  public final ImageView raceNumberImageView;

  @NonNull
  public final ConstraintLayout raceNumberLayout;

  @NonNull
  public final TextView raceNumberTextView;

  @NonNull
  public final TextView scoreAlertTextView;

  @NonNull
  public final LinearLayout scoreLeftHolderLayout;

  @NonNull
  public final RadioButton selectGroupButton;

  @NonNull
  public final RadioButton selectPersonalButton;

  @NonNull
  public final RadioGroup selectPracticeAreaGroup;

  @NonNull
  public final ImageView snapArrow;

  @NonNull
  public final ImageView snapIconImageView;

  @NonNull
  public final ConstraintLayout snapLayout;

  @NonNull
  public final VpSwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView teacherAlertTextView;

  @NonNull
  public final TextView teacherNameTextView;

  /**
   * Names such as tvErrorNum, tvNum, tvSum and tvSun are kept exactly as they appear. Any rename
   * here must match the constructor parameter and the assignment below, or the field will not
   * receive its view.
   */
  @NonNull
  public final TextView tvErrorNum;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPractice;

  @NonNull
  public final TextView tvPracticeNumberNumber;

  @NonNull
  public final TextView tvPracticeNumberValue;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvVoteNumber;

  @NonNull
  public final TextView tvVoteNumberValue;

  @NonNull
  public final TextView tvVoteText;

  @NonNull
  public final ImageView userIconImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView voteArrow;

  @NonNull
  public final ConstraintLayout voteLayout;

  @NonNull
  public final ImageView voteLayoutIconImageView;

  /**
   * The Bindable annotation marks this as an observable binding property. Nothing in this class
   * writes mVm, so it stays at the default null until a subclass setter assigns it.
   */
  @Bindable
  protected PerformanceViewModel mVm;

  @Bindable
  protected PlatformLoginBean mAccount;

  /**
   * Holds the class details exposed to the layout. It is paired with setClassInfo and getClassInfo
   * in the same way as the other three bindable variables.
   */
  @Bindable
  protected CoClassExtendBean mClassInfo;

  /**
   * Typed by the nested PerformanceProxy of PerformanceNewActivity, so changing that nested type
   * changes this field, its setter and its getter together.
   */
  @Bindable
  protected PerformanceNewActivity.PerformanceProxy mClickProxy;

  /**
   * The parameters arrive in the same alphabetical order as the field declarations. Callers must
   * pass views in exactly this positional order, because many parameters share the type TextView
   * or ImageView, and a swap would still compile while silently mismatching the views.
   */
  protected ModuleClassPerformanceNewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView answerStateTextView, ImageView askNumberImageView,
      ConstraintLayout askNumberLayout, TextView askNumberTagTextView, TextView askNumberTextView,
      ImageView backImageView, ImageView barrageNumberImageView,
      ConstraintLayout barrageNumberLayout, TextView barrageNumberTagTextView,
      TextView barrageNumberTextView, LinearLayout classAvaLayout, TextView courseAlertTextView,
      TextView courseNameTextView, TextView groupNameTextView, ConstraintLayout groupScoreLayout,
      ViewPager2 groupScoreViewPager, TextView interactPerformanceTextView,
      LinearLayout personalScoreLayout, TextView pickAlertTextView, ImageView pickNumberImageView,
      ConstraintLayout pickNumberLayout, TextView pickNumberTextView, ImageView practiceArrow,
      ConstraintLayout practiceLayout, ImageView practiceLayoutIconImageView,
      TextView raceAlertTextView, ImageView raceNumberImageView, ConstraintLayout raceNumberLayout,
      TextView raceNumberTextView, TextView scoreAlertTextView,
      LinearLayout scoreLeftHolderLayout, RadioButton selectGroupButton,
      RadioButton selectPersonalButton, RadioGroup selectPracticeAreaGroup, ImageView snapArrow,
      ImageView snapIconImageView, ConstraintLayout snapLayout,
      VpSwipeRefreshLayout swipeLayout, TextView teacherAlertTextView,
      TextView teacherNameTextView, TextView tvErrorNum, TextView tvNum, TextView tvPractice,
      TextView tvPracticeNumberNumber, TextView tvPracticeNumberValue, TextView tvQuestion,
      TextView tvSum, TextView tvSun, TextView tvVoteNumber, TextView tvVoteNumberValue,
      TextView tvVoteText, ImageView userIconImageView, TextView userNameTextView,
      ImageView voteArrow, ConstraintLayout voteLayout, ImageView voteLayoutIconImageView) {
    // The superclass call has to come first under Java rules. It hands the binding component, the
    // root view and the count of observed local fields to ViewDataBinding before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerStateTextView = answerStateTextView;
    this.askNumberImageView = askNumberImageView;
    this.askNumberLayout = askNumberLayout;
    this.askNumberTagTextView = askNumberTagTextView;
    this.askNumberTextView = askNumberTextView;
    this.backImageView = backImageView;
    this.barrageNumberImageView = barrageNumberImageView;
    this.barrageNumberLayout = barrageNumberLayout;
    this.barrageNumberTagTextView = barrageNumberTagTextView;
    this.barrageNumberTextView = barrageNumberTextView;
    this.classAvaLayout = classAvaLayout;
    this.courseAlertTextView = courseAlertTextView;
    this.courseNameTextView = courseNameTextView;
    this.groupNameTextView = groupNameTextView;
    this.groupScoreLayout = groupScoreLayout;
    this.groupScoreViewPager = groupScoreViewPager;
    this.interactPerformanceTextView = interactPerformanceTextView;
    this.personalScoreLayout = personalScoreLayout;
    this.pickAlertTextView = pickAlertTextView;
    this.pickNumberImageView = pickNumberImageView;
    this.pickNumberLayout = pickNumberLayout;
    this.pickNumberTextView = pickNumberTextView;
    this.practiceArrow = practiceArrow;
    this.practiceLayout = practiceLayout;
    this.practiceLayoutIconImageView = practiceLayoutIconImageView;
    this.raceAlertTextView = raceAlertTextView;
    this.raceNumberImageView = raceNumberImageView;
    this.raceNumberLayout = raceNumberLayout;
    this.raceNumberTextView = raceNumberTextView;
    this.scoreAlertTextView = scoreAlertTextView;
    this.scoreLeftHolderLayout = scoreLeftHolderLayout;
    this.selectGroupButton = selectGroupButton;
    this.selectPersonalButton = selectPersonalButton;
    this.selectPracticeAreaGroup = selectPracticeAreaGroup;
    this.snapArrow = snapArrow;
    this.snapIconImageView = snapIconImageView;
    this.snapLayout = snapLayout;
    this.swipeLayout = swipeLayout;
    this.teacherAlertTextView = teacherAlertTextView;
    this.teacherNameTextView = teacherNameTextView;
    this.tvErrorNum = tvErrorNum;
    this.tvNum = tvNum;
    this.tvPractice = tvPractice;
    this.tvPracticeNumberNumber = tvPracticeNumberNumber;
    this.tvPracticeNumberValue = tvPracticeNumberValue;
    this.tvQuestion = tvQuestion;
    this.tvSum = tvSum;
    this.tvSun = tvSun;
    this.tvVoteNumber = tvVoteNumber;
    this.tvVoteNumberValue = tvVoteNumberValue;
    this.tvVoteText = tvVoteText;
    this.userIconImageView = userIconImageView;
    this.userNameTextView = userNameTextView;
    this.voteArrow = voteArrow;
    this.voteLayout = voteLayout;
    this.voteLayoutIconImageView = voteLayoutIconImageView;
  }

  /**
   * The body is left to the subclass. getVm reflects whatever that implementation stores in mVm.
   */
  public abstract void setVm(@Nullable PerformanceViewModel vm);

  /**
   * Returns null when no view model has been set, so callers must check the result before using
   * it.
   */
  @Nullable
  public PerformanceViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract like the other setters. A null argument is permitted by the Nullable annotation.
   */
  public abstract void setAccount(@Nullable PlatformLoginBean account);

  @Nullable
  public PlatformLoginBean getAccount() {
    return mAccount;
  }

  /**
   * Accepts null, in which case getClassInfo also returns null, provided the subclass stores the
   * argument as given.
   */
  public abstract void setClassInfo(@Nullable CoClassExtendBean classInfo);

  @Nullable
  public CoClassExtendBean getClassInfo() {
    return mClassInfo;
  }

  /**
   * Takes the handler object the layout uses for clicks. getClickProxy returns null until it is
   * set.
   */
  public abstract void setClickProxy(@Nullable PerformanceNewActivity.PerformanceProxy clickProxy);

  @Nullable
  public PerformanceNewActivity.PerformanceProxy getClickProxy() {
    return mClickProxy;
  }

  /**
   * Convenience overload that uses the default binding component from DataBindingUtil, so callers
   * need not supply one.
   */
  @NonNull
  public static ModuleClassPerformanceNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated variant with an explicit component. All inflate paths end here or in the
   * no-parent overload below, each naming the same layout resource.
   */
  @NonNull
  @Deprecated
  public static ModuleClassPerformanceNewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns it bound as this type. The explicit
    // type argument fixes the return type without a cast.
    return ViewDataBinding.<ModuleClassPerformanceNewActivityBinding>inflateInternal(inflater, R.layout.module_class_performance_new_activity, root, attachToRoot, component);
  }

  /**
   * For callers with no parent view. It forwards to the component overload with the default
   * component.
   */
  @NonNull
  public static ModuleClassPerformanceNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassPerformanceNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the view standalone. By LayoutInflater rules,
    // the root's XML layout parameters are then not resolved against any parent.
    return ViewDataBinding.<ModuleClassPerformanceNewActivityBinding>inflateInternal(inflater, R.layout.module_class_performance_new_activity, null, false, component);
  }

  /**
   * Binds a view that is already inflated, such as one an activity set as its content view, again
   * using the default component.
   */
  @NonNull
  public static ModuleClassPerformanceNewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleClassPerformanceNewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this same layout resource. Passing a
    // view from a different layout breaks that assumption.
    return (ModuleClassPerformanceNewActivityBinding)bind(component, view, R.layout.module_class_performance_new_activity);
  }
}
