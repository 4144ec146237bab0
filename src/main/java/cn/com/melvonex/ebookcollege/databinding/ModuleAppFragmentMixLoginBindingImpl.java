/*
 * Binds the mix login screen: four click targets and an included title bar are wired to a
 * MixLoginClickProxy, and every click is routed through one callback method by a numeric source
 * id. A long of dirty bits tracks work, with 0x2 marking a new proxy and 0x8 the first pass.
 * executeBindings hands the proxy to the included title binding when either bit is set, attaches
 * the four listeners only on the first pass, and then always runs the included binding.
 * Invalidation, pending checks and the lifecycle owner are forwarded to the included binding so
 * both stay in step.
 */
package cn.com.melvonex.ebookcollege.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.widget.NoScrollViewPager;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginFragment;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginViewModel;

import com.flyco.tablayout.SlidingTabLayout;

public class ModuleAppFragmentMixLoginBindingImpl extends ModuleAppFragmentMixLoginBinding implements cn.com.melvonex.ebookcollege.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen slots in all: the included title layout is attached under the root (slot 0) and
    // placed in slot 5, slots 6 to 12 come from the id map below, and slots 1 to 4 are filled from
    // the layout's binding tags.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"module_app_layout_title_top"},
        new int[] {5},
        new int[] {R.layout.module_app_layout_title_top});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_layout, 6);
    sViewsWithIds.put(R.id.vp, 7);
    sViewsWithIds.put(R.id.wechat_line, 8);
    sViewsWithIds.put(R.id.wechat_alert_text_view, 9);
    sViewsWithIds.put(R.id.copy_right_text_view, 10);
    sViewsWithIds.put(R.id.policy, 11);
    sViewsWithIds.put(R.id.auth_holder_container, 12);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView01;

  /**
   * The included title bar's own binding; it receives the click proxy and is invalidated, checked,
   * executed and given the lifecycle owner together with this one.
   */
  @Nullable
  private final ModuleAppLayoutTitleTopBinding mboundView0;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback7;

  /**
   * The four click listeners forward to _internalCallbackOnClick with the id set at construction:
   * 1 for loginTextView, 2 islandLoginTextView, 3 wechatLoginImageView, 4 tvPolicy.
   */
  @Nullable
  private final View.OnClickListener mCallback8;

  @Nullable
  private final View.OnClickListener mCallback5;

  @Nullable
  private final View.OnClickListener mCallback6;

  // 脏的标志
  private long mDirtyFlags = -1L;
  public ModuleAppFragmentMixLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ModuleAppFragmentMixLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (FragmentContainerView) bindings[12]
        , (TextView) bindings[10]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[11]
        , (SlidingTabLayout) bindings[6]
        , (TextView) bindings[4]
        , (NoScrollViewPager) bindings[7]
        , (TextView) bindings[9]
        , (View) bindings[8]
        , (ImageView) bindings[3]
        );
    this.islandLoginTextView.setTag(null);
    this.loginTextView.setTag(null);
    this.mboundView0 = (ModuleAppLayoutTitleTopBinding) bindings[5];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (ConstraintLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.tvPolicy.setTag(null);
    this.wechatLoginImageView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 3);
    mCallback8 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 4);
    mCallback5 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 1);
    mCallback6 = new cn.com.melvonex.ebookcollege.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone is enough: 0x8 & 0xa is non-zero, so the first pass also pushes the proxy,
        // possibly null, to the title bar.
        mDirtyFlags = 0x8L;
    }
    // The included binding is invalidated too, so it rebinds fully when executeBindingsOn runs it.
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
    // Pending work in the title bar counts as pending here, because it is executed as part of this
    // binding's pass.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setAccountLoginBean((InnerLoginBean) variable);
    }
    else if (15 == variableId) {
      setMixLoginClickProxy((MixLoginFragment.MixLoginClickProxy) variable);
    }
    else if (16 == variableId) {
      setMixLoginViewModel((MixLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccountLoginBean(@Nullable InnerLoginBean accountLoginBean) {
    this.mAccountLoginBean = accountLoginBean;
  }

  @Override
  public void setMixLoginClickProxy(@Nullable MixLoginFragment.MixLoginClickProxy mixLoginClickProxy) {
    // Bit 0x2 makes the next pass hand the new proxy to the title bar; the click listeners need no
    // rebind, because they read the field at click time.
    this.mMixLoginClickProxy = mixLoginClickProxy;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setMixLoginViewModel(@Nullable MixLoginViewModel mixLoginViewModel) {
    this.mMixLoginViewModel = mixLoginViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner so its observations follow the same lifecycle.
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAccountLoginBean((InnerLoginBean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAccountLoginBean(InnerLoginBean accountLoginBean, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
      // Snapshot and clear under the lock; changes arriving during the pass set new bits for a
      // later pass.
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // mixLoginClickProxy
    MixLoginFragment.MixLoginClickProxy mixLoginClickProxy = mMixLoginClickProxy;

    // Example: a proxy set after the first pass leaves 0x2; 0x2 & 0xa is 2, so the title bar gets
    // it, while 0x2 & 0x8 is 0, so the four listeners are not reattached.
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView0.setClickProxy(mixLoginClickProxy);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.islandLoginTextView.setOnClickListener(mCallback6);
      this.loginTextView.setOnClickListener(mCallback5);
      this.tvPolicy.setOnClickListener(mCallback8);
      this.wechatLoginImageView.setOnClickListener(mCallback7);
    }
    // Runs the title bar's pending bindings after this binding's own updates, including the proxy
    // just handed to it.
    executeBindingsOn(mboundView0);
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // mixLoginClickProxy
    MixLoginFragment.MixLoginClickProxy mixLoginClickProxy;
    // mixLoginClickProxy != null
    boolean mixLoginClickProxyJavaLangObjectNull;

    // The proxy is read at click time, not bind time, so a click uses whatever proxy is current;
    // with no proxy set, the click does nothing.
    switch(sourceId) {
      case 1: {
        // mixLoginClickProxy
        mixLoginClickProxy = mMixLoginClickProxy;
        // mixLoginClickProxy != null
        mixLoginClickProxyJavaLangObjectNull = (mixLoginClickProxy) != (null);
        if (mixLoginClickProxyJavaLangObjectNull) {
          mixLoginClickProxy.startLoginLocal();
        }
        break;
      }
      case 2: {
        // mixLoginClickProxy
        mixLoginClickProxy = mMixLoginClickProxy;
        // mixLoginClickProxy != null
        mixLoginClickProxyJavaLangObjectNull = (mixLoginClickProxy) != (null);
        if (mixLoginClickProxyJavaLangObjectNull) {
          mixLoginClickProxy.jumpToIsland();
        }
        break;
      }
      case 3: {
        // mixLoginClickProxy
        mixLoginClickProxy = mMixLoginClickProxy;
        // mixLoginClickProxy != null
        mixLoginClickProxyJavaLangObjectNull = (mixLoginClickProxy) != (null);
        if (mixLoginClickProxyJavaLangObjectNull) {
          mixLoginClickProxy.startLoginWechat();
        }
        break;
      }
      case 4: {
        // mixLoginClickProxy
        mixLoginClickProxy = mMixLoginClickProxy;
        // mixLoginClickProxy != null
        mixLoginClickProxyJavaLangObjectNull = (mixLoginClickProxy) != (null);
        if (mixLoginClickProxyJavaLangObjectNull) {
          mixLoginClickProxy.jumpToPolicy();
        }
        break;
      }
    }
  }
}
// flag mapping
//   0x1L: accountLoginBean
//   0x2L: mixLoginClickProxy
//   0x8L: initial binding
// flag mapping end
