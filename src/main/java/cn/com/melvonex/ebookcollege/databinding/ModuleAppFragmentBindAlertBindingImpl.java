/*
 * Binds the bind-alert screen: it holds a BindAlertProxy, hands it to the included title-bar
 * binding, sets that bar's title from a string resource, and forwards two view clicks to the
 * proxy. Setters record changes as bits in mDirtyFlags and call requestRebind. executeBindings
 * later snapshots and clears those bits under the object lock, updates only what they select, then
 * runs the title binding's pending work. The click listeners made in the constructor call back
 * into _internalCallbackOnClick with source ID 1 or 2. The stored LoginHostViewModel is not read
 * anywhere in this class.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModuleAppFragmentBindAlertBindingImpl extends ModuleAppFragmentBindAlertBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 6 binding slots; the title-bar layout is included under the root view
        // (index 0) and its binding goes to slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"module_app_layout_title_top"},
            new int[] {3},
            new int[] {cn.com.melvonex.ebookcollege.R.layout.module_app_layout_title_top});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.com.melvonex.ebookcollege.R.id.bind_alert_image_view, 4);
        sViewsWithIds.put(cn.com.melvonex.ebookcollege.R.id.bind_alert_text_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ModuleAppLayoutTitleTopBinding mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public ModuleAppFragmentBindAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentBindAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView01 = (ModuleAppLayoutTitleTopBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skipBind.setTag(null);
        this.toBindDetailButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
        // mCallback3 carries source ID 1 and mCallback4 source ID 2; _internalCallbackOnClick
        // tells the two clicks apart by these IDs.
        mCallback4 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, since 0x4 falls in both masks that
                // executeBindings tests (0x4 and 0x6).
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // IDs 14 and 4 go to the two setters; any other ID stores nothing and returns false.
        if (14 == variableId) {
            setLoginHostViewModel((cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel) variable);
        }
        else if (4 == variableId) {
            setBindAlertProxy((cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment.BindAlertProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginHostViewModel(@Nullable cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel LoginHostViewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mLoginHostViewModel = LoginHostViewModel;
    }
    @Override
    public void setBindAlertProxy(@Nullable cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment.BindAlertProxy BindAlertProxy) {
        this.mBindAlertProxy = BindAlertProxy;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear mDirtyFlags, so the
            // bit cannot be lost between the two.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the superclass is given a count of 0), so there is
        // never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A setter that runs after this snapshot sets fresh bits for the next pass instead of
            // having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bindAlertProxy
        cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment.BindAlertProxy bindAlertProxy = mBindAlertProxy;

        // Full rebind only, so the title and both click listeners are not reapplied on a mere
        // proxy change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView01.setTitleName(getRoot().getResources().getString(cn.com.melvonex.ebookcollege.R.string.bind_str));
            this.skipBind.setOnClickListener(mCallback3);
            this.toBindDetailButton.setOnClickListener(mCallback4);
        }
        // 0x6 is 0x2 | 0x4. Example: after setBindAlertProxy alone the snapshot is 0x2, so the
        // block above is skipped and only this one runs.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView01.setClickProxy(bindAlertProxy);
        }
        // Applies the title binding's pending title and proxy within this same pass.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bindAlertProxy
        cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment.BindAlertProxy bindAlertProxy = mBindAlertProxy;
        // bindAlertProxy != null
        boolean bindAlertProxyJavaLangObjectNull = false;



        // 1 is the skipBind view's listener and 2 the toBindDetailButton's; with a null proxy or
        // any other ID the click does nothing.
        switch(sourceId) {
            case 1: {
                // bindAlertProxy != null
                bindAlertProxyJavaLangObjectNull = (bindAlertProxy) != (null);
                if (bindAlertProxyJavaLangObjectNull) {



                    bindAlertProxy.skipBind();
                }
                break;
            }
            case 2: {
                // bindAlertProxy != null
                bindAlertProxyJavaLangObjectNull = (bindAlertProxy) != (null);
                if (bindAlertProxyJavaLangObjectNull) {



                    bindAlertProxy.jumpBindDetail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: bindAlertProxy
        0x4L: full rebind
    flag mapping end*/
}
