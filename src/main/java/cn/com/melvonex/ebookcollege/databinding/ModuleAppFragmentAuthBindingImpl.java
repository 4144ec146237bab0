/*
 * Concrete binding for the auth fragment. It wires a root ConstraintLayout, an included title-bar
 * binding and the SSO WebView. Two dirty bits drive executeBindings: 0x2, from invalidateAll, sets
 * the title text, and 0x1, from setClickProxy, passes the click proxy to the title bar. The
 * included binding is invalidated, checked for pending work, given the lifecycle owner and
 * executed along with this one, so the title bar is never stale relative to its parent.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.auth.AuthFragment;

public class ModuleAppFragmentAuthBindingImpl extends ModuleAppFragmentAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the included title layout and 2 is the WebView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Includes module_app_layout_title_top in the root at index 0, storing its binding in slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"module_app_layout_title_top"},
            new int[] {1},
            new int[] {R.layout.module_app_layout_title_top});
        sViewsWithIds = new SparseIntArray();
        // Places the view with id sso_webview into slot 2, which the constructor casts to WebView.
        sViewsWithIds.put(R.id.sso_webview, 2);
    }
    @NonNull
    private final ModuleAppLayoutTitleTopBinding mboundView0;
    @NonNull
    private final ConstraintLayout mboundView01;

    public ModuleAppFragmentAuthBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModuleAppFragmentAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[2]
            );
        this.mboundView0 = (ModuleAppLayoutTitleTopBinding) bindings[1];
        // Registers the included binding so it rebinds with this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the title bit. setClickProxy adds 0x1, and executeBindings tests 0x3 for
            // the proxy.
            mDirtyFlags = 0x2L;
        }
        // Propagates invalidation so the title bar also rebinds fully.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending for this binding too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the same id setClickProxy notifies. Any other id is rejected with false.
        if (8 == variableId) {
            setClickProxy((AuthFragment.AuthPageClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable AuthFragment.AuthPageClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x1 marks only the proxy as changed. Setting it under the lock keeps it from
            // racing executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title bar observes the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under one lock, so a setter that runs during binding
            // sets a fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthFragment.AuthPageClickProxy clickProxy = mClickProxy;

        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after a full invalidate (0x2). A proxy change alone (0x1) leaves the title
            // text untouched.
            this.mboundView0.setTitleName(getRoot().getResources().getString(R.string.auth_login_str));
        }
        // The mask 0x3 matches either bit. For example, flags 0x2 from invalidateAll still pass
        // the current proxy, even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setClickProxy(clickProxy);
        }
        // Runs the included binding after its inputs were set above.
        executeBindingsOn(mboundView0);
    }
    /**
     * Starts with all bits set, so the first executeBindings applies both the title and the proxy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
