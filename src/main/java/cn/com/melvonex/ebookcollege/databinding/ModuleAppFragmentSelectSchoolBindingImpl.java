/*
 * Binds the select-school fragment layout to a LoginHostViewModel and a SelectSchoolClickProxy.
 * Each setter records a dirty bit and asks for a rebind. executeBindings then reads the view
 * model's currentSchool LiveData, shows that school's name in mboundView5, and enables
 * toSwitchLoginButton only while a school is present. Changes to that LiveData come back through
 * onFieldChange, which sets bit 0x1 so the next pass reads the value again. Clicks on three views
 * go through three callback listeners, each carrying a source id, into _internalCallbackOnClick,
 * which forwards them to the click proxy when one is set.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppFragmentSelectSchoolBindingImpl extends ModuleAppFragmentSelectSchoolBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;

    public ModuleAppFragmentSelectSchoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 6 bound views into an array, and the private
        // constructor casts that array by index, so the slots 0 to 5 must match the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentSelectSchoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the currentSchool LiveData
        // registered in executeBindings. Array slots 2, 4 and 3 go to the superclass's view
        // parameters in that order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notFoundAlertLayout.setTag(null);
        this.schoolDetailLayout.setTag(null);
        this.toSwitchLoginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 2);
        mCallback13 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 3);
        mCallback11 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8, so the first executeBindings installs the listeners and applies the resize
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Because 0x8 is also part of the 0xb mask, this one bit
                // makes executeBindings recompute both the one-time setup and the school name and
                // button state.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 8 are the same ids the two setters pass to notifyPropertyChanged; for any other
        // id the method returns false and nothing is stored.
        if (14 == variableId) {
            setLoginHostViewModel((cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel) variable);
        }
        else if (8 == variableId) {
            setClickProxy((cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy) variable);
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
            // Bit 0x2 falls inside mask 0xb, so replacing the view model makes executeBindings
            // read currentSchool again and re-register the observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x4 is outside both masks that executeBindings tests. No view changes; the click
            // handlers read mClickProxy when they run.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the currentSchool LiveData registered through
        // updateLiveDataRegistration(0, ...); any other local field returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHostViewModelCurrentSchool((androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.SchoolItemBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHostViewModelCurrentSchool(androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.SchoolItemBean> LoginHostViewModelCurrentSchool, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class the change matters, so it schedules
                // executeBindings with bit 0x1 set.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set by a concurrent setter land
        // in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginHostViewModelCurrentSchoolName = null;
        cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel loginHostViewModel = mLoginHostViewModel;
        cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy clickProxy = mClickProxy;
        cn.com.melvonex.common.bean.SchoolItemBean loginHostViewModelCurrentSchoolValue = null;
        androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.SchoolItemBean> loginHostViewModelCurrentSchool = null;
        boolean loginHostViewModelCurrentSchoolValueNotNull = false;

        // Example: after only setLoginHostViewModel, dirtyFlags is 0x2 and 0x2 & 0xb is non-zero,
        // so this block runs. After only setClickProxy, 0x4 & 0xb is 0 and the block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (loginHostViewModel != null) {
                    // read loginHostViewModel.currentSchool
                    loginHostViewModelCurrentSchool = loginHostViewModel.getCurrentSchool();
                }
            // Runs even when the LiveData is null, so replacing or clearing the view model also
            // swaps or drops the previous observer.
            updateLiveDataRegistration(0, loginHostViewModelCurrentSchool);


                if (loginHostViewModelCurrentSchool != null) {
                    // read loginHostViewModel.currentSchool.getValue()
                    loginHostViewModelCurrentSchoolValue = loginHostViewModelCurrentSchool.getValue();
                }


                // A null view model, null LiveData or null value leaves the name null and the
                // not-null flag false.
                if (loginHostViewModelCurrentSchoolValue != null) {
                    // read loginHostViewModel.currentSchool.getValue().getName()
                    loginHostViewModelCurrentSchoolName = loginHostViewModelCurrentSchoolValue.getName();
                }


                // read (loginHostViewModel.currentSchool.getValue() != null)
                loginHostViewModelCurrentSchoolValueNotNull = (loginHostViewModelCurrentSchoolValue) != (null);
        }
        // Only invalidateAll sets 0x8, so listeners and sizing are applied once and not redone on
        // data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // read DataBindingAdapter.reSizeView(mboundView1, @string/loign_resize_value)
            cn.com.melvonex.common.util.DataBindingAdapter.reSizeView(this.mboundView1, this.mboundView1.getResources().getString(R.string.loign_resize_value));
            this.notFoundAlertLayout.setOnClickListener(mCallback11);
            this.schoolDetailLayout.setOnClickListener(mCallback13);
            this.toSwitchLoginButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, loginHostViewModelCurrentSchoolName);
            // The switch-login button stays disabled until currentSchool holds a non-null value.
            this.toSwitchLoginButton.setEnabled(loginHostViewModelCurrentSchoolValueNotNull);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClickProxy into a local once, so a concurrent setClickProxy cannot
        // change it between the null check and the call. With no proxy set, the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickProxy
                cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.jumpToLogin();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickProxy
                cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.jumpToSchoolList();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickProxy
                cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment.SelectSchoolClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.showNoSchoolFoundDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginHostViewModel.currentSchool
        flag 1 (0x2L): loginHostViewModel
        flag 2 (0x4L): clickProxy
        flag 3 (0x8L): null
    flag mapping end*/
}
