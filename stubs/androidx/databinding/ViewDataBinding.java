package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands for androidx.databinding.ViewDataBinding of the data-binding runtime (not served): the
 * base of the generated binding classes.
 * <p>
 * It finds a layout's views from the marks the Android build leaves in binding layouts (the root's
 * tag "layout/&lt;name&gt;_0", "binding_N" tags on bound views, ids for the views a binding only
 * names, included binding layouts by their root tag), schedules executeBindings() on the main
 * thread after a change (or runs it at once through executePendingBindings()), and watches the
 * Observable objects and LiveData a binding reads, so that their changes refresh its views.
 * LiveData is watched only while the binding has a lifecycle owner, and a binding whose owner is
 * not yet started waits for it to start before it binds.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Root view to its binding (setRootTag). Both are held weakly: the binding's user (fragment,
     * activity, view holder, containing binding) keeps it, and it keeps its root.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private final LocalListener[] mLocalListeners;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mStartObserver;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegister;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                mPendingRebind = false;
            }
            if (isOwnerNotStarted()) {
                // runs when the owner starts
                return;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalListeners = new LocalListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Called when the observed object in local field slot localFieldId reports a change of the
     * property fieldId (0 for a whole-value change, such as a LiveData's). True asks for a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Runs the pending bindings now, on the calling (main) thread. An included binding runs its
     * containing binding's, which runs it in turn.
     */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Used by a binding to run the bindings of one of its included layouts.
     */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Schedules executeBindings() on the main thread, once however often it is asked. An included
     * binding asks its containing binding. With a lifecycle owner that is not started, nothing is
     * posted: the bindings run when the owner starts.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (isOwnerNotStarted()) {
            return;
        }
        synchronized (mRebindRunnable) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    private boolean isOwnerNotStarted() {
        LifecycleOwner owner = mLifecycleOwner;
        return owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Sets the lifecycle owner whose lifecycle the observed LiveData follow, and which holds back
     * bindings until it is started. Null stops the LiveData observation.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mStartObserver == null) {
                mStartObserver = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            executePendingBindings();
                        }
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
        for (LocalListener listener : mLocalListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /**
     * Records this binding on its root view, where DataBindingUtil.getBinding finds it.
     */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, new WeakReference<>(this));
        }
    }

    static ViewDataBinding getBindingOfRoot(View view) {
        if (view == null) {
            return null;
        }
        WeakReference<ViewDataBinding> binding;
        synchronized (sRootBindings) {
            binding = sRootBindings.get(view);
        }
        return binding == null ? null : binding.get();
    }

    /**
     * Makes an included layout's binding part of this one: its rebinds are this binding's.
     */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Observes the Observable in local field slot localFieldId (null stops observing). True when
     * the slot now observes another object than before.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        LocalListener listener = mLocalListeners[localFieldId];
        if (listener != null && listener.getTarget() == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        mLocalListeners[localFieldId] = new PropertyListener(this, localFieldId, observable);
        return true;
    }

    /**
     * Observes the LiveData in local field slot localFieldId (null stops observing), through the
     * lifecycle owner. The value the LiveData hands over when observing starts is the one the
     * running executeBindings() reads itself, so it asks for no rebind.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        mInLiveDataRegister = true;
        try {
            if (liveData == null) {
                return unregisterFrom(localFieldId);
            }
            LocalListener listener = mLocalListeners[localFieldId];
            if (listener != null && listener.getTarget() == liveData) {
                return false;
            }
            unregisterFrom(localFieldId);
            mLocalListeners[localFieldId] = new LiveDataListener(this, localFieldId, liveData, mLifecycleOwner);
            return true;
        } finally {
            mInLiveDataRegister = false;
        }
    }

    private boolean unregisterFrom(int localFieldId) {
        LocalListener listener = mLocalListeners[localFieldId];
        if (listener == null) {
            return false;
        }
        listener.detach();
        mLocalListeners[localFieldId] = null;
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegister) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Finds the views of the layout under root: slot N for the view tagged "binding_N" (the root's
     * "layout/..._N" tag gives its slot), the slot viewsWithIds names for a view's id, and for an
     * included binding layout (a child of a bound view whose tag is "layout/&lt;name&gt;_0") the
     * slot includes names, filled with the included layout's own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBindingOfRoot(view) != null) {
            // already the root of another binding
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            index = parseTagIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseTagIndex(tag, BINDING_TAG_PREFIX.length());
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean[] usedIncludes = null;
        if (includes != null && index >= 0 && index < includes.layouts.length && includes.layouts[index] != null) {
            usedIncludes = new boolean[includes.layouts[index].length];
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTagObject = child.getTag();
            String childTag = childTagObject instanceof String ? (String) childTagObject : null;
            if (childTag != null && childTag.startsWith(LAYOUT_TAG_PREFIX + "/")) {
                // the root of an included binding layout
                if (usedIncludes != null) {
                    int include = findInclude(includes, index, usedIncludes, childTag);
                    if (include >= 0) {
                        usedIncludes[include] = true;
                        bindings[includes.indexes[index][include]] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[index][include]);
                    }
                }
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static int findInclude(IncludedLayouts includes, int parentIndex, boolean[] used, String childTag) {
        String[] layouts = includes.layouts[parentIndex];
        for (int i = 0; i < layouts.length; i++) {
            if (!used[i] && childTag.equals(LAYOUT_TAG_PREFIX + "/" + layouts[i] + "_0")) {
                return i;
            }
        }
        return -1;
    }

    private static int parseTagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of "
                    + "DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * The included binding layouts of a layout: for the view in binding slot index, the names and
     * layout ids of the binding layouts it includes, in order, and the slots their bindings go to.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * What observes the object in one local field slot.
     */
    private interface LocalListener {
        Object getTarget();

        void detach();

        void setLifecycleOwner(LifecycleOwner lifecycleOwner);
    }

    /**
     * Observes an Observable (such as a BaseObservable bean) for its binding, held weakly so the
     * bean does not keep the binding alive.
     */
    private static class PropertyListener extends Observable.OnPropertyChangedCallback implements LocalListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final Observable mTarget;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                detach();
                return;
            }
            binding.handleFieldChange(mLocalFieldId, sender, propertyId);
        }

        @Override
        public Object getTarget() {
            return mTarget;
        }

        @Override
        public void detach() {
            mTarget.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        }
    }

    /**
     * Observes a LiveData for its binding while there is a lifecycle owner; a new value is a
     * whole-value change (field id 0).
     */
    private static class LiveDataListener implements Observer<Object>, LocalListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final LiveData<?> mTarget;

        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> target, LifecycleOwner owner) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
            setLifecycleOwner(owner);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            mTarget.removeObserver(this);
            if (lifecycleOwner != null) {
                ((LiveData<Object>) mTarget).observe(lifecycleOwner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                detach();
                return;
            }
            binding.handleFieldChange(mLocalFieldId, mTarget, 0);
        }

        @Override
        public Object getTarget() {
            return mTarget;
        }

        @Override
        public void detach() {
            mTarget.removeObserver(this);
        }
    }
}
