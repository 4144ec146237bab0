/*
 * Shows the entry page for authenticated login; tapping its login text asks the owning
 * MixLoginFragment to show the auth fragment.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentPageAuthBinding;

/**
 * 注释：Auth的page的Fragemnt
 */
public class PageAuthFragment extends BaseVMFragment<BaseViewModel> {
    /**
     * Set only by newInstance and not stored in the arguments, so it is null in an instance the
     * system recreates; the click handler then does nothing.
     */
    private MixLoginFragment mixLoginFragment;

    public static Fragment newInstance(MixLoginFragment context) {
        PageAuthFragment authFragment = new PageAuthFragment();
        authFragment.mixLoginFragment = context;

        return authFragment;
    }

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentPageAuthBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        // The listener is attached here because the binding's root view exists by the time
        // setDataForViewModels runs.
        mBinding.getRoot().findViewById(R.id.auth_page_login_text_view).setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (mixLoginFragment != null) {
                            mixLoginFragment.showAuthFragment();
                        }
                    }
                }
        );
    }
}
