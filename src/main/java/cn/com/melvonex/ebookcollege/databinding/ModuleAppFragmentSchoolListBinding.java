/*
 * Declares the binding type for the school list layout: it holds two RecyclerViews from the layout
 * and two bindable variables, a login host view model and a click proxy. The setters are abstract,
 * so dirty tracking and view updates live in the subclass, while the getters only return the
 * stored fields. The static inflate and bind methods all end in inflateInternal or bind with the
 * same layout resource, and they pass the default component when none is given.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;
import cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment;

public abstract class ModuleAppFragmentSchoolListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView schoolIndexRecyclerView;

  @NonNull
  public final RecyclerView schoolListRecyclerView;

  /**
   * Bindable fields are written by the subclass setters before those setters request a rebind.
   */
  @Bindable
  protected LoginHostViewModel mLoginHostViewModel;

  @Bindable
  protected SchoolListFragment.SchoolListClickProxy mSchoolListClickProxy;

  /**
   * The local field count tells the superclass how many observables the subclass may register.
   */
  protected ModuleAppFragmentSchoolListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView schoolIndexRecyclerView,
      RecyclerView schoolListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.schoolIndexRecyclerView = schoolIndexRecyclerView;
    this.schoolListRecyclerView = schoolListRecyclerView;
  }

  public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel loginHostViewModel);

  @Nullable
  public LoginHostViewModel getLoginHostViewModel() {
    return mLoginHostViewModel;
  }

  public abstract void setSchoolListClickProxy(@Nullable SchoolListFragment.SchoolListClickProxy schoolListClickProxy);

  @Nullable
  public SchoolListFragment.SchoolListClickProxy getSchoolListClickProxy() {
    return mSchoolListClickProxy;
  }

  @NonNull
  public static ModuleAppFragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root; root only supplies layout
    // parameters.
    return ViewDataBinding.<ModuleAppFragmentSchoolListBinding>inflateInternal(inflater, R.layout.module_app_fragment_school_list, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAppFragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleAppFragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached anywhere.
    return ViewDataBinding.<ModuleAppFragmentSchoolListBinding>inflateInternal(inflater, R.layout.module_app_fragment_school_list, null, false, component);
  }

  public static ModuleAppFragmentSchoolListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAppFragmentSchoolListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree that was inflated from module_app_fragment_school_list.
    return (ModuleAppFragmentSchoolListBinding)bind(component, view, R.layout.module_app_fragment_school_list);
  }
}
