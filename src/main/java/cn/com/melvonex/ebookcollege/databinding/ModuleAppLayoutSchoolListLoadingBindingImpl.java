/*
 * Keeps the visibility of the loading layout's root in step with the host view model's layout
 * status. Setting the view model, or a change to the status LiveData it exposes, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a copy of those bits, clears them,
 * reads the status again, and shows the root only when the status equals 0. The constructor maps
 * the three views from the inflated root and then calls invalidateAll, so the first binding pass
 * always runs.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppLayoutSchoolListLoadingBindingImpl extends ModuleAppLayoutSchoolListLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two child views are looked up by id into slots 1 and 2 of the bindings array. Slot 0
        // holds the root layout, so it needs no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gif_loading_view, 1);
        sViewsWithIds.put(R.id.loading_text_view, 2);
    }

    public ModuleAppLayoutSchoolListLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutSchoolListLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. Local field 0 is the layoutStatus LiveData,
        // which executeBindings registers.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root view's tag once it has been mapped, so that setRootTag can then store
        // this binding on the root.
        this.requestingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned here, not combined with |=. 0x4 is the flag the mapping
                // below lists as null, and it lies inside the 0x7 mask, so the next
                // executeBindings runs every binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, and that includes the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this binding.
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
            // Flag 1 makes the next pass read layoutStatus again from the new view model, which
            // may be null.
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
        // Only field id 0 marks the status as dirty. Any other id returns false, which tells the
        // caller no rebind is needed.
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
            // The flags are copied and cleared under the same lock the setters use. A change that
            // arrives during this pass therefore sets fresh bits and starts another pass instead
            // of being lost.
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
                // Registers the current LiveData as local field 0, or nothing when the view model
                // is null. Later value changes then come back through onFieldChange.
                updateLiveDataRegistration(0, LoginHostViewModelLayoutStatus);


                // safeUnbox turns a null view model, a null LiveData or a null value into 0. In
                // all three cases layoutStatus comes out true and the root is shown.
                if (LoginHostViewModelLayoutStatus != null) {
                    // read LoginHostViewModel.layoutStatus.getValue()
                    LoginHostViewModelLayoutStatusInt0 = LoginHostViewModelLayoutStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0 = androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModelLayoutStatusInt0);


                // read (androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())) == (0)
                layoutStatus = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0) == (0));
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

            // Example: status 0 gives VISIBLE. Status 2 gives GONE, which also removes the root
            // from the layout pass.
            this.requestingLayout.setVisibility(((layoutStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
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
