/*
 * Renders one school row. The TextView shows the bean's name, and isSelected picks both the text
 * color and whether the ImageView is VISIBLE or INVISIBLE. setSchoolItemBean sets bit 0x1 and
 * invalidateAll sets 0x2; executeBindings recomputes all three view properties when either bit is
 * set. Nothing inside the bean is observed, so toggling isSelected on the same object shows only
 * after the bean is set again or invalidateAll runs.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppItemSchoolNameBindingImpl extends ModuleAppItemSchoolNameBinding {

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
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ModuleAppItemSchoolNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root FrameLayout, 1 the name TextView and 2 the
        // ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModuleAppItemSchoolNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so onFieldChange has nothing to react to and always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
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
        // 20 is the id setSchoolItemBean also passes to notifyPropertyChanged; any other id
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
        java.lang.String schoolItemBeanName = null;
        int schoolItemBeanIsSelectedViewVISIBLEViewINVISIBLE = 0;
        int schoolItemBeanIsSelectedTextColor = 0;
        boolean schoolItemBeanIsSelected = false;
        cn.com.melvonex.common.bean.SchoolItemBean schoolItemBean = mSchoolItemBean;

        // The 0x3 mask covers the bean bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the name stays null and isSelected stays false, so the row
                // shows the color_333333 text color and hides the image.
                if (schoolItemBean != null) {
                    // read schoolItemBean.name
                    schoolItemBeanName = schoolItemBean.getName();
                    // read schoolItemBean.isSelected()
                    schoolItemBeanIsSelected = schoolItemBean.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(schoolItemBeanIsSelected) {
                        dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                                dirtyFlags |= 0x10L;
                }
            }
                // read schoolItemBean.isSelected() ? View.VISIBLE : View.INVISIBLE
                schoolItemBeanIsSelectedViewVISIBLEViewINVISIBLE = ((schoolItemBeanIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read schoolItemBean.isSelected() ? @color/color_cc1FAE97 : @color/color_333333
                schoolItemBeanIsSelectedTextColor = ((schoolItemBeanIsSelected) ? (getColorFromResource(mboundView1, R.color.color_cc1FAE97)) : (getColorFromResource(mboundView1, R.color.color_333333)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setTextColor(schoolItemBeanIsSelectedTextColor);
            // All three properties are applied together, so text, color and icon always reflect
            // the same bean.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, schoolItemBeanName);
            this.mboundView2.setVisibility(schoolItemBeanIsSelectedViewVISIBLEViewINVISIBLE);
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
        flags 2 (0x4L) and 4 (0x10L): !schoolItemBean.isSelected()
        flags 3 (0x8L) and 5 (0x20L): schoolItemBean.isSelected()
    flag mapping end*/
}
