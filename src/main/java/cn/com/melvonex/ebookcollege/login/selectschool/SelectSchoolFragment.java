/*
 * Screen shown before login, where the user picks a school or moves on to login. It takes the
 * activity-scoped LoginHostViewModel and binds it, along with a click proxy, into the layout. It
 * reacts to three of that model's LiveData: a login type hides the loading dialog and navigates to
 * the mixed login screen, an out-of-date flag shows a blocking notice, and a give-up-cache flag
 * calls emptyCache and clears the current school. Each view creation also shows the privacy dialog
 * until a stored flag hides it.
 */
package cn.com.melvonex.ebookcollege.login.selectschool;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.bean.LoadingDialogBean;
import cn.com.melvonex.common.bean.LoginTypeBean;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentSelectSchoolBinding;
import cn.com.melvonex.ebookcollege.login.dialog.PrivacyDialogFragment;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

import com.ql.persitst.util.PersistUtil;

public class SelectSchoolFragment extends BaseVMFragment<SelectSchoolViewModel> {
    /**
     * At most one dialog of each kind is kept here, so a new one replaces one that is showing, and
     * onDestroyView can dismiss it.
     */
    private Dialog alertDialog;
    private Dialog outOfDateDialog;
    /**
     * Set in initViewModels only when the host is LoginHostActivity; the bindings and observers
     * use it directly, so the fragment must be hosted there.
     */
    private LoginHostViewModel loginHostViewModel;

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentSelectSchoolBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentSelectSchoolBinding) mBinding).setClickProxy(new SelectSchoolClickProxy());
        ((ModuleAppFragmentSelectSchoolBinding) mBinding).setLoginHostViewModel(loginHostViewModel);
    }

    @Override
    protected void afterViewCreated(View rootView, Bundle savedInstanceState) {
        super.afterViewCreated(rootView, savedInstanceState);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // receive the latest value again when it is recreated.
        loginHostViewModel.getLoginTypeLiveData().observe(getViewLifecycleOwner(), new Observer<LoginTypeBean>() {
            @Override
            public void onChanged(LoginTypeBean loginTypeBean) {
                // Loading is hidden for any emitted value, null included, which ends the spinner
                // started in jumpToLogin; only a non-null login type navigates on.
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                if (loginTypeBean != null) {
                    NavHostFragment.findNavController(SelectSchoolFragment.this)
                            .navigate(R.id.action_select_school_to_mix_login_fragment);
                }
            }
        });

        loginHostViewModel.getShowPlatformOutOfDateLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // A showing notice is dismissed first, so repeated true values never stack
                    // dialogs.
                    if (outOfDateDialog != null && outOfDateDialog.isShowing()) {
                        outOfDateDialog.dismiss();
                    }
                    // The notice cannot be cancelled, and its only button posts false, so a
                    // recreated view, which receives the latest value again, does not show it a
                    // second time.
                    outOfDateDialog = new CommonDialogBuilder(getContext())
                            .setTopIcon(DialogSetting.ICONNONE)
                            .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                            .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                            .setCenterButtonText(getString(R.string.i_see_str))
                            .setTitleText(getString(R.string.platform_out_of_date))
                            .setBoldCenterText(true)
                            .setListener((OneClickListener) view -> loginHostViewModel.getShowPlatformOutOfDateLiveData().postValue(false))
                            .setCancelAble(false)
                            .build();

                    outOfDateDialog.show();
                }
            }
        });

        loginHostViewModel.getGiveUpCacheLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    SchoolCacheFactory.getInstance().emptyCache();
                    // Resetting the current school to null after the cache is emptied leaves no
                    // selected school behind.
                    loginHostViewModel.getCurrentSchool().postValue(null);
                }
            }
        });

        // Runs on every view creation, so the dialog returns each time until HIDE_PRIVACY is
        // stored as true.
        showPrivacyDialog();
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        if (getActivity() != null && getActivity() instanceof LoginHostActivity) {
            // Taking the ViewModel from the activity shares one instance with the activity and
            // with any fragment that asks it for the same class.
            loginHostViewModel = new ViewModelProvider(getActivity())
                    .get(LoginHostViewModel.class);
        }
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed before the view goes away, so none stays attached after the
        // fragment view is gone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (outOfDateDialog != null && outOfDateDialog.isShowing()) {
            outOfDateDialog.dismiss();
        }
        super.onDestroyView();
    }

    public class SelectSchoolClickProxy extends BaseClickProxy {
        public void jumpToSchoolList() {
            // Each action runs only when beforeClick returns true.
            if (beforeClick()) {
                NavHostFragment.findNavController(SelectSchoolFragment.this)
                        .navigate(R.id.action_select_school_to_school_list);
            }
        }

        public void jumpToLogin() {
            if (beforeClick()) {
                // The loading dialog shown here is hidden by the login-type observer when that
                // LiveData next emits.
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(true));
                loginHostViewModel.preLoginRequest();
            }
        }


        public void showNoSchoolFoundDialog() {
            if (beforeClick()) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // A cancellable info dialog whose button listener adds no action of its own.
                alertDialog = new CommonDialogBuilder(getContext())
                        .setTopIcon(DialogSetting.ICONNONE)
                        .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                        .setCenterButtonText(getString(R.string.i_see_str))
                        .setTitleText(getString(R.string.your_school_not_found))
                        .setContentText(getString(R.string.your_school_not_found_alert))
                        .setBoldTitle(true)
                        .setBoldCenterText(true)
                        .setBoldContent(true)
                        .disableTitleMargin(true)
                        .forceContentTextColor(0xff333333)
                        .setListener((OneClickListener) view -> {

                        })
                        .setCancelAble(true)
                        .build();

                alertDialog.show();
            }
        }
    }

    public void showPrivacyDialog() {
        // A missing flag counts as false, so the dialog shows on first launch; the fragment's
        // class name serves as its tag.
        boolean hidePrivacy = PersistUtil.getInstance().getBoolean("HIDE_PRIVACY", false);
        if (getActivity() != null && !hidePrivacy) {
            PrivacyDialogFragment fragment = new PrivacyDialogFragment();
            fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());
        }
    }
}
