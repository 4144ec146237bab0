/*
 * Enables the search text field only for certain host layout statuses, and wires the exit icon to
 * a click callback. The view-model and proxy setters, and changes to the status LiveData, set bits
 * in mDirtyFlags. executeBindings copies and clears those bits and works through a chain of
 * comparisons on the status, evaluating each later test only when earlier ones leave the result
 * open. A click on the exit icon comes back through _internalCallbackOnClick, which reads the
 * current proxy at that moment, so replacing the proxy needs no rebind.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppLayoutSearchTopBindingImpl extends ModuleAppLayoutSearchTopBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the search icon is mapped by id, into slot 3. The root, the text field and the exit
        // icon are found through their binding tags, which are cleared in the constructor.
        sViewsWithIds.put(R.id.icon_search, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ModuleAppLayoutSearchTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the text field, the exit icon and the search icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutSearchTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.conditionSearchText.setTag(null);
        this.iconExit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 lies in the 0xb mask and also passes the 0x8 test, so a full invalidation
                // both recomputes the enabled state and attaches the click listener.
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
        // Variable id 14 sets the view model and 21 sets the click proxy. Any other id returns
        // false.
        if (14 == variableId) {
            setLoginHostViewModel((cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel) variable);
        }
        else if (21 == variableId) {
            setSchoolListClickProxy((cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment.SchoolListClickProxy) variable);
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
            // Flag 1 is inside the 0xb mask, so the enabled state is recomputed from the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSchoolListClickProxy(@Nullable cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment.SchoolListClickProxy SchoolListClickProxy) {
        this.mSchoolListClickProxy = SchoolListClickProxy;
        synchronized(this) {
            // Flag 2 is outside the masks that executeBindings tests, so a new proxy changes no
            // view. The click callback reads mSchoolListClickProxy at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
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
        // Only field id 0 marks the status as dirty. Any other id returns false and requests no
        // rebind.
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
            // The flags are copied and cleared under the lock, so changes made during this pass
            // start another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel LoginHostViewModel = mLoginHostViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus = null;
        boolean layoutStatusSuccess = false;
        boolean layoutStatusError = false;
        boolean layoutStatusSuccessOrError = false;
        boolean layoutStatusIs4 = false;
        java.lang.Integer LoginHostViewModelLayoutStatusInt0 = null;

        // 0xb covers flags 0, 1 and 3: a status change, a new view model, or a full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {


                if (LoginHostViewModel != null) {
                    // read LoginHostViewModel.layoutStatus
                    LoginHostViewModelLayoutStatus = LoginHostViewModel.getLayoutStatus();
                }
                // Re-registers local field 0 with the current LiveData, or with none when the view
                // model is null.
                updateLiveDataRegistration(0, LoginHostViewModelLayoutStatus);


                // A missing view model, LiveData or value reaches safeUnbox as null and becomes 0.
                if (LoginHostViewModelLayoutStatus != null) {
                    // read LoginHostViewModel.layoutStatus.getValue()
                    LoginHostViewModelLayoutStatusInt0 = LoginHostViewModelLayoutStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0 = androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModelLayoutStatusInt0);


                // read (androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())) == (1)
                layoutStatusSuccess = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0) == (1));
            if((dirtyFlags & 0xbL) != 0) {
                if(layoutStatusSuccess) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Flag 0x40 is set only when the status is not 1, so the comparison with 3 runs only when
        // it can change the result.
        if ((dirtyFlags & 0x40L) != 0) {

                // read ((androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())) == (3))
                layoutStatusError = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0) == (3));
        }

        if ((dirtyFlags & 0xbL) != 0) {

                // True when the status is 1 or 3. Status 1 short-circuits past the result of the
                // comparison with 3.
                layoutStatusSuccessOrError = ((layoutStatusSuccess) ? (true) : (layoutStatusError));
            if((dirtyFlags & 0xbL) != 0) {
                if(layoutStatusSuccessOrError) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Flag 0x10 is set only when the status is neither 1 nor 3. Only then is the comparison
        // with 4 evaluated.
        if ((dirtyFlags & 0x10L) != 0) {

                // read ((androidx.databinding.ViewDataBinding.safeUnbox(LoginHostViewModel.layoutStatus.getValue())) == (4))
                layoutStatusIs4 = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatusInt0) == (4));
        }

        if ((dirtyFlags & 0xbL) != 0) {

            // The field is enabled for status 1, 3 or 4. Example: status 4 fails the tests for 1
            // and 3 but passes the test for 4, so the field is enabled. Status 0 or 2, or a null
            // status, disables it.
            this.conditionSearchText.setEnabled((((layoutStatusSuccessOrError) ? (true) : (layoutStatusIs4))));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full invalidation sets flag 3, so the listener is attached on the first pass.
            // mCallback2 is final and never changes.
            this.iconExit.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // SchoolListClickProxy
        cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment.SchoolListClickProxy SchoolListClickProxy = mSchoolListClickProxy;
        // SchoolListClickProxy != null
        boolean SchoolListClickProxyJavaLangObjectNull = false;


        // Checks the local copy, not the field, so the call below uses the same object that was
        // checked.
        SchoolListClickProxyJavaLangObjectNull = (SchoolListClickProxy) != (null);
        if (SchoolListClickProxyJavaLangObjectNull) {


            // When no proxy has been set, the click does nothing.
            SchoolListClickProxy.clearEditText();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginHostViewModel.layoutStatus
        flag 1 (0x2L): loginHostViewModel
        flag 2 (0x4L): schoolListClickProxy
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 1 ? true : ((androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue())) == (3)) ? true : false
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 1 ? true : ((androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue())) == (3)) ? true : false
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 1 ? true : false
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 1 ? true : false
    flag mapping end*/
}
