/*
 * Declares the binding type for the search-index list item layout, holding one bindable
 * TagIndexBean and a public indexTextView field. The static inflate and bind methods pass the
 * module_app_item_search_index layout id to ViewDataBinding and cast the result to this type. The
 * overloads without a component argument supply DataBindingUtil's default component. Subclasses
 * provide the TextView through the constructor and implement the setter.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.common.bean.TagIndexBean;
import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppItemSearchIndexBinding extends ViewDataBinding {
    @Bindable
    protected TagIndexBean mTagIndexBean;

    protected ModuleAppItemSearchIndexBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView indexTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indexTextView = indexTextView;
    }
    /**
     * Final and public, so callers can reach the TextView directly but cannot replace it after
     * construction.
     */
    public final TextView indexTextView;
    /**
     * Implementations store the bean and schedule a rebind, not an immediate view update.
     */
    public abstract void setTagIndexBean(@Nullable TagIndexBean tagIndexBean);
    /**
     * Returns the bean as last stored, which may be null.
     */
    @Nullable
    public TagIndexBean getTagIndexBean() {
        return mTagIndexBean;
    }
    @NonNull
    public static ModuleAppItemSearchIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemSearchIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout id passed here matching this binding type.
        return (ModuleAppItemSearchIndexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_app_item_search_index, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModuleAppItemSearchIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemSearchIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view.
        return (ModuleAppItemSearchIndexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_app_item_search_index, null, false, bindingComponent);
    }
    @NonNull
    public static ModuleAppItemSearchIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppItemSearchIndexBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; it is expected to come from
        // module_app_item_search_index.
        return (ModuleAppItemSearchIndexBinding)bind(bindingComponent, view, R.layout.module_app_item_search_index);
    }
}
