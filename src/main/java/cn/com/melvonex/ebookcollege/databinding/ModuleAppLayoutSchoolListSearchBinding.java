/*
 * Declares the typed binding for the school-list search layout. It exposes the search container
 * and the result list as final view fields, and it holds the host view model that a concrete
 * subclass observes. Every static inflate and bind overload leads into the library's
 * inflateInternal or bind with this layout's resource id. The overloads that take no component
 * pass the default binding component.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

public abstract class ModuleAppLayoutSchoolListSearchBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final RecyclerView searchResultRequestLayout;

    @Bindable
    protected LoginHostViewModel mLoginHostViewModel;


    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The two views are
     * taken from the bindings array the subclass has already mapped.
     */
    protected ModuleAppLayoutSchoolListSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout searchLayout
        , RecyclerView searchResultRequestLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchLayout = searchLayout;
        this.searchResultRequestLayout = searchResultRequestLayout;
    }
    public abstract void setLoginHostViewModel(@Nullable LoginHostViewModel LoginHostViewModel);

    @Nullable
    public LoginHostViewModel getLoginHostViewModel() {
        return mLoginHostViewModel;
    }

    @NonNull
    public static ModuleAppLayoutSchoolListSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers that do not supply one still get a binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutSchoolListSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and, when attachToRoot is true, receives the inflated
        // view.
        return ViewDataBinding.<ModuleAppLayoutSchoolListSearchBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_search, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleAppLayoutSchoolListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutSchoolListSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is neither attached nor given layout parameters
        // from a parent.
        return ViewDataBinding.<ModuleAppLayoutSchoolListSearchBinding>inflateInternal(inflater, R.layout.module_app_layout_school_list_search, null, false, component);
    }
    public static ModuleAppLayoutSchoolListSearchBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleAppLayoutSchoolListSearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ModuleAppLayoutSchoolListSearchBinding)bind(component, view, R.layout.module_app_layout_school_list_search);
    }
}
