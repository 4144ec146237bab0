/*
 * Abstract binding for module_app_fragment_auth. It exposes the SSO WebView as a final field and
 * holds one bindable click proxy of type AuthFragment.AuthPageClickProxy. The proxy's setter is
 * abstract, so ModuleAppFragmentAuthBindingImpl decides how a new proxy marks the binding dirty
 * and reaches the views. The static factories route through DataBindingUtil's default component
 * into ViewDataBinding's inflate and bind with this layout id.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.auth.AuthFragment;

public abstract class ModuleAppFragmentAuthBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from binding slot 2, and never reassigned.
   */
  @NonNull
  public final WebView ssoWebview;

  /**
   * Read through getClickProxy. It is written only by the subclass setter, which also schedules a
   * rebind.
   */
  @Bindable
  protected AuthFragment.AuthPageClickProxy mClickProxy;

  protected ModuleAppFragmentAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView ssoWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ssoWebview = ssoWebview;
  }

  /**
   * The implementation stores the proxy, sets dirty bit 0x1, notifies listeners and requests a
   * rebind.
   */
  public abstract void setClickProxy(@Nullable AuthFragment.AuthPageClickProxy ClickProxy);

  @Nullable
  public AuthFragment.AuthPageClickProxy getClickProxy() {
    return mClickProxy;
  }

  @NonNull
  public static ModuleAppFragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment layout, including its title bar, and returns the binding the runtime
    // maps to this layout id.
    return ViewDataBinding.<ModuleAppFragmentAuthBinding>inflateInternal(inflater, R.layout.module_app_fragment_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attach, for callers that add the view themselves.
    return ViewDataBinding.<ModuleAppFragmentAuthBinding>inflateInternal(inflater, R.layout.module_app_fragment_auth, null, false, component);
  }

  public static ModuleAppFragmentAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from module_app_fragment_auth, because the cast depends on
    // that layout id.
    return (ModuleAppFragmentAuthBinding)bind(component, view, R.layout.module_app_fragment_auth);
  }
}
