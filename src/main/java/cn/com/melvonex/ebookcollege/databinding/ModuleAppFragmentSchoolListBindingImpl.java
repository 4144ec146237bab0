/*
 * Connects the school list layout to its data: a ConstraintLayout root, two RecyclerViews and six
 * included layouts for the title, search bar, empty, loading, error and search states. It observes
 * the view model's layoutStatus LiveData as local field 0. Both lists are visible only while that
 * value is 1 and are gone otherwise. Setters, LiveData changes and invalidateAll set bits in
 * mDirtyFlags. executeBindings takes and clears the bits, re-reads the status, pushes the view
 * model and click proxy into the included bindings, and then runs each of them.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppFragmentSchoolListBindingImpl extends ModuleAppFragmentSchoolListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 and 2 the two RecyclerViews, and 3 to 8 the six included
        // layouts in the order listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"module_app_layout_title_top", "module_app_layout_search_top", "module_app_layout_school_list_empty", "module_app_layout_school_list_loading", "module_app_layout_school_list_error", "module_app_layout_school_list_search"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.module_app_layout_title_top, R.layout.module_app_layout_search_top, R.layout.module_app_layout_school_list_empty, R.layout.module_app_layout_school_list_loading, R.layout.module_app_layout_school_list_error, R.layout.module_app_layout_school_list_search});
        // No id table is used; the two RecyclerViews reach slots 1 and 2 as bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutTitleTopBinding mboundView0;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSearchTopBinding mboundView02;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListEmptyBinding mboundView03;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListLoadingBinding mboundView04;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListErrorBinding mboundView05;
    @Nullable
    private final cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListSearchBinding mboundView06;

    public ModuleAppFragmentSchoolListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentSchoolListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and it is used for the layoutStatus LiveData. Slot 2
        // becomes the index list and slot 1 the school list, matching the superclass parameter
        // order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // mboundView0 holds the title bar binding from slot 3, while the root layout is kept in
        // mboundView01.
        this.mboundView0 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutTitleTopBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSearchTopBinding) bindings[4];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListEmptyBinding) bindings[5];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListLoadingBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListErrorBinding) bindings[7];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListSearchBinding) bindings[8];
        setContainedBinding(this.mboundView06);
        // Clears the tags the layout used to mark these two bound views.
        this.schoolIndexRecyclerView.setTag(null);
        this.schoolListRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so this bit alone refreshes
                // all values.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of the six included bindings still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 14 sets the view model and id 21 the click proxy; any other id returns false.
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

    public void setLoginHostViewModel(@Nullable cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel LoginHostViewModel) {
        this.mLoginHostViewModel = LoginHostViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read layoutStatus and hand the view model to the
            // included layouts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setSchoolListClickProxy(@Nullable cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment.SchoolListClickProxy SchoolListClickProxy) {
        this.mSchoolListClickProxy = SchoolListClickProxy;
        synchronized(this) {
            // Bit 0x4 only pushes the proxy to the title bar and the search top.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all six included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the layoutStatus LiveData that executeBindings registers.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHostViewModelLayoutStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHostViewModelLayoutStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus, int fieldId) {
        // A change with fieldId 0 sets bit 0x1 and returns true so the superclass schedules a
        // rebind; other field ids are ignored.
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
            // Copies and clears the flags under the lock, so changes made during this pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel loginHostViewModel = mLoginHostViewModel;
        java.lang.Integer loginHostViewModelLayoutStatus = null;
        int loginHostViewModelLayoutStatusStatusLoading = 0;
        cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment.SchoolListClickProxy schoolListClickProxy = mSchoolListClickProxy;
        boolean loginHostViewModelLayoutStatusStatusLoading1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> loginHostViewModelLayoutStatus1 = null;

        // Mask 0xb means layoutStatus changed, the view model was replaced, or a full rebind is
        // pending.
        if ((dirtyFlags & 0xbL) != 0) {



                if (loginHostViewModel != null) {
                    // read loginHostViewModel.layoutStatus
                    loginHostViewModelLayoutStatus1 = loginHostViewModel.getLayoutStatus();
                }
                // Registers the current LiveData at slot 0, so replacing the view model moves
                // observation to the new model's layoutStatus.
                updateLiveDataRegistration(0, loginHostViewModelLayoutStatus1);


                if (loginHostViewModelLayoutStatus1 != null) {
                    // read loginHostViewModel.layoutStatus.getValue()
                    loginHostViewModelLayoutStatus = loginHostViewModelLayoutStatus1.getValue();
                }


                // A null view model, LiveData or value leaves the status at 0, which hides both
                // lists.
                if (loginHostViewModelLayoutStatus != null) {
                    // read loginHostViewModel.layoutStatus.getValue().intValue()
                    loginHostViewModelLayoutStatusStatusLoading = loginHostViewModelLayoutStatus.intValue();
                }
            // the lists are shown only while the layout status is 1
            loginHostViewModelLayoutStatusStatusLoading1 = (loginHostViewModelLayoutStatusStatusLoading) == (1);
        if((dirtyFlags & 0xbL) != 0) {
            if(loginHostViewModelLayoutStatusStatusLoading1) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        }
        // Mask 0xc means the proxy changed or a full rebind is pending; only the title bar and the
        // search top receive the proxy.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setClickProxy(schoolListClickProxy);
            this.mboundView02.setSchoolListClickProxy(schoolListClickProxy);
        }
        // The title text is set only on a full rebind, from a string resource.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setTitleName(getRoot().getResources().getString(R.string.select_school));
        }
        // Mask 0xa means the view model was replaced or a full rebind is pending; the five layouts
        // other than the title bar get the view model.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView02.setLoginHostViewModel(loginHostViewModel);
            this.mboundView03.setLoginHostViewModel(loginHostViewModel);
            this.mboundView04.setLoginHostViewModel(loginHostViewModel);
            this.mboundView05.setLoginHostViewModel(loginHostViewModel);
            this.mboundView06.setLoginHostViewModel(loginHostViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // For example, status 1 makes both lists VISIBLE, while status 2 or no value yet makes
            // them GONE.
            this.schoolIndexRecyclerView.setVisibility(((loginHostViewModelLayoutStatusStatusLoading1) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.schoolListRecyclerView.setVisibility(((loginHostViewModelLayoutStatusStatusLoading1) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        // Included bindings run after their variables are set above, so they bind the new values
        // in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginHostViewModel.layoutStatus
        flag 1 (0x2L): loginHostViewModel
        flag 2 (0x4L): schoolListClickProxy
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): layout status is not 1
        flag 5 (0x20L): layout status is 1
    flag mapping end*/
}
