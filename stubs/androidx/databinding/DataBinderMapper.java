package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stands for androidx.databinding.DataBinderMapper of the data-binding runtime (not served). Each
 * module's generated DataBinderMapperImpl extends it: it turns a layout id and the inflated root
 * view into that layout's binding, and names the mappers of the modules it depends on.
 */
public abstract class DataBinderMapper {

    /**
     * The binding for a layout of this mapper's module, or null for a layout it does not know.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The same for a layout with several roots (a merge layout).
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id for a root tag such as "layout/name_0", or 0.
     */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
