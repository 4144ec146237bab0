/*
 * Declares the typed binding for a title bar with a back icon. It holds three bindable values: a
 * click proxy, a title string and a flag about hiding the back icon. The setters are abstract, so
 * a concrete subclass stores each value and updates the views. The getters return the last stored
 * value. Every static inflate and bind overload resolves to this layout's resource id through the
 * library's inflateInternal or bind, using the default component when none is passed.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.ebookcollege.R;

public abstract class ModuleAppLayoutTitleTopBinding extends ViewDataBinding {

    /**
     * The back icon, the only view this binding exposes as a field.
     */
    @NonNull
    public final ImageView loginBackImageView;

    @Bindable
    protected BaseClickProxy mClickProxy;
    /**
     * The title text, which may be null until setTitleName is called.
     */
    @Bindable
    protected String mTitleName;
    /**
     * A boxed Boolean, so besides true and false it can hold null, which is its value until a
     * setter runs.
     */
    @Bindable
    protected Boolean mHiddenBack;


    /**
     * _localFieldCount is passed to the base class, which uses it to size the tracking of
     * observable fields.
     */
    protected ModuleAppLayoutTitleTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView loginBackImageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginBackImageView = loginBackImageView;
    }
    public abstract void setClickProxy(@Nullable BaseClickProxy ClickProxy);

    @Nullable
    public BaseClickProxy getClickProxy() {
        return mClickProxy;
    }
    public abstract void setTitleName(@Nullable String TitleName);

    @Nullable
    public String getTitleName() {
        return mTitleName;
    }
    public abstract void setHiddenBack(@Nullable Boolean HiddenBack);

    @Nullable
    public Boolean getHiddenBack() {
        return mHiddenBack;
    }

    @NonNull
    public static ModuleAppLayoutTitleTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutTitleTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, root receives the inflated view. In either case it supplies
        // layout parameters.
        return ViewDataBinding.<ModuleAppLayoutTitleTopBinding>inflateInternal(inflater, R.layout.module_app_layout_title_top, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleAppLayoutTitleTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleAppLayoutTitleTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return ViewDataBinding.<ModuleAppLayoutTitleTopBinding>inflateInternal(inflater, R.layout.module_app_layout_title_top, null, false, component);
    }
    public static ModuleAppLayoutTitleTopBinding bind(@NonNull View view) {
        // Falls back to the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleAppLayoutTitleTopBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from this layout instead of creating a new one.
        return (ModuleAppLayoutTitleTopBinding)bind(component, view, R.layout.module_app_layout_title_top);
    }
}
