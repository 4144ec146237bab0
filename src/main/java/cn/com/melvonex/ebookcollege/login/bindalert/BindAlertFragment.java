/*
 * Shows a prompt that lets the user bind an account or skip binding. Its click proxy either
 * navigates to the bind-detail screen, or opens a two-button confirmation dialog. Choosing skip
 * there stores a per-user flag and navigates to the real-name screen. The back key and
 * exitThisPage both pop the navigation back stack. The single dialog field is shared by the proxy
 * and onDestroyView, so at most one dialog is kept and it is closed when the view goes away.
 */
package cn.com.melvonex.ebookcollege.login.bindalert;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentBindAlertBinding;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

import com.ql.persitst.util.PersistUtil;

public class BindAlertFragment extends BaseVMFragment<BindAlertViewModel> {

    private LoginHostViewModel loginHostViewModel;

    private Dialog dialog;

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentBindAlertBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentBindAlertBinding) mBinding).setBindAlertProxy(new BindAlertProxy());
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        loginHostViewModel = new ViewModelProvider(getActivity()).get(LoginHostViewModel.class);
    }

    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so the callback is removed with the view. While it is
        // enabled it takes every back press and pops the nav stack in place of the activity's
        // default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() != null) {
                    NavHostFragment.findNavController(BindAlertFragment.this).popBackStack();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super, so the dialog does not stay on screen after the fragment's view
        // is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    public class BindAlertProxy extends BaseClickProxy {

        public void skipBind() {
            // Repeated taps replace the dialog rather than stacking new ones on top.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new CommonDialogBuilder(getContext())
                    .setTopIcon(DialogSetting.ICONNONE)
                    .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setLeftButtonText(getString(R.string.skip))
                    .setRightButtonText(getString(R.string.dont_skip))
                    .setTitleText(getString(R.string.sure_skip_bind_alert_title))
                    .setContentText(getString(R.string.sure_skip_bind_alert_content))
                    .setBoldTitle(true)
                    .setBoldContent(true)
                    .setBoldRightText(true)
                    .disableTitleMargin(true)
                    .forceContentTextColor(0xFF999999)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View v) {
                            // The left button means skip. For user id 42 the key is
                            // "WECHAT_BIND_ACCOUNT_42", stored as true before navigating to the
                            // real-name screen.
                            PersistUtil.getInstance().putBoolean("WECHAT_BIND_ACCOUNT_" + AccountUtils.getInstance().getLoginAccount().getUserId(), true);
                            NavHostFragment.findNavController(BindAlertFragment.this).navigate(R.id.action_bind_bind_alert_to_real_name);
                        }

                        @Override
                        public void clickRight(View v) {

                        }
                    })
                    .setCancelAble(true)
                    .build();
            dialog.show();
        }

        public void jumpBindDetail() {
            NavHostFragment.findNavController(BindAlertFragment.this).navigate(R.id.action_bind_bind_alert_to_bind_detail);
        }

        @Override
        public void exitThisPage() {
            super.exitThisPage();
            // Pops after the base behaviour, the same as the back key.
            NavHostFragment.findNavController(BindAlertFragment.this).popBackStack();
        }
    }
}
