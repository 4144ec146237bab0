/*
 * Keeps two EditTexts in two-way sync with an InnerLoginBean: the bean's name and password fill
 * the fields, and text typed into them is written back through the bean's setters. Changes are
 * recorded as bits in a long. Setters and observable callbacks set bits under a lock and request a
 * rebind, and executeBindings takes the bits, clears them and updates only the views those bits
 * reach. The first pass also installs the text watchers that call the two write-back listeners.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppFragmentInputBindingImpl extends ModuleAppFragmentInputBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image gets an id lookup; it lands in slot 3 of the four-slot bindings array,
        // after the root (0) and the two EditTexts (1 and 2).
        sViewsWithIds.put(R.id.show_password_image_view, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of etName once the first pass has installed its watcher; copies
        // the current text into the bean, or drops it when no bean is bound.
        @Override
        public void onChange() {
            // Inverse of mInnerLoginBean.innerLoginName
            //         is mInnerLoginBean.setInnerLoginName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // mInnerLoginBean
            cn.com.melvonex.common.bean.co.InnerLoginBean mInnerLoginBean = ModuleAppFragmentInputBindingImpl.this.mInnerLoginBean;
            // mInnerLoginBean != null
            boolean mInnerLoginBeanJavaLangObjectNull = false;

            mInnerLoginBeanJavaLangObjectNull = (mInnerLoginBean) != (null);
            if (mInnerLoginBeanJavaLangObjectNull) {
                mInnerLoginBean.setInnerLoginName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswardandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for etPassward into the password setter; text typed before a bean is set
        // changes no model.
        @Override
        public void onChange() {
            // Inverse of mInnerLoginBean.innerLoginPassword
            //         is mInnerLoginBean.setInnerLoginPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassward);
            // localize variables for thread safety
            // mInnerLoginBean
            cn.com.melvonex.common.bean.co.InnerLoginBean mInnerLoginBean = ModuleAppFragmentInputBindingImpl.this.mInnerLoginBean;
            // mInnerLoginBean != null
            boolean mInnerLoginBeanJavaLangObjectNull = false;

            mInnerLoginBeanJavaLangObjectNull = (mInnerLoginBean) != (null);
            if (mInnerLoginBeanJavaLangObjectNull) {
                mInnerLoginBean.setInnerLoginPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // 脏的标志
    private long mDirtyFlags = -1;
    public ModuleAppFragmentInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.etName.setTag(null);
        this.etPassward.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the first-pass bit so the first executeBindings installs both watchers and pushes
        // text even before any bean is set, in which case null is pushed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies in both text masks, 0xb and 0xd, and alone
                // enables the watcher setup, so it covers the whole first pass.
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
        // 11 is the id routed to the bean; any other id returns false so the caller knows this
        // layout has no such variable.
        if (11 == variableId) {
            setInnerLoginBean((cn.com.melvonex.common.bean.co.InnerLoginBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInnerLoginBean(@Nullable cn.com.melvonex.common.bean.co.InnerLoginBean InnerLoginBean) {
        // Points local field 0's listener at the new bean, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, InnerLoginBean);
        this.mInnerLoginBean = InnerLoginBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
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
        // Field id 0 raises 0x1, which lies in both 0xb and 0xd and so refreshes both fields; ids
        // 12 and 13 raise 0x2 or 0x4, which reach only the name mask 0xb or the password mask 0xd.
        // Any other id sets no bit and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change that lands while views
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // innerLoginBean != null
        boolean innerLoginBeanJavaLangObjectNull = false;
        // innerLoginBean.innerLoginName
        java.lang.String innerLoginBeanInnerLoginName = null;
        // innerLoginBean.innerLoginPassword
        java.lang.String innerLoginBeanInnerLoginPassword = null;
        // innerLoginBean
        cn.com.melvonex.common.bean.co.InnerLoginBean innerLoginBean = mInnerLoginBean;

        // 0xf is all four bits; the getters run only for a non-null bean, otherwise both strings
        // stay null and null is pushed wherever a text bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
            innerLoginBeanJavaLangObjectNull = (innerLoginBean) != (null);
            if (innerLoginBeanJavaLangObjectNull) {
                // Example: a password-only change leaves 0x4; 0x4 & 0xb is 0, so the name getter
                // and etName are skipped, while 0x4 & 0xd is 4, so only the password is read and
                // set.
                if ((dirtyFlags & 0xbL) != 0) {
                    innerLoginBeanInnerLoginName = innerLoginBean.getInnerLoginName();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    innerLoginBeanInnerLoginPassword = innerLoginBean.getInnerLoginPassword();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, innerLoginBeanInnerLoginName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Watchers are attached only on the first pass; the listeners read mInnerLoginBean
            // when text changes, so they follow a bean swapped in later without being reattached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassward, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswardandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassward, innerLoginBeanInnerLoginPassword);
        }
    }
    /* flag mapping
        0x1L: innerLoginBean
        0x2L: innerLoginBean.innerLoginName
        0x4L: innerLoginBean.innerLoginPassword
        0x8L: initial binding
    flag mapping end*/
}
