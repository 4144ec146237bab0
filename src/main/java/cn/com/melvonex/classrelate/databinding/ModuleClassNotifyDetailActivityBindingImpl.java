/*
 * Binds a notice-detail screen. The view model's LiveData supplies a bean whose title, content,
 * year-and-month text and role-name-plus-name line are pushed into four TextViews, and the
 * top-left image forwards clicks to the click proxy. Setters and LiveData changes only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and rewrites only the views those bits cover. Slot 0 of the single observable field
 * tracks the LiveData, so replacing the view model moves the observation to the new LiveData on
 * the next pass.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.BR;
import cn.com.melvonex.classrelate.R;

public class ModuleClassNotifyDetailActivityBindingImpl extends ModuleClassNotifyDetailActivityBinding implements cn.com.melvonex.classrelate.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no expression to fixed slots 6 to 8 of the bindings array,
     * so the superclass constructor can receive them by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 6);
        sViewsWithIds.put(R.id.top_tv_title, 7);
        sViewsWithIds.put(R.id.second_title_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root's view tree into a nine-element array (slots 0 to 8), and the
     * private constructor then casts each slot into its typed view field.
     */
    public ModuleClassNotifyDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ModuleClassNotifyDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch; only slot 0, the view
        // model's LiveData, is used.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried so mapBindings could locate it, which leaves the
        // tag free again.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notifyTitle.setTag(null);
        this.roleNameTextView.setTag(null);
        this.timeTextView.setTag(null);
        this.topImLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings fills the text and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 is the bit only a full refresh sets and it
                // also lies in the 0x13 text mask, so this one bit covers every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including a LiveData change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((cn.com.melvonex.classrelate.study.notify.NotifyDetailViewModel) variable);
        }
        else if (BR.noticeSimpleBean == variableId) {
            setNoticeSimpleBean((cn.com.melvonex.common.bean.SingleNotice) variable);
        }
        else if (BR.proxy == variableId) {
            setProxy((cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity.NotifyDetailClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.com.melvonex.classrelate.study.notify.NotifyDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies in the 0x13 mask, so a new view model makes the next pass re-read its
            // LiveData and rewrite all four texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setNoticeSimpleBean(@Nullable cn.com.melvonex.common.bean.SingleNotice noticeSimpleBean) {
        // Only stores the bean: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it, so this call changes no view.
        this.mNoticeSimpleBean = noticeSimpleBean;
    }
    @Override
    public void setProxy(@Nullable cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity.NotifyDetailClickProxy proxy) {
        // Bit 0x8 is outside both masks in executeBindings, so the pass it triggers rewrites no
        // view; a new proxy takes effect because the click callback reads mProxy when it fires.
        this.mProxy = proxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the slot registered by updateLiveDataRegistration(0, ...) in
        // executeBindings; no other slot is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDataForOutside((androidx.lifecycle.LiveData<cn.com.melvonex.common.bean.NotifyDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDataForOutside(androidx.lifecycle.LiveData<cn.com.melvonex.common.bean.NotifyDetailBean> DataForOutside, int fieldId) {
        switch (fieldId) {
            // LiveData reports changes as BR._all; returning true tells the superclass to schedule
            // a rebind.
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
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri = null;
        java.lang.String androidDatabindingUtilSafeUnboxModelGetTitleTitleJavaLangString = null;
        java.lang.String androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri2 = null;
        cn.com.melvonex.classrelate.study.notify.NotifyDetailViewModel Vm = mVm;
        cn.com.melvonex.common.bean.NotifyDetailBean modelGetTitle = null;
        java.lang.String androidDatabindingUtilSafeUnboxModelTimeStampJavaLangString = null;
        java.lang.String androidDatabindingUtilSafeUnboxModelDetailContentJavaLangStri = null;
        cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity.NotifyDetailClickProxy proxy = mProxy;

        // The 0x13 mask covers a LiveData value change (0x1), a new view model (0x2) and a full
        // refresh (0x10).
        if ((dirtyFlags & 0x13L) != 0) {
                androidx.lifecycle.LiveData<cn.com.melvonex.common.bean.NotifyDetailBean> vmDataForOutside = null;

                if (Vm != null) {
                    // read vm.dataForOutside
                    vmDataForOutside = Vm.getDataForOutside();
                }
                // When there is no view model this registers null, which drops the observation of
                // any earlier model's LiveData.
                updateLiveDataRegistration(0, vmDataForOutside);


                if (vmDataForOutside != null) {
                    // read vm.dataForOutside.getValue()
                    modelGetTitle = vmDataForOutside.getValue();
                }


                // With no view model, no LiveData or no value yet, all five strings stay null.
                if (modelGetTitle != null) {
                    // read vm.dataForOutside.getValue().getRoleName()
                    androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri = modelGetTitle.getRoleName();
                    // read vm.dataForOutside.getValue().getTitle()
                    androidDatabindingUtilSafeUnboxModelGetTitleTitleJavaLangString = modelGetTitle.getTitle();
                    // read vm.dataForOutside.getValue().getName()
                    androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri2 = modelGetTitle.getName();
                    // read vm.dataForOutside.getValue().getVoYearAndMonth()
                    androidDatabindingUtilSafeUnboxModelTimeStampJavaLangString = modelGetTitle.getVoYearAndMonth();
                    // read vm.dataForOutside.getValue().getContent()
                    androidDatabindingUtilSafeUnboxModelDetailContentJavaLangStri = modelGetTitle.getContent();
                }


                // read (vm.dataForOutside.getValue().getRoleName()) + ("-")
                androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri = (androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri) + ("-");
                // read ((vm.dataForOutside.getValue().getRoleName()) + ("-")) + (vm.dataForOutside.getValue().getName())
                androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri2 = androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri + androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri2;
        }
        // Uses the same mask as the computation above, so the views are written exactly when their
        // values were recomputed.
        if ((dirtyFlags & 0x13L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, androidDatabindingUtilSafeUnboxModelDetailContentJavaLangStri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notifyTitle, androidDatabindingUtilSafeUnboxModelGetTitleTitleJavaLangString);
            // For example, roleName "R" and name "N" give "R-N". When the bean is absent, both
            // parts stay null and Java string conversion makes the text "null-null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleNameTextView, androidDatabindingUtilSafeUnboxModelGetTitleRoleNameJavaLangStri2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTextView, androidDatabindingUtilSafeUnboxModelTimeStampJavaLangString);
        }
        // Only a full refresh, from the constructor or invalidateAll, attaches the listener; the
        // listener object never changes, so other bits skip this step.
        if ((dirtyFlags & 0x10L) != 0) {

            this.topImLeft.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // proxy != null
        boolean proxyJavaLangObjectNull = false;
        cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity.NotifyDetailClickProxy proxy = mProxy;



        // A null proxy makes the click do nothing rather than throw.
        proxyJavaLangObjectNull = (proxy) != (null);
        if (proxyJavaLangObjectNull) {




            proxy.exitThisPage();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.dataForOutside
        flag 1 (0x2L): vm
        flag 2 (0x4L): noticeSimpleBean
        flag 3 (0x8L): proxy
        flag 4 (0x10L): null
    flag mapping end*/
}
