/*
 * Abstract binding type for the module_app_activity_login layout, with static factories that
 * inflate or bind that layout. The short overloads pass DataBindingUtil's default component to the
 * deprecated ones. Those hand the layout id to ViewDataBinding's inflateInternal or bind. It
 * declares no view fields or variables of its own.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public static ModuleAppActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates module_app_activity_login under root. The returned object is the subclass the
    // binding runtime maps to this layout id.
    return ViewDataBinding.<ModuleAppActivityLoginBinding>inflateInternal(inflater, R.layout.module_app_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the view comes back detached and the
    // caller must add it.
    return ViewDataBinding.<ModuleAppActivityLoginBinding>inflateInternal(inflater, R.layout.module_app_activity_login, null, false, component);
  }

  public static ModuleAppActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from module_app_activity_login, since bind looks the
    // binding up by this layout id.
    return (ModuleAppActivityLoginBinding)bind(component, view, R.layout.module_app_activity_login);
  }

  /**
   * Passes the local field count through. ModuleAppActivityLoginBindingImpl passes 0 because it
   * observes no fields.
   */
  protected ModuleAppActivityLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
