/*
 * Shows the school-list empty-state layout only when the view model's layoutStatus LiveData holds
 * 4, and hides it otherwise. The binding observes that LiveData in local slot 0: a new value calls
 * onFieldChange, which sets a dirty bit and lets the base class schedule a rebind.
 * setLoginHostViewModel and invalidateAll also only set bits and request a rebind. executeBindings
 * takes and clears the bits under the lock, re-registers the observer on the current LiveData and
 * sets the visibility.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppLayoutSchoolListEmptyBindingImpl extends ModuleAppLayoutSchoolListEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the two static views are found by id only because they have no
        // binding expression.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_network_data_image_view, 1);
        sViewsWithIds.put(R.id.no_network_data_text_view, 2);
    }

    public ModuleAppLayoutSchoolListEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: slot 0 is the root layout, and slots 1 and 2 are
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutSchoolListEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observer slot, used for the layoutStatus LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the root carries a binding expression, so only its tag is cleared.
        this.searchDataEmptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it replaces the all-ones initial value as soon as
                // the constructor runs.
                mDirtyFlags = 0x4L;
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
        // Only variable id 14 is accepted; any other id returns false.
        if (14 == variableId) {
            setLoginHostViewModel((cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginHostViewModel(@Nullable cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel LoginHostViewModel) {
        this.mLoginHostViewModel = LoginHostViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; the observed LiveData may have changed, so
            // executeBindings must register again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHostViewModelLayoutStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHostViewModelLayoutStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus, int fieldId) {
        // Only fieldId 0 marks the status bit 0x1; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags together, so changes during this pass set new bits and
            // bring a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1 = false;
        java.lang.Integer loginHostViewModelLayoutStatus = null;
        int androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus = 0;
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel loginHostViewModel = mLoginHostViewModel;
        int loginHostViewModelLayoutStatusViewEMPTYTypeInt4ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> loginHostViewModelLayoutStatus1 = null;

        // Any of the three bits (status value, view model, full rebind) leads to recomputing the
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves the LiveData null, which later unboxes to 0 and hides
                // the layout.
                if (loginHostViewModel != null) {
                    // read loginHostViewModel.layoutStatus
                    loginHostViewModelLayoutStatus1 = loginHostViewModel.getLayoutStatus();
                }
                // Moves the slot-0 observer to the current LiveData; with null the observer on the
                // previous LiveData is dropped, so an old view model no longer triggers rebinds.
                updateLiveDataRegistration(0, loginHostViewModelLayoutStatus1);


                // A LiveData that has no value yet gives null here, and it is treated the same as
                // 0.
                if (loginHostViewModelLayoutStatus1 != null) {
                    // read loginHostViewModel.layoutStatus.getValue()
                    loginHostViewModelLayoutStatus = loginHostViewModelLayoutStatus1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus = androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModelLayoutStatus);
                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 4
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1 = (androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus) == (4);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 4 ? View.VISIBLE : View.GONE
                loginHostViewModelLayoutStatusViewEMPTYTypeInt4ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: status 4 gives View.VISIBLE; status 2, or null which unboxes to 0, gives
        // View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.searchDataEmptyLayout.setVisibility(loginHostViewModelLayoutStatusViewEMPTYTypeInt4ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
