/*
 * Declares the typed binding for the mix login layout: final references to that layout's views,
 * the three bindable variables, and static factories that inflate the layout or attach to an
 * existing view. The abstract setters leave to a subclass how a new value is stored and whether it
 * refreshes the views, while the getters return the last stored value. Each inflate and bind
 * overload without a component argument passes DataBindingUtil's default component to the overload
 * that takes one.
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
import androidx.fragment.app.FragmentContainerView;

import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.widget.NoScrollViewPager;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginFragment;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginViewModel;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class ModuleAppFragmentMixLoginBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView authHolderContainer;

  @NonNull
  public final TextView copyRightTextView;

  @NonNull
  public final TextView islandLoginTextView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final TextView policy;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final NoScrollViewPager vp;

  @NonNull
  public final TextView wechatAlertTextView;

  @NonNull
  public final View wechatLine;

  @NonNull
  public final ImageView wechatLoginImageView;

  /**
   * The bindable fields are protected so subclass setters can assign them; the getters below
   * return them unchanged, so each is null until its setter has run.
   */
  @Bindable
  protected MixLoginFragment.MixLoginClickProxy mMixLoginClickProxy;

  @Bindable
  protected InnerLoginBean mAccountLoginBean;

  @Bindable
  protected MixLoginViewModel mMixLoginViewModel;

  /**
   * Each view argument is stored as given; _localFieldCount goes on to ViewDataBinding as the
   * number of observable local fields a subclass may register.
   */
  protected ModuleAppFragmentMixLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView authHolderContainer, TextView copyRightTextView, TextView islandLoginTextView,
      TextView loginTextView, TextView policy, SlidingTabLayout tabLayout, TextView tvPolicy,
      NoScrollViewPager vp, TextView wechatAlertTextView, View wechatLine, ImageView wechatLoginImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authHolderContainer = authHolderContainer;
    this.copyRightTextView = copyRightTextView;
    this.islandLoginTextView = islandLoginTextView;
    this.loginTextView = loginTextView;
    this.policy = policy;
    this.tabLayout = tabLayout;
    this.tvPolicy = tvPolicy;
    this.vp = vp;
    this.wechatAlertTextView = wechatAlertTextView;
    this.wechatLine = wechatLine;
    this.wechatLoginImageView = wechatLoginImageView;
  }

  public abstract void setMixLoginClickProxy(@Nullable MixLoginFragment.MixLoginClickProxy mixLoginClickProxy);

  @Nullable
  public MixLoginFragment.MixLoginClickProxy getMixLoginClickProxy() {
    return mMixLoginClickProxy;
  }

  public abstract void setAccountLoginBean(@Nullable InnerLoginBean accountLoginBean);

  @Nullable
  public InnerLoginBean getAccountLoginBean() {
    return mAccountLoginBean;
  }

  public abstract void setMixLoginViewModel(@Nullable MixLoginViewModel mixLoginViewModel);

  @Nullable
  public MixLoginViewModel getMixLoginViewModel() {
    return mMixLoginViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, as in LayoutInflater.
   */
  @NonNull
  public static ModuleAppFragmentMixLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentMixLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.module_app_fragment_mix_login and returns its binding; a
    // non-null component supplies the binding adapters.
    return ViewDataBinding.<ModuleAppFragmentMixLoginBinding>inflateInternal(inflater, R.layout.module_app_fragment_mix_login, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentMixLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentMixLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the tree comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ModuleAppFragmentMixLoginBinding>inflateInternal(inflater, R.layout.module_app_fragment_mix_login, null, false, component);
  }

  public static ModuleAppFragmentMixLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentMixLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout's id, so the view should be the root of this same
    // layout.
    return (ModuleAppFragmentMixLoginBinding)bind(component, view, R.layout.module_app_fragment_mix_login);
  }
}
