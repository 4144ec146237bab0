/*
 * Declares the binding for the module_class_group_single_score layout. It holds public fields for
 * four views with ids, the bindable GroupScoreItemBean, and static factories that inflate or bind
 * that layout. Every inflate overload ends in inflateInternal with this layout id, and bind casts
 * what ViewDataBinding.bind returns. The concrete subclass supplies setAdapterItem and the logic
 * that turns the item into view text.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.co.GroupScoreItemBean;

public abstract class ModuleClassGroupSingleScoreBinding extends ViewDataBinding {
  /**
   * The view fields are filled once by the constructor from the mapped views and are never
   * reassigned.
   */
  @NonNull
  public final LinearLayout classAvaLayout;

  @NonNull
  public final ImageView groupToLastImageView;

  @NonNull
  public final ImageView groupToNextImageView;

  @NonNull
  public final LinearLayout personalScoreLayout;

  /**
   * Written only through the subclass's setAdapterItem and read by getAdapterItem. It stays null
   * until an item is set.
   */
  @Bindable
  protected GroupScoreItemBean mAdapterItem;

  protected ModuleClassGroupSingleScoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout classAvaLayout, ImageView groupToLastImageView,
      ImageView groupToNextImageView, LinearLayout personalScoreLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classAvaLayout = classAvaLayout;
    this.groupToLastImageView = groupToLastImageView;
    this.groupToNextImageView = groupToNextImageView;
    this.personalScoreLayout = personalScoreLayout;
  }

  public abstract void setAdapterItem(@Nullable GroupScoreItemBean adapterItem);

  @Nullable
  public GroupScoreItemBean getAdapterItem() {
    return mAdapterItem;
  }

  @NonNull
  public static ModuleClassGroupSingleScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers do not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassGroupSingleScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleClassGroupSingleScoreBinding>inflateInternal(inflater, R.layout.module_class_group_single_score, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleClassGroupSingleScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This path inflates with no parent, so no container resolves the root's XML layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleClassGroupSingleScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleClassGroupSingleScoreBinding>inflateInternal(inflater, R.layout.module_class_group_single_score, null, false, component);
  }

  /**
   * The view must be the root inflated from this layout, or the cast in the overload below fails.
   */
  public static ModuleClassGroupSingleScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleClassGroupSingleScoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleClassGroupSingleScoreBinding)bind(component, view, R.layout.module_class_group_single_score);
  }
}
