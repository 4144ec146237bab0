/*
 * Binds the bind-detail form: name and password EditTexts kept in sync with an InnerLoginBean in
 * both directions, a login button enabled only when both are non-empty, and an included title bar
 * that receives the click proxy. The bean is registered as observable slot 0, so its property
 * changes arrive in onFieldChange as dirty bits; setters also set bits and call requestRebind.
 * executeBindings snapshots and clears the bits under the object lock, derives branch bits
 * 0x40/0x80 for the enable rule, and updates only views whose masks match. Edits flow back through
 * two InverseBindingListeners, and a button click hands the bean to the proxy.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModuleAppFragmentBindDetailBindingImpl extends ModuleAppFragmentBindDetailBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the title-bar include hangs off the root (index 0) and fills slot 4;
        // no view is found by ID alone, so sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"module_app_layout_title_top"},
            new int[] {4},
            new int[] {cn.com.melvonex.ebookcollege.R.layout.module_app_layout_title_top});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final ModuleAppLayoutTitleTopBinding mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change of etName once a full rebind has installed it through
        // setTextWatcher.
        @Override
        public void onChange() {
            // Inverse of InnerLoginBean.innerLoginName
            //         is InnerLoginBean.setInnerLoginName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // innerLoginBean != null
            boolean innerLoginBeanJavaLangObjectNull = false;
            // innerLoginBean
            cn.com.melvonex.common.bean.co.InnerLoginBean innerLoginBean = mInnerLoginBean;



            innerLoginBeanJavaLangObjectNull = (innerLoginBean) != (null);
            // With no bean set the edit is not copied anywhere; a bean set later puts its own name
            // into etName on the next pass.
            if (innerLoginBeanJavaLangObjectNull) {




                innerLoginBean.setInnerLoginName(((java.lang.String) callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswardandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the name listener, but for etPassward and the bean's password.
        @Override
        public void onChange() {
            // Inverse of InnerLoginBean.innerLoginPassword
            //         is InnerLoginBean.setInnerLoginPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassward);
            // localize variables for thread safety
            // innerLoginBean != null
            boolean innerLoginBeanJavaLangObjectNull = false;
            // innerLoginBean
            cn.com.melvonex.common.bean.co.InnerLoginBean innerLoginBean = mInnerLoginBean;



            innerLoginBeanJavaLangObjectNull = (innerLoginBean) != (null);
            if (innerLoginBeanJavaLangObjectNull) {




                innerLoginBean.setInnerLoginPassword(((java.lang.String) callbackArg_0));
            }
        }
    };

    public ModuleAppFragmentBindDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentBindDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field: slot 0, which setInnerLoginBean uses for the bean.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.btnLogin.setTag(null);
        this.etName.setTag(null);
        this.etPassward.setTag(null);
        this.mboundView01 = (ModuleAppLayoutTitleTopBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, because it is part of every input mask tested in
                // executeBindings (0x39, 0x31, 0x29, 0x24, 0x20).
                mDirtyFlags = 0x20L;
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
        // IDs 11, 6 and 5 go to the three setters; any other ID stores nothing and returns false.
        if (11 == variableId) {
            setInnerLoginBean((cn.com.melvonex.common.bean.co.InnerLoginBean) variable);
        }
        else if (6 == variableId) {
            setBindDetailViewModel((cn.com.melvonex.ebookcollege.login.binddetail.BindDetailViewModel) variable);
        }
        else if (5 == variableId) {
            setBindDetailClickProxy((cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment.BindDetailClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInnerLoginBean(@Nullable cn.com.melvonex.common.bean.co.InnerLoginBean InnerLoginBean) {
        // Registers the new bean as local field 0 in place of any earlier one, so its change
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, InnerLoginBean);
        this.mInnerLoginBean = InnerLoginBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setBindDetailViewModel(@Nullable cn.com.melvonex.ebookcollege.login.binddetail.BindDetailViewModel BindDetailViewModel) {
        // Only stored: no dirty bit, no rebind, and executeBindings never reads it.
        this.mBindDetailViewModel = BindDetailViewModel;
    }
    @Override
    public void setBindDetailClickProxy(@Nullable cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment.BindDetailClickProxy BindDetailClickProxy) {
        this.mBindDetailClickProxy = BindDetailClickProxy;
        synchronized(this) {
            // Bit 0x4 feeds only the 0x24 mask, which sets the title bar's click proxy.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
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
            case 0 :
                return onChangeInnerLoginBean((cn.com.melvonex.common.bean.co.InnerLoginBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInnerLoginBean(cn.com.melvonex.common.bean.co.InnerLoginBean InnerLoginBean, int fieldId) {
        // fieldId 0 is a whole-object change and is treated like a new bean (0x1); 12 and 13 mark
        // only the name bit 0x8 or the password bit 0x10. Returning true asks the base class for a
        // rebind; any other ID returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set by a setter after this snapshot survive for the next pass. The branch bits
            // 0x40 and 0x80 are added to the local copy only.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // innerLoginBean.innerLoginPassword
        java.lang.String innerLoginBeanInnerLoginPassword = null;
        // innerLoginBean
        cn.com.melvonex.common.bean.co.InnerLoginBean innerLoginBean = mInnerLoginBean;
        // !TextUtils.isEmpty(innerLoginBean.innerLoginName)
        boolean innerLoginBeanInnerLoginNameNotEmpty = false;
        // innerLoginBean.innerLoginName
        java.lang.String innerLoginBeanInnerLoginName = null;
        // !TextUtils.isEmpty(innerLoginBean.innerLoginPassword)
        boolean innerLoginBeanInnerLoginPasswordNotEmpty = false;
        // bindDetailClickProxy
        cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment.BindDetailClickProxy bindDetailClickProxy = mBindDetailClickProxy;
        // both the name and the password are filled in
        boolean btnLoginEnabled = false;


        // 0x39 is bean, name, password or full rebind (0x1|0x8|0x10|0x20): anything that can
        // change the name text or the button state.
        if ((dirtyFlags & 0x39L) != 0) {

                if (innerLoginBean != null) {
                    // read innerLoginBean.innerLoginName
                    innerLoginBeanInnerLoginName = innerLoginBean.getInnerLoginName();
                }


                // !TextUtils.isEmpty(innerLoginBean.innerLoginName)
                innerLoginBeanInnerLoginNameNotEmpty = !android.text.TextUtils.isEmpty(innerLoginBeanInnerLoginName);
                if ((dirtyFlags & 0x39L) != 0) {
                    // Records which branch of the enable rule applies. Example: a name of null or
                    // "" makes isEmpty true, so 0x40 is set and the 0x80 block below is skipped.
                    if (innerLoginBeanInnerLoginNameNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // 0x31 leaves out the name bit 0x8: here the password is read for etPassward's
                // text, whatever the name holds.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (innerLoginBean != null) {
                            // read innerLoginBean.innerLoginPassword
                            innerLoginBeanInnerLoginPassword = innerLoginBean.getInnerLoginPassword();
                        }
                }
        }
        // the password is only checked once the name is filled in
        if ((dirtyFlags & 0x80L) != 0) {

                // Re-reads the password because the 0x31 read above is skipped when only the name
                // changed (snapshot 0x8).
                if (innerLoginBean != null) {
                    // read innerLoginBean.innerLoginPassword
                    innerLoginBeanInnerLoginPassword = innerLoginBean.getInnerLoginPassword();
                }


                // !TextUtils.isEmpty(innerLoginBean.innerLoginPassword)
                innerLoginBeanInnerLoginPasswordNotEmpty = !android.text.TextUtils.isEmpty(innerLoginBeanInnerLoginPassword);
        }

        if ((dirtyFlags & 0x39L) != 0) {

                // Worked cases: name "a" with password "" gives false; name "" with password "x"
                // gives false without testing the password; both non-empty gives true; a null bean
                // leaves both strings null and gives false.
                btnLoginEnabled = ((innerLoginBeanInnerLoginNameNotEmpty) ? (innerLoginBeanInnerLoginPasswordNotEmpty) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x39L) != 0) {

            this.btnLogin.setEnabled(btnLoginEnabled);
        }
        // Once per full rebind: the click listener, both text watchers wired to the inverse
        // listeners, and the title text, none of which depend on the bean.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnLogin.setOnClickListener(mCallback9);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassward, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswardandroidTextAttrChanged);

            this.mboundView01.setTitleName(getRoot().getResources().getString(cn.com.melvonex.ebookcollege.R.string.bind_account_str));
        }
        // 0x29 is bean, name or full rebind, so a password-only change leaves etName alone.
        // TextViewBindingAdapter.setText skips unchanged text, so a write-back from the inverse
        // listener does not reset the field.
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, innerLoginBeanInnerLoginName);
        }
        // 0x31 is bean, password or full rebind; a name-only change leaves etPassward alone.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassward, innerLoginBeanInnerLoginPassword);
        }
        // 0x24 is the proxy bit or full rebind.
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView01.setClickProxy(bindDetailClickProxy);
        }
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bindDetailClickProxy
        cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment.BindDetailClickProxy bindDetailClickProxy = mBindDetailClickProxy;
        // bindDetailClickProxy != null
        boolean bindDetailClickProxyJavaLangObjectNull = false;
        // innerLoginBean
        cn.com.melvonex.common.bean.co.InnerLoginBean innerLoginBean = mInnerLoginBean;




        // Every click from mCallback9 lands here whatever the sourceId; with no proxy the click is
        // ignored.
        bindDetailClickProxyJavaLangObjectNull = (bindDetailClickProxy) != (null);
        if (bindDetailClickProxyJavaLangObjectNull) {




            // The bean is passed as read at click time and may be null; the proxy gets the same
            // object the form edits.
            bindDetailClickProxy.bindAccountToWeChat(innerLoginBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: innerLoginBean
        0x4L: bindDetailClickProxy
        0x8L: innerLoginBean.innerLoginName
        0x10L: innerLoginBean.innerLoginPassword
        0x20L: full rebind
        0x40L: innerLoginBean.innerLoginName is empty
        0x80L: innerLoginBean.innerLoginName is not empty
    flag mapping end*/
}
