/*
 * Connects a real-name layout to its data: a ConstraintLayout root that includes a title bar and
 * holds five views found by id. The constructor fills a seven-slot array from the view tree,
 * passes five views to the superclass and keeps the root and the title bar binding. Setting the
 * click proxy or calling invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and pushes the title text, the back-button flag
 * and the click proxy into the title bar binding.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppFragmentRealNameBindingImpl extends ModuleAppFragmentRealNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the included title bar, and 2 to 6 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"module_app_layout_title_top"},
            new int[] {1},
            new int[] {R.layout.module_app_layout_title_top});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the private constructor, or a view would be
        // cast to the wrong type.
        sViewsWithIds.put(R.id.input_name_icon_image_view, 2);
        sViewsWithIds.put(R.id.input_name_edit_text, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.auth_input_alert_text_view, 5);
        sViewsWithIds.put(R.id.input_name_enter_button, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutTitleTopBinding mboundView01;

    public ModuleAppFragmentRealNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentRealNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.mboundView01 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutTitleTopBinding) bindings[1];
        // Registers the title bar binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a full rebind pending so the first pass sets every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending proxy bit is dropped. That
                // is enough because 0x2 also passes the 0x3 proxy test in executeBindings.
                mDirtyFlags = 0x2L;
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
            // Only id 19 is handled here; any other id returns false so the caller sees it was not
            // handled.
            if (19 == variableId) {
                setRealNameProxy((cn.com.melvonex.ebookcollege.login.realname.RealNameFragment.RealNameClickProxy) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setRealNameProxy(@Nullable cn.com.melvonex.ebookcollege.login.realname.RealNameFragment.RealNameClickProxy RealNameProxy) {
        this.mRealNameProxy = RealNameProxy;
        synchronized(this) {
            // Sets only the proxy bit, so the next pass reassigns the proxy but not the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
        return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; a setter that runs after this sets its
            // bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.melvonex.ebookcollege.login.realname.RealNameFragment.RealNameClickProxy realNameProxy = mRealNameProxy;
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView01.setHiddenBack(false);
            this.mboundView01.setTitleName(getRoot().getResources().getString(R.string.account_init));
        }
        // Mask 0x3 covers the proxy bit and a full rebind. For example, flags 0x1 from
        // setRealNameProxy pass this test but skip the 0x2 block above.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setClickProxy(realNameProxy);
        }
        // Runs the title bar's own pending bindings after its variables are set.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): realNameProxy
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
