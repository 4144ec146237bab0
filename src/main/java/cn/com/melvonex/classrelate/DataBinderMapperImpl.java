/*
 * Turns a layout resource id and the tag on a view's root into a binding object for five layouts.
 * getDataBinder first maps the resource id to a local code from 1 to 5, then checks that the
 * view's tag matches the one string allowed for that layout before building the binding.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString maps a small id
 * to a property name. collectDependencies returns two other mappers that are consulted with this
 * one.
 */
package cn.com.melvonex.classrelate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.databinding.ModuleClassGroupSingleScoreBindingImpl;
import cn.com.melvonex.classrelate.databinding.ModuleClassNotifyDetailActivityBindingImpl;
import cn.com.melvonex.classrelate.databinding.ModuleClassNotifyListFragmentBindingImpl;
import cn.com.melvonex.classrelate.databinding.ModuleClassPerformanceActivityBindingImpl;
import cn.com.melvonex.classrelate.databinding.ModuleClassPerformanceNewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes 1 to 5 are the values stored in INTERNAL_LAYOUT_ID_LOOKUP; getDataBinder
     * compares against the same numbers as literals, so both must change together.
     */
    private static final int LAYOUT_MODULECLASSGROUPSINGLESCORE = 1;
    private static final int LAYOUT_MODULECLASSNOTIFYDETAILACTIVITY = 2;
    private static final int LAYOUT_MODULECLASSNOTIFYLISTFRAGMENT = 3;
    private static final int LAYOUT_MODULECLASSPERFORMANCEACTIVITY = 4;
    private static final int LAYOUT_MODULECLASSPERFORMANCENEWACTIVITY = 5;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_class_group_single_score, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_class_notify_detail_activity, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_class_notify_list_fragment, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_class_performance_activity, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_class_performance_new_activity, 5);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an id for any layout not listed here
        // returns null rather than throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root view has no tag cannot be matched to a binding, so this throws
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (localizedLayoutId == 1) {
            // The tag must equal the exact string; for example, the resource id of
            // module_class_notify_list_fragment maps to 3, and its root must carry
            // "layout/module_class_notify_list_fragment_0" to yield
            // ModuleClassNotifyListFragmentBindingImpl.
            if ("layout/module_class_group_single_score_0".equals(tag)) {
                return new ModuleClassGroupSingleScoreBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for module_class_group_single_score is invalid. Received: " + tag);
        } else if (localizedLayoutId == 2) {
            if ("layout/module_class_notify_detail_activity_0".equals(tag)) {
                return new ModuleClassNotifyDetailActivityBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for module_class_notify_detail_activity is invalid. Received: " + tag);
        } else if (localizedLayoutId == 3) {
            if ("layout/module_class_notify_list_fragment_0".equals(tag)) {
                return new ModuleClassNotifyListFragmentBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for module_class_notify_list_fragment is invalid. Received: " + tag);
        } else if (localizedLayoutId == 4) {
            if ("layout/module_class_performance_activity_0".equals(tag)) {
                return new ModuleClassPerformanceActivityBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for module_class_performance_activity is invalid. Received: " + tag);
        } else if (localizedLayoutId != 5) {
            return null;
        } else {
            if ("layout/module_class_performance_new_activity_0".equals(tag)) {
                return new ModuleClassPerformanceNewActivityBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for module_class_performance_new_activity is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout, or a tagged first view, and
        // throws only when the first view has no tag, so this overload never builds a binding.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId;
        // A null tag or one not in the table gives 0, the same value used for an unknown layout.
        if (tag == null || (layoutId = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id that was never put.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new cn.com.melvonex.common.DataBinderMapperImpl());
        return list;
    }

    /**
     * Holds 11 names at ids 0 to 10; convertBrIdToString reads only this table.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(11);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "account");
            sKeys.put(2, "adapterItem");
            sKeys.put(3, "classInfo");
            sKeys.put(4, "clickProxy");
            sKeys.put(5, "content");
            sKeys.put(6, "innerLoginName");
            sKeys.put(7, "innerLoginPassword");
            sKeys.put(8, "noticeSimpleBean");
            sKeys.put(9, "proxy");
            sKeys.put(10, "vm");
        }
    }

    /**
     * The keys are the five tag strings that getDataBinder accepts, each mapped to the resource id
     * that INTERNAL_LAYOUT_ID_LOOKUP starts from.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(5);

        static {
            sKeys.put("layout/module_class_group_single_score_0", Integer.valueOf(R.layout.module_class_group_single_score));
            sKeys.put("layout/module_class_notify_detail_activity_0", Integer.valueOf(R.layout.module_class_notify_detail_activity));
            sKeys.put("layout/module_class_notify_list_fragment_0", Integer.valueOf(R.layout.module_class_notify_list_fragment));
            sKeys.put("layout/module_class_performance_activity_0", Integer.valueOf(R.layout.module_class_performance_activity));
            sKeys.put("layout/module_class_performance_new_activity_0", Integer.valueOf(R.layout.module_class_performance_new_activity));
        }
    }
}
