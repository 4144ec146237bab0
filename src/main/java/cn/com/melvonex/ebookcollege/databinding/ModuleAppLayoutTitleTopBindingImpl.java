/*
 * Binds a title bar layout with three views, a root ConstraintLayout, a back ImageView and a title
 * TextView, to three variables: the title text, a click proxy and a hide-back flag. Each setter
 * stores its value, sets one dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the object lock and updates only the views whose inputs changed. A
 * back-button click passes through a callback with source id 1 to _internalCallbackOnClick, which
 * calls exitThisPage on whatever click proxy is set at that moment.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModuleAppLayoutTitleTopBindingImpl extends ModuleAppLayoutTitleTopBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings receives no included layouts and no extra views keyed
     * by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listener
    private final android.view.View.OnClickListener mCallback1;

    public ModuleAppLayoutTitleTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 gives the bindings array three slots: 0 holds the root, 1 the back image
        // and 2 the title text, the indexes the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutTitleTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which matches onFieldChange having no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.loginBackImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so the first pass attaches the click listener and applies both the
        // visibility and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x8 alone. The masks 0x8, 0xc
                // and 0x9 all contain it, so every view update runs on a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones passed to notifyPropertyChanged in the setters. An unknown id
        // returns false and leaves the value unused, and a value of the wrong type fails at the
        // cast.
        if (23 == variableId) {
            setTitleName((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setClickProxy((cn.com.melvonex.common.base.BaseClickProxy) variable);
        }
        else if (10 == variableId) {
            setHiddenBack((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable java.lang.String TitleName) {
        this.mTitleName = TitleName;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x9, so it triggers only the title update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable cn.com.melvonex.common.base.BaseClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No update mask contains 0x2, so this rebind changes no view. The new proxy is used
            // on the next click because the callback reads mClickProxy directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHiddenBack(@Nullable java.lang.Boolean HiddenBack) {
        this.mHiddenBack = HiddenBack;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, which recomputes and applies the back button's
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and reset under the lock, so a setter called during this pass marks
        // work for a new pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleName = mTitleName;
        cn.com.melvonex.common.base.BaseClickProxy clickProxy = mClickProxy;
        java.lang.Boolean hiddenBack = mHiddenBack;
        boolean androidxDatabindingViewDataBindingSafeUnboxHiddenBack = false;
        int androidxDatabindingViewDataBindingSafeUnboxHiddenBackViewGONEViewVISIBLE = 0;

        // safeUnbox turns null into false, so TRUE gives View.GONE, while FALSE or null gives
        // View.VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {



                    // read ViewDataBinding.safeUnbox(hiddenBack)
                    androidxDatabindingViewDataBindingSafeUnboxHiddenBack = androidx.databinding.ViewDataBinding.safeUnbox(hiddenBack);
                if((dirtyFlags & 0xcL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxHiddenBack) {
                            // Bits 0x10 and 0x20 only record the chosen branch in the local copy,
                            // and no later check reads them.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(hiddenBack) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxHiddenBackViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxHiddenBack) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only a full invalidation attaches the listener, so setting a new click proxy does not
        // reattach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginBackImageView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.loginBackImageView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHiddenBackViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        cn.com.melvonex.common.base.BaseClickProxy clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // The proxy is read once. If none is set, a back click does nothing, and sourceId is not
        // checked because this is the only callback.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {





            clickProxy.exitThisPage();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleName
        flag 1 (0x2L): clickProxy
        flag 2 (0x4L): hiddenBack
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewDataBinding.safeUnbox(hiddenBack) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): ViewDataBinding.safeUnbox(hiddenBack) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
