/*
 * Declares the typed binding for the page auth layout, which exposes one view,
 * authPageLoginTextView, and has no bindable variables. Each inflate and bind overload without a
 * component argument passes DataBindingUtil's default component to the overload that takes one,
 * and that overload does the work through ViewDataBinding.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppFragmentPageAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView authPageLoginTextView;

  protected ModuleAppFragmentPageAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authPageLoginTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authPageLoginTextView = authPageLoginTextView;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ModuleAppFragmentPageAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentPageAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAppFragmentPageAuthBinding>inflateInternal(inflater, R.layout.module_app_fragment_page_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentPageAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentPageAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false, so the tree is returned detached.
    return ViewDataBinding.<ModuleAppFragmentPageAuthBinding>inflateInternal(inflater, R.layout.module_app_fragment_page_auth, null, false, component);
  }

  public static ModuleAppFragmentPageAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentPageAuthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by this layout's id, so the view should be the root of this same
    // layout.
    return (ModuleAppFragmentPageAuthBinding)bind(component, view, R.layout.module_app_fragment_page_auth);
  }
}
