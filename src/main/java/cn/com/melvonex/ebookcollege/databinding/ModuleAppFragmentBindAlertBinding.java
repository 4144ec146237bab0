/*
 * Abstract binding for module_app_fragment_bind_alert. It exposes four views as final fields: an
 * image, a message text, a skip text and a detail button. It holds two bindable variables, a
 * LoginHostViewModel and a BindAlertFragment.BindAlertProxy, whose setters are abstract for the
 * concrete class to implement, while the getters return the stored fields. The static factories,
 * like the other bindings, go through DataBindingUtil's default component into ViewDataBinding's
 * inflate and bind with this layout id.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

public abstract class ModuleAppFragmentBindAlertBinding extends ViewDataBinding {
  /**
   * The four view fields are final and are assigned only in the constructor, so they stay fixed
   * for the binding's lifetime.
   */
  @NonNull
  public final ImageView bindAlertImageView;

  @NonNull
  public final TextView bindAlertTextView;

  @NonNull
  public final TextView skipBind;

  @NonNull
  public final TextView toBindDetailButton;

  /**
   * Written by the subclass's setLoginHostViewModel and read back unchanged by
   * getLoginHostViewModel. It may be null.
   */
  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  /**
   * The proxy the layout's click handling uses. It is stored by the subclass setter and read back
   * by getBindAlertProxy, and may be null.
   */
  @Bindable
  protected BindAlertFragment.BindAlertProxy mBindAlertProxy;

  /**
   * Takes the views in the order the concrete binding extracts them and stores each one once.
   */
  protected ModuleAppFragmentBindAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bindAlertImageView, TextView bindAlertTextView,
      TextView skipBind, TextView toBindDetailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindAlertImageView = bindAlertImageView;
    this.bindAlertTextView = bindAlertTextView;
    this.skipBind = skipBind;
    this.toBindDetailButton = toBindDetailButton;
  }

  /**
   * Abstract so the implementation can mark this variable dirty and schedule a rebind when it
   * changes.
   */
  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel LoginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  /**
   * Abstract for the same reason. It replaces any earlier proxy.
   */
  public abstract void setBindAlertProxy(@Nullable BindAlertFragment.BindAlertProxy BindAlertProxy);

  @Nullable
  public BindAlertFragment.BindAlertProxy getBindAlertProxy() {
    return mBindAlertProxy;
  }

  @NonNull
  public static ModuleAppFragmentBindAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentBindAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates module_app_fragment_bind_alert, and with attachToRoot true adds it to root.
    return ViewDataBinding.<ModuleAppFragmentBindAlertBinding>inflateInternal(inflater, R.layout.module_app_fragment_bind_alert, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentBindAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentBindAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view, with no parent, for callers that attach it later.
    return ViewDataBinding.<ModuleAppFragmentBindAlertBinding>inflateInternal(inflater, R.layout.module_app_fragment_bind_alert, null, false, component);
  }

  public static ModuleAppFragmentBindAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentBindAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only for views inflated from module_app_fragment_bind_alert, because
    // bind resolves the binding by this layout id.
    return (ModuleAppFragmentBindAlertBinding)bind(component, view, R.layout.module_app_fragment_bind_alert);
  }
}
