/*
 * Binds a user account to WeChat from a form page inside the login host. The click proxy shows the
 * host's loading dialog and asks BindDetailViewModel to send the bind request. The observer set up
 * in afterViewCreated hides the dialog and handles the reply: a successful response saves the
 * account, opens the main screen by route and finishes the login activity, while some network
 * failures show a short toast. The loading dialog lives in the activity-scoped LoginHostViewModel,
 * so this fragment depends on LoginHostActivity being its host.
 */
package cn.com.melvonex.ebookcollege.login.binddetail;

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
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentBindDetailBinding;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class BindDetailFragment extends BaseVMFragment<BindDetailViewModel> {
    /**
     * Shared with the host activity; it stays null when the host is any other activity, and both
     * the observer and the click proxy below use it directly.
     */
    private LoginHostViewModel loginHostViewModel;

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentBindDetailBinding.inflate(inflater, container, false);
    }

    /**
     * The layout receives the click proxy, the view model and a new empty InnerLoginBean each time
     * the bindings are set.
     */
    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentBindDetailBinding) mBinding).setBindDetailClickProxy(new BindDetailClickProxy());
        ((ModuleAppFragmentBindDetailBinding) mBinding).setBindDetailViewModel(mViewModel);
        ((ModuleAppFragmentBindDetailBinding) mBinding).setInnerLoginBean(new InnerLoginBean());
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        if (getActivity() != null && getActivity() instanceof LoginHostActivity) {
            // Scoping the provider to the activity returns the same instance that
            // LoginHostActivity observes, so dialog events posted here reach its observer.
            loginHostViewModel = new ViewModelProvider(getActivity()).get(LoginHostViewModel.class);
        }
    }

    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a reply that arrives after that point is not handled here.
        mViewModel.getAccountLiveData().observe(getViewLifecycleOwner(), new Observer<Response<PlatformLoginBean>>() {
            @Override
            public void onChanged(Response<PlatformLoginBean> coAccountBeanResponse) {
                //关闭进度弹框
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                // The dialog is hidden before the null check, so it closes even when the value is
                // null.
                if (coAccountBeanResponse == null) {
                    return;
                }
                if (coAccountBeanResponse.isSuccessful()) {
                    AccountUtils.getInstance().saveAccount(coAccountBeanResponse.body());
                    ARouter.getInstance().build("/main/MainCollegeActivity").navigation();
                    // Finishing the login activity after routing to the main screen takes the
                    // login flow off the back stack; this is skipped if the fragment is already
                    // detached.
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    // Only HttpException, UnknownHostException and ConnectException produce the
                    // generic alert; any other failure ends with the dialog closed and no toast
                    // from this code.
                    if (coAccountBeanResponse.getException() instanceof HttpException || coAccountBeanResponse.getException() instanceof UnknownHostException || coAccountBeanResponse.getException() instanceof ConnectException) {
                        ToastUtils.showShort(getString(R.string.inner_login_normal_alert));
                    }
                }
            }
        });
    }

    public class BindDetailClickProxy extends BaseClickProxy {
        @Override
        public void exitThisPage() {
            // Leaves the page by navigating the action that leads back to the bind alert
            // destination.
            NavHostFragment.findNavController(BindDetailFragment.this).navigate(R.id.action_bind_detail_back_bind_alert);
        }

        public void bindAccountToWeChat(InnerLoginBean bean) {
            // The dialog is shown before the request starts, so the hide posted by the observer
            // always comes after it; the result arrives through the account LiveData.
            loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(true));
            mViewModel.requestBind(bean);
        }
    }
}
