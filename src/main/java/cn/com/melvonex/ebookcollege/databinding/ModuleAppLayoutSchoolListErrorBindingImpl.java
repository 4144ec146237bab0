/*
 * Shows the school-list error layout only while the view model's layoutStatus LiveData holds 2,
 * and makes its retry text call requestSchoolDataFromNet. Status changes come in through the
 * observer in slot 0 and onFieldChange, and the view model comes in through setLoginHostViewModel.
 * Each of these only sets dirty bits and requests a rebind, and executeBindings applies them
 * later. The click listener is created once in the constructor and attached only during a full
 * rebind. A click reads the view model at that moment, so the setter does not need to rebind the
 * listener.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.generated.callback.OnClickListener;

public class ModuleAppLayoutSchoolListErrorBindingImpl extends ModuleAppLayoutSchoolListErrorBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The image and message views are mapped by id only, since no expression binds them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_network_data_image_view, 2);
        sViewsWithIds.put(R.id.no_network_data_text_view, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ModuleAppLayoutSchoolListErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array: 0 is the root, 1 is the retry text, and 2 and 3
        // are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModuleAppLayoutSchoolListErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observer slot for layoutStatus; the array slots map to the
        // superclass fields in constructor order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.emptyLayout.setTag(null);
        this.retryTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means full rebind; it is the only bit that attaches the retry listener.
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
        // Variable id 14 is the only one this binding accepts.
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
            // Bit 0x2 alone recomputes the visibility but does not re-attach the listener, which
            // is not needed because the click reads the field live.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the layoutStatus LiveData, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHostViewModelLayoutStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHostViewModelLayoutStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginHostViewModelLayoutStatus, int fieldId) {
        // Only fieldId 0 sets the status bit 0x1 and asks for a rebind.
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
            // Taking and clearing the flags under the lock keeps a concurrent setter call from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1 = false;
        java.lang.Integer loginHostViewModelLayoutStatus = null;
        int androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus = 0;
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel loginHostViewModel = mLoginHostViewModel;
        int loginHostViewModelLayoutStatusViewERRORTypeInt2ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> loginHostViewModelLayoutStatus1 = null;

        // Status, view model or full rebind each cause the visibility to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (loginHostViewModel != null) {
                    // read loginHostViewModel.layoutStatus
                    loginHostViewModelLayoutStatus1 = loginHostViewModel.getLayoutStatus();
                }
                // Re-registers the slot-0 observer on the current LiveData, and drops it when
                // there is none, so an old view model stops driving this layout.
                updateLiveDataRegistration(0, loginHostViewModelLayoutStatus1);


                // An unset LiveData yields null, which unboxes to 0 and hides the layout.
                if (loginHostViewModelLayoutStatus1 != null) {
                    // read loginHostViewModel.layoutStatus.getValue()
                    loginHostViewModelLayoutStatus = loginHostViewModelLayoutStatus1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus = androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModelLayoutStatus);
                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 2
                androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1 = (androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loginHostViewModel.layoutStatus.getValue()) == 2 ? View.VISIBLE : View.GONE
                loginHostViewModelLayoutStatusViewERRORTypeInt2ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoginHostViewModelLayoutStatus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: status 2 gives View.VISIBLE; 4, or null read as 0, gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.emptyLayout.setVisibility(loginHostViewModelLayoutStatusViewERRORTypeInt2ViewVISIBLEViewGONE);
        }
        // Only the full-rebind bit attaches the listener, which happens once after construction
        // and again after any invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.retryTextView.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so a click with no view model set does nothing; sourceId
        // is not checked because this is the only callback.
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel loginHostViewModel = mLoginHostViewModel;
        if (loginHostViewModel != null) {
            loginHostViewModel.requestSchoolDataFromNet();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
