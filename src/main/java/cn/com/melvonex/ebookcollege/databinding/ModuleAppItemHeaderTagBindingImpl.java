/*
 * Shows a section header for a school list. The TextView gets the bean's headerIndex, except when
 * that index is "#", where it shows the recent_select string instead. setSchoolItemBean sets bit
 * 0x1 and invalidateAll sets 0x2; executeBindings updates the text when either bit is set. Nothing
 * is observed, so onFieldChange always returns false.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppItemHeaderTagBindingImpl extends ModuleAppItemHeaderTagBinding {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ModuleAppItemHeaderTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root FrameLayout and index 1 is the header
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ModuleAppItemHeaderTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing inside the bean is observed. Edits to the same bean object
        // show only after setSchoolItemBean or invalidateAll.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 20 is also the id setSchoolItemBean passes to notifyPropertyChanged; any other id
        // returns false.
        if (20 == variableId) {
            setSchoolItemBean((cn.com.melvonex.common.bean.SchoolItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolItemBean(@Nullable cn.com.melvonex.common.bean.SchoolItemBean SchoolItemBean) {
        this.mSchoolItemBean = SchoolItemBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String schoolItemBeanHeaderIndex = null;
        boolean equalsHEADER_INDEX = false;
        java.lang.String androidResourcesString = null;
        cn.com.melvonex.common.bean.SchoolItemBean schoolItemBean = mSchoolItemBean;

        // The 0x3 mask covers both the bean bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {



                if (schoolItemBean != null) {
                    // read schoolItemBean.headerIndex
                    schoolItemBeanHeaderIndex = schoolItemBean.getHeaderIndex();
                }


                // A null bean or a null headerIndex leaves equalsHEADER_INDEX false, so setText
                // below receives the null index.
                if (schoolItemBeanHeaderIndex != null) {
                    // read (schoolItemBean.headerIndex).equals(String.valueOf('#'))
                    equalsHEADER_INDEX = (schoolItemBeanHeaderIndex).equals(java.lang.String.valueOf('#'));
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(equalsHEADER_INDEX) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The resource string is loaded only on the "#" branch; otherwise it stays null
                // and is not used.
                if (equalsHEADER_INDEX) {
                        // read @string/recent_select
                        androidResourcesString = mboundView1.getResources().getString(R.string.recent_select);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: headerIndex "A" shows "A", while headerIndex "#" shows the recent_select
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, equalsHEADER_INDEX ? androidResourcesString : schoolItemBeanHeaderIndex);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolItemBean
        flag 1 (0x2L): null
        flag 2 (0x4L): !schoolItemBean.headerIndex.equals(String.valueOf('#'))
        flag 3 (0x8L): schoolItemBean.headerIndex.equals(String.valueOf('#'))
    flag mapping end*/
}
