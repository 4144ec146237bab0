/*
 * Declares the binding type for the header-tag list item layout, holding one bindable
 * SchoolItemBean. The static inflate and bind methods pass the module_app_item_header_tag layout
 * id to ViewDataBinding and cast the result to this type. The overloads without a component
 * argument supply DataBindingUtil's default component. Callers set the bean through the abstract
 * setter, which the implementing subclass turns into a rebind.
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

import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppItemHeaderTagBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setter; the getter returns it as stored, which may be null.
     */
    @Bindable
    protected SchoolItemBean mSchoolItemBean;

    protected ModuleAppItemHeaderTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the bean and schedule a rebind, not an immediate view update.
     */
    public abstract void setSchoolItemBean(@Nullable SchoolItemBean schoolItemBean);
    @Nullable
    public SchoolItemBean getSchoolItemBean() {
        return mSchoolItemBean;
    }
    @NonNull
    public static ModuleAppItemHeaderTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemHeaderTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout id passed here matching this binding type.
        return (ModuleAppItemHeaderTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_app_item_header_tag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModuleAppItemHeaderTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemHeaderTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (ModuleAppItemHeaderTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_app_item_header_tag, null, false, bindingComponent);
    }
    @NonNull
    public static ModuleAppItemHeaderTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemHeaderTagBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; it is expected to come from
        // module_app_item_header_tag.
        return (ModuleAppItemHeaderTagBinding)bind(bindingComponent, view, R.layout.module_app_item_header_tag);
    }
}
