/*
 * Binds the notice-list screen, showing one of four panels based on an integer layout status held
 * in the view model's LiveData, and routes two clicks to the click proxy. Status 0 shows the
 * loading panel, 1 the swipe-refresh list, 2 the error panel and 3 the empty panel; any other
 * value hides all four. Setters and LiveData changes OR bits into mDirtyFlags and request a
 * rebind, and executeBindings takes and clears those bits under the lock before it touches any
 * view. The top-left image and the retry text share one callback method and are told apart by
 * source id.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.BR;
import cn.com.melvonex.classrelate.R;

public class ModuleClassNotifyListFragmentBindingImpl extends ModuleClassNotifyListFragmentBinding implements cn.com.melvonex.classrelate.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places the views that have ids but no expressions at fixed slots 7 to 14 of the bindings
     * array, after slots 0 to 6 taken by the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 7);
        sViewsWithIds.put(R.id.top_tv_title, 8);
        sViewsWithIds.put(R.id.tv_class_course, 9);
        sViewsWithIds.put(R.id.notice_recycler_view, 10);
        sViewsWithIds.put(R.id.empty_view, 11);
        sViewsWithIds.put(R.id.empty_alert_text_view, 12);
        sViewsWithIds.put(R.id.no_network_data_image_view, 13);
        sViewsWithIds.put(R.id.no_network_data_text_view, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings fills a fifteen-element array (slots 0 to 14) from the root's view tree, and the
     * private constructor then casts each slot into the matching typed field.
     */
    public ModuleClassNotifyListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ModuleClassNotifyListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, which is used for the layoutStatus LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that let mapBindings find the bound views, so those tags are free again.
        this.emptyLayout.setTag(null);
        this.errorLayout.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryTextView.setTag(null);
        this.swipeLayout.setTag(null);
        this.topImLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 1);
        mCallback9 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 2);
        // Starts with only the full-refresh bit set, which covers both the visibility update and
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough: it lies in the 0xb visibility mask and is the only bit that
                // attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means the views may lag behind the model or its LiveData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((cn.com.melvonex.classrelate.study.notify.NotifyViewModel) variable);
        }
        else if (BR.proxy == variableId) {
            setProxy((cn.com.melvonex.classrelate.study.notify.NotifyActivity.NotifyListClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.com.melvonex.classrelate.study.notify.NotifyViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 lies in the 0xb mask, so a new model makes the next pass re-read and re-observe
            // its layoutStatus LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setProxy(@Nullable cn.com.melvonex.classrelate.study.notify.NotifyActivity.NotifyListClickProxy proxy) {
        this.mProxy = proxy;
        synchronized(this) {
            // 0x4 is outside every mask in executeBindings, so no view is rewritten; the callbacks
            // read mProxy at click time, which is how a new proxy takes effect.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, through updateLiveDataRegistration(0, ...); any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLayoutStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLayoutStatus(androidx.lifecycle.LiveData<java.lang.Integer> LayoutStatus, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives as BR._all and marks bit 0x1; returning true lets the
            // superclass schedule the rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a status change that arrives while binding sets
        // new bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> vmLayoutStatus = null;
        cn.com.melvonex.classrelate.study.notify.NotifyViewModel Vm = mVm;
        java.lang.Integer vmLayoutStatusGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue = 0;
        cn.com.melvonex.classrelate.study.notify.NotifyActivity.NotifyListClickProxy proxy = mProxy;
        int loadingLayoutVisibility = 0;
        int swipeLayoutVisibility = 0;
        int emptyLayoutVisibility = 0;
        int errorLayoutVisibility = 0;
        boolean vmLayoutStatusGetValueInt0 = false;
        boolean vmLayoutStatusGetValueInt1 = false;
        boolean vmLayoutStatusGetValueInt2 = false;
        boolean vmLayoutStatusGetValueInt3 = false;


        // The 0xb mask combines a LiveData change (0x1), a new view model (0x2) and a full refresh
        // (0x8).
        if ((dirtyFlags & 0xbL) != 0) {


            if (Vm != null) {
                // read vm.layoutStatus
                vmLayoutStatus = Vm.getLayoutStatus();
            }
            // With no view model this registers null, which drops the observation of any earlier
            // model's LiveData.
            updateLiveDataRegistration(0, vmLayoutStatus);


            if (vmLayoutStatus != null) {
                // read vm.layoutStatus.getValue()
                vmLayoutStatusGetValue = vmLayoutStatus.getValue();
            }
            // The unboxed status stays 0 when there is no model, no LiveData or no value yet, so
            // an unset status shows the loading panel.
            if (vmLayoutStatusGetValue != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLayoutStatusGetValue);
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 0
            vmLayoutStatusGetValueInt0 = (androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue) == (0);
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 1
            vmLayoutStatusGetValueInt1 = (androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue) == (1);
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 3
            vmLayoutStatusGetValueInt3 = (androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue) == (3);
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 2
            vmLayoutStatusGetValueInt2 = (androidxDatabindingViewDataBindingSafeUnboxVmLayoutStatusGetValue) == (2);
        // These four blocks record each comparison's outcome as a bit pair in the local copy only;
        // for example, status 0 adds 0x20 and any other status adds 0x10. mDirtyFlags is not
        // touched.
        if((dirtyFlags & 0xbL) != 0) {
            if(vmLayoutStatusGetValueInt0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0xbL) != 0) {
            if(vmLayoutStatusGetValueInt1) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0xbL) != 0) {
            if(vmLayoutStatusGetValueInt3) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0xbL) != 0) {
            if(vmLayoutStatusGetValueInt2) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 0 ? 0 : 8
        loadingLayoutVisibility = ((vmLayoutStatusGetValueInt0) ? (0) : (8));
        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 1 ? 0 : 8
        swipeLayoutVisibility = ((vmLayoutStatusGetValueInt1) ? (0) : (8));
        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 3 ? 0 : 8
        emptyLayoutVisibility = ((vmLayoutStatusGetValueInt3) ? (0) : (8));
        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.layoutStatus.getValue()) == 2 ? 0 : 8
        errorLayoutVisibility = ((vmLayoutStatusGetValueInt2) ? (0) : (8));
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. For example, status 2 gives errorLayout
        // 0 and the loading, swipe and empty layouts 8, while a status such as 5 gives all four 8.
        if ((dirtyFlags & 0xbL) != 0) {

            this.emptyLayout.setVisibility(emptyLayoutVisibility);
            this.errorLayout.setVisibility(errorLayoutVisibility);
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.swipeLayout.setVisibility(swipeLayoutVisibility);
        }
        // Only a full refresh attaches the listeners; they never change, so other bits skip this
        // step.
        if ((dirtyFlags & 0x8L) != 0) {

            this.retryTextView.setOnClickListener(mCallback9);
            this.topImLeft.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // proxy != null
        boolean proxyJavaLangObjectNull = false;
        // proxy != null
        boolean proxyJavaLangObjectNull1 = false;
        cn.com.melvonex.classrelate.study.notify.NotifyActivity.NotifyListClickProxy proxy = mProxy;



        // sourceId is the id given when each listener was built: 1 for topImLeft and 2 for
        // retryTextView. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // proxy != null
                proxyJavaLangObjectNull = (proxy) != (null);
                // A null proxy makes the back click do nothing rather than throw.
                if (proxyJavaLangObjectNull) {




                    proxy.exitThisPage();
                }
                break;
            }
            case 2: {
                // proxy != null
                proxyJavaLangObjectNull1 = (proxy) != (null);
                // The same null guard applies to retry, so tapping it before setProxy has run does
                // nothing.
                if (proxyJavaLangObjectNull1) {




                    proxy.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.layoutStatus
        flag 1 (0x2L): vm
        flag 2 (0x4L): proxy
        flag 3 (0x8L): null
    flag mapping end*/
}
