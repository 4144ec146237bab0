/*
 * Declares the typed binding for the search bar at the top of the school list. It exposes the
 * search text field and the exit and search icons, and it holds two bindable variables: a click
 * proxy and the host view model. Each setter is abstract, so the concrete subclass decides how a
 * new value reaches the views. The inflate and bind overloads all resolve this layout's resource
 * id through the library's inflateInternal or bind.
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

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;
import cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment;

public abstract class ModuleAppLayoutSearchTopBinding extends ViewDataBinding {

    @NonNull
    public final EditText conditionSearchText;

    @NonNull
    public final ImageView iconExit;

    @NonNull
    public final ImageView iconSearch;

    /**
     * Holds the handler that a click on the exit icon reaches through the subclass.
     */
    @Bindable
    protected SchoolListFragment.SchoolListClickProxy mSchoolListClickProxy;
    /**
     * Supplies the layout status that decides whether the search field is enabled.
     */
    @Bindable
    protected LoginHostViewModel mLoginHostViewModel;


    /**
     * Receives the three views already cast from the subclass's bindings array, in the order: text
     * field, exit icon, search icon.
     */
    protected ModuleAppLayoutSearchTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText conditionSearchText
        , ImageView iconExit
        , ImageView iconSearch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conditionSearchText = conditionSearchText;
        this.iconExit = iconExit;
        this.iconSearch = iconSearch;
    }
    public abstract void setSchoolListClickProxy(@Nullable SchoolListFragment.SchoolListClickProxy SchoolListClickProxy);

    @Nullable
    public SchoolListFragment.SchoolListClickProxy getSchoolListClickProxy() {
        return mSchoolListClickProxy;
    }
    public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel LoginHostViewModel);

    @Nullable
    public LoginHostViewModel getLoginHostViewModel() {
        return mLoginHostViewModel;
    }

    @NonNull
    public static ModuleAppLayoutSearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutSearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may receive the inflated view when attachToRoot is true. Otherwise it only supplies
        // layout parameters.
        return ViewDataBinding.<ModuleAppLayoutSearchTopBinding>inflateInternal(inflater, R.layout.module_app_layout_search_top, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleAppLayoutSearchTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutSearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the result must be added to a view hierarchy by the caller.
        return ViewDataBinding.<ModuleAppLayoutSearchTopBinding>inflateInternal(inflater, R.layout.module_app_layout_search_top, null, false, component);
    }
    public static ModuleAppLayoutSearchTopBinding bind(@NonNull View view) {
        // Uses the default binding component when the caller does not pass one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleAppLayoutSearchTopBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that has already been inflated from this layout.
        return (ModuleAppLayoutSearchTopBinding)bind(component, view, R.layout.module_app_layout_search_top);
    }
}
