/*
 * Shows the school-list search container only while the host view model's layout status equals 3,
 * and hides it otherwise. The view-model setter and changes to the status LiveData each set a bit
 * in mDirtyFlags and request a rebind. executeBindings copies and clears the bits, registers the
 * current LiveData so it keeps receiving changes, and applies the visibility. The constructor maps
 * the root and the result list and then invalidates everything, so the first pass always sets the
 * visibility.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppLayoutSchoolListSearchBindingImpl extends ModuleAppLayoutSchoolListSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the result list is found by id, in slot 1. Slot 0 is the root container.
        sViewsWithIds.put(R.id.search_result_request_layout, 1);
    }

    public ModuleAppLayoutSchoolListSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: the root and the one view mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutSchoolListSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, which is the layoutStatus LiveData that executeBindings
        // registers as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the root's tag after mapping, so that setRootTag can store this binding on it.
        this.searchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than combining it with existing bits. Because 0x4 is inside
                // the 0x7 mask, executeBindings recomputes the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value counts as pending, just like any flag set later.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the only one handled. Any other id returns false.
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
            // Flag 1 makes the next pass read layoutStatus from the new view model. If the view
            // model is null, no LiveData is observed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHostViewModelLayoutStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHostViewModelLayoutStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus, int fieldId) {
        // Only field id 0 counts as a change to the LiveData's value. Any other id returns false,
        // and no rebind follows.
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
            // The copy and the reset happen under one lock, so bits set by a concurrent setter are
            // either seen in this pass or left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel LoginHostViewModel = mLoginHostViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus = null;
        boolean layoutStatus = false;
        java.lang.Integer LoginHostViewModelLayoutStatusInt0 = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (LoginHostViewModel != null) {
                    // read LoginHostViewModel.layoutStatus
                    LoginHostViewModelLayoutStatus = LoginHostViewModel.getLayoutStatus();
                }
                // Swaps the observer to the current LiveData. Passing null unregisters the old
                // one, so a replaced view model stops driving this view.
                updateLiveDataRegistration(0, LoginHostViewModelLayoutStatus);


                // When the view model, the LiveData or its value is null, safeUnbox gives 0. The
                // comparison with 3 is then false and the container is hidden.
                if (LoginHostViewModelLayoutStatus != null) {
                    // read LoginHostViewModel.layoutStatus.getValue()
                    LoginHostViewModelLayoutStatusInt0 = LoginHostViewModelLayoutStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0 = androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModelLayoutStatusInt0);


                // read (androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())) == (3)
                layoutStatus = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0) == (3));
            if((dirtyFlags & 0x7L) != 0) {
                if(layoutStatus) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: status 3 gives VISIBLE. Statuses 0, 1 and 4, or a null status, all give
            // GONE.
            this.searchLayout.setVisibility(((layoutStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginHostViewModel.layoutStatus
        flag 1 (0x2L): loginHostViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
