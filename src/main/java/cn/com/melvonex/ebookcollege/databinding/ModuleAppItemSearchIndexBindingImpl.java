/*
 * Binds one search-index list row: a TagIndexBean supplies the label text, and its selected flag
 * picks the text colour and text size of indexTextView. Setting the bean or calling invalidateAll
 * only sets bits in mDirtyFlags and requests a rebind. The binding framework later calls
 * executeBindings, which reads and clears those bits under the lock and then pushes values into
 * the view. Nothing is observed, so bean changes made after setTagIndexBean are not picked up
 * until the setter or invalidateAll runs again.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.R;

public class ModuleAppItemSearchIndexBindingImpl extends ModuleAppItemSearchIndexBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views that are found only by
     * id, so every mapped view here has a binding expression.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public ModuleAppItemSearchIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 is the root ConstraintLayout and slot 1 is
        // the index TextView passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ModuleAppItemSearchIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag the layout put on each bound view so that it does not stay on the view
        // after mapping.
        this.indexTextView.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Forces a first bind even if no bean is ever set, so the row starts in the unselected
        // style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x2 already means rebind everything, so any other
                // pending bits add nothing.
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
        // Only variable id 22 is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (22 == variableId) {
            setTagIndexBean((cn.com.melvonex.common.bean.TagIndexBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagIndexBean(@Nullable cn.com.melvonex.common.bean.TagIndexBean TagIndexBean) {
        this.mTagIndexBean = TagIndexBean;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed; executeBindings tests it with mask 0x3, together
            // with the full-rebind bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding for id 22 before the rebind request.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter call during binding sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tagIndexBeanIsIndexSelected = false;
        cn.com.melvonex.common.bean.TagIndexBean tagIndexBean = mTagIndexBean;
        int colorFromResourceTagIndexBeanIsIndexSelectedColor38c3a1IndexTextViewColor464552 = 0;
        java.lang.String tagIndexBeanIndexName = null;
        float indexTextViewAndroidDimenXIndexTextViewAndroidDimenX21 = 0f;

        // Either bit 0x1 (new bean) or 0x2 (full rebind) leads to recomputing all three view
        // values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the flag stays false and the name stays null, so the row shows
                // no text in the color_464552 colour at size x21.
                if (tagIndexBean != null) {
                    // read tagIndexBean.isIndexSelected
                    tagIndexBeanIsIndexSelected = tagIndexBean.isIndexSelected();
                    // read tagIndexBean.indexName
                    tagIndexBeanIndexName = tagIndexBean.getIndexName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(tagIndexBeanIsIndexSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read tagIndexBean.isIndexSelected ? @color/color_38c3a1 : @color/color_464552
                colorFromResourceTagIndexBeanIsIndexSelectedColor38c3a1IndexTextViewColor464552 = tagIndexBeanIsIndexSelected ? getColorFromResource(indexTextView, R.color.color_38c3a1) : getColorFromResource(indexTextView, R.color.color_464552);
                // read tagIndexBean.isIndexSelected ? @dimen/x24 : @dimen/x21
                indexTextViewAndroidDimenXIndexTextViewAndroidDimenX21 = tagIndexBeanIsIndexSelected ? indexTextView.getResources().getDimension(R.dimen.x24) : indexTextView.getResources().getDimension(R.dimen.x21);
        }
        // Example: a bean with isIndexSelected true and name "A" gives text "A", colour
        // color_38c3a1 and size x24; false gives color_464552 and x21.
        if ((dirtyFlags & 0x3L) != 0) {

            // getDimension returns pixels, and this adapter applies the size in pixel units, so no
            // second scaling happens.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.indexTextView, indexTextViewAndroidDimenXIndexTextViewAndroidDimenX21);
            this.indexTextView.setTextColor(colorFromResourceTagIndexBeanIsIndexSelectedColor38c3a1IndexTextViewColor464552);
            // The adapter leaves the view untouched when the new text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexTextView, tagIndexBeanIndexName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
