/*
 * Concrete binding for the group single-score layout. It maps the inflated views into fields,
 * records changes in the bitmask mDirtyFlags, and in executeBindings turns the bound
 * GroupScoreItemBean into two score texts. setAdapterItem sets bit 0x1 and invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings copies and clears the flags under the lock. It
 * then sets further bits, from 0x4 upward, to record which branch values it must compute. The
 * texts update on either input bit, but the font is applied only when 0x2 is set.
 */
package cn.com.melvonex.classrelate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.BR;
import cn.com.melvonex.classrelate.R;

public class ModuleClassGroupSingleScoreBindingImpl extends ModuleClassGroupSingleScoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 hold the root and two
        // text views, which have no id fields, so mapBindings is given 7 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_score_layout, 3);
        sViewsWithIds.put(R.id.class_ava_layout, 4);
        sViewsWithIds.put(R.id.group_to_last_image_view, 5);
        sViewsWithIds.put(R.id.group_to_next_image_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ModuleClassGroupSingleScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ModuleClassGroupSingleScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tag that was used to find the view while mapping, so the view's tag is free
        // again.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so the first pass binds the texts and also
        // applies the font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones starting value with just
                // the 0x2 bit.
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
        // Returns false for any other variable id, which tells the caller this layout has no such
        // variable.
        if (BR.adapterItem == variableId) {
            setAdapterItem((cn.com.melvonex.common.bean.co.GroupScoreItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapterItem(@Nullable cn.com.melvonex.common.bean.co.GroupScoreItemBean AdapterItem) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // item.
        this.mAdapterItem = AdapterItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapterItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setAdapterItem during the pass sets
            // fresh flags for the next pass and is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.melvonex.common.bean.co.GroupScoreItemBean adapterItem = mAdapterItem;
        int adapterItemGroupScore = 0;
        java.lang.String adapterItemAverageGroupScore = null;
        boolean adapterItemAverageGroupScoreEqualsNull = false;
        boolean adapterItemGroupScoreLessThanZero = false;
        boolean adapterItemAverageGroupScoreEmpty = false;
        boolean adapterItemAverageGroupScoreNullOrEmpty = false;
        boolean adapterItemAverageGroupScoreEqualsZero = false;
        boolean showZeroAverageGroupScore = false;
        java.lang.String groupScoreText = null;
        java.lang.String averageGroupScoreText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read adapterItem
                if (adapterItem != null) {
                    // With a null item the defaults stay: score 0 and average null.
                    adapterItemAverageGroupScore = adapterItem.getAverageGroupScore();
                    adapterItemGroupScore = adapterItem.getGroupScore();
                }

                adapterItemAverageGroupScoreEqualsNull = adapterItemAverageGroupScore == null;
                adapterItemGroupScoreLessThanZero = adapterItemGroupScore < 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(adapterItemAverageGroupScoreEqualsNull) {
                        // Bit 0x20 marks a null average and bit 0x10 a non-null one. Only 0x10
                        // leads to the emptiness check below.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(adapterItemGroupScoreLessThanZero) {
                        // Bit 0x8 marks a negative score and bit 0x4 a non-negative one. Only 0x4
                        // leads to the valueOf call below.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                adapterItemAverageGroupScoreEmpty = (adapterItemAverageGroupScore != null) ? (adapterItemAverageGroupScore.isEmpty()) : false;
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Example: a score of 12 gives "12".
                groupScoreText = java.lang.String.valueOf(adapterItemGroupScore);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // a negative group score is shown as a placeholder
                if (adapterItemGroupScoreLessThanZero) {
                    // Example: a score of -1 lands here and overwrites any earlier value with
                    // line_space_str.
                    groupScoreText = mboundView1.getResources().getString(R.string.line_space_str);
                }
                adapterItemAverageGroupScoreNullOrEmpty = adapterItemAverageGroupScoreEqualsNull ? true : adapterItemAverageGroupScoreEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(adapterItemAverageGroupScoreNullOrEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
                // Reached only when neither 0x1 nor 0x2 was set, so nothing is pushed to the views
                // on this pass.
                groupScoreText = null;
                adapterItemAverageGroupScoreNullOrEmpty = false;
        }
        if ((dirtyFlags & 0x40L) != 0) {
                adapterItemAverageGroupScoreEqualsZero = (adapterItemAverageGroupScore != null) ? (adapterItemAverageGroupScore.equals('0')) : false;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // a missing, empty or zero average is shown as zero_str
                showZeroAverageGroupScore = adapterItemAverageGroupScoreNullOrEmpty ? true : adapterItemAverageGroupScoreEqualsZero;
            if((dirtyFlags & 0x3L) != 0) {
                if(showZeroAverageGroupScore) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Trace: a null item or an empty average gives zero_str, and an average of "85" is
                // shown as "85".
                averageGroupScoreText = showZeroAverageGroupScore ? (mboundView2.getResources().getString(R.string.zero_str)) : (adapterItemAverageGroupScore);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, groupScoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, averageGroupScoreText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on passes that carry 0x2, which come from invalidateAll, not on each new
            // item.
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView1, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView2, true);
        }
    }
    // dirty flag fields
    private long mDirtyFlags = 0xffffffffffffffffL;
}
