/*
 * Declares the typed binding for the real name layout: final references to its alert text, name
 * input, enter button, icon and line view, plus one bindable RealNameClickProxy whose setter a
 * subclass implements. Static inflate and bind overloads create the binding or attach it to an
 * existing view. The overloads without a component argument pass DataBindingUtil's default
 * component to the ones that take it.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.realname.RealNameFragment;

public abstract class ModuleAppFragmentRealNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView authInputAlertTextView;

  @NonNull
  public final EditText inputNameEditText;

  @NonNull
  public final TextView inputNameEnterButton;

  @NonNull
  public final ImageView inputNameIconImageView;

  @NonNull
  public final View line;

  /**
   * Protected so the subclass setter can store it; getRealNameProxy returns it unchanged and
   * yields null until a proxy is set.
   */
  @Bindable
  protected RealNameFragment.RealNameClickProxy mRealNameProxy;

  /**
   * _localFieldCount goes on to ViewDataBinding as the number of observable local fields; the five
   * views are stored as passed.
   */
  protected ModuleAppFragmentRealNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authInputAlertTextView, EditText inputNameEditText,
      TextView inputNameEnterButton, ImageView inputNameIconImageView, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authInputAlertTextView = authInputAlertTextView;
    this.inputNameEditText = inputNameEditText;
    this.inputNameEnterButton = inputNameEnterButton;
    this.inputNameIconImageView = inputNameIconImageView;
    this.line = line;
  }

  public abstract void setRealNameProxy(@Nullable RealNameFragment.RealNameClickProxy realNameProxy);

  @Nullable
  public RealNameFragment.RealNameClickProxy getRealNameProxy() {
    return mRealNameProxy;
  }

  @NonNull
  public static ModuleAppFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same attach rules as LayoutInflater: true adds the tree to root, false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAppFragmentRealNameBinding>inflateInternal(inflater, R.layout.module_app_fragment_real_name, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated tree is returned detached and without
    // parent layout parameters.
    return ViewDataBinding.<ModuleAppFragmentRealNameBinding>inflateInternal(inflater, R.layout.module_app_fragment_real_name, null, false, component);
  }

  public static ModuleAppFragmentRealNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentRealNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout's id, so the view should be this layout's root.
    return (ModuleAppFragmentRealNameBinding)bind(component, view, R.layout.module_app_fragment_real_name);
  }
}
