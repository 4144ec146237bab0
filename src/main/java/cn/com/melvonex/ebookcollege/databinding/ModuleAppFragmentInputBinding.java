/*
 * Declares the abstract binding for the input layout: it keeps one bindable InnerLoginBean, the
 * name and password EditTexts and an image view, and offers static factories that inflate the
 * layout or bind an existing view. The concrete subclass implements setInnerLoginBean, and
 * getInnerLoginBean returns the last stored bean.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppFragmentInputBinding extends ViewDataBinding {
  /**
   * Set through the abstract setter; null until one is given.
   */
  @Bindable
  protected InnerLoginBean mInnerLoginBean;

  public final EditText etName;

  public final EditText etPassward;

  public final ImageView showPasswordImageView;

  /**
   * The three view references are final and fixed at construction.
   */
  protected ModuleAppFragmentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, EditText etPassward, ImageView showPasswordImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.etPassward = etPassward;
    this.showPasswordImageView = showPasswordImageView;
  }

  public abstract void setInnerLoginBean(@Nullable InnerLoginBean innerLoginBean);

  @Nullable
  public InnerLoginBean getInnerLoginBean() {
    return mInnerLoginBean;
  }

  @NonNull
  public static ModuleAppFragmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil; the overload below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAppFragmentInputBinding>inflateInternal(inflater, R.layout.module_app_fragment_input, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<ModuleAppFragmentInputBinding>inflateInternal(inflater, R.layout.module_app_fragment_input, null, false, component);
  }

  public static ModuleAppFragmentInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds module_app_fragment_input and casts the result to this type.
    return (ModuleAppFragmentInputBinding)bind(component, view, R.layout.module_app_fragment_input);
  }
}
