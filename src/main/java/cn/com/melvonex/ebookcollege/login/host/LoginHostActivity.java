/*
 * Hosts the login navigation graph and turns the loading-dialog events from the shared
 * LoginHostViewModel into showing or hiding the activity's loading dialog. On start it seeds the
 * current school from the last cached school, so child fragments that obtain the same
 * activity-scoped view model can read it.
 */
package cn.com.melvonex.ebookcollege.login.host;

import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.melvonex.common.base.BaseVMActivity;
import cn.com.melvonex.common.bean.LoadingDialogBean;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.R;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/LoginHostActivity")
public class LoginHostActivity extends BaseVMActivity<LoginHostViewModel> {
    NavController navController;
    private LoginHostViewModel loginHostViewModel;

    @Override
    protected ViewDataBinding generateDataBinding() {
        return DataBindingUtil.setContentView(this, R.layout.module_app_activity_login);
    }

    @Override
    protected void setDataForViewModels() {
        // The lookup uses this activity as owner, as the fragments do, so both sides work with one
        // instance.
        loginHostViewModel = new ViewModelProvider(this).get(LoginHostViewModel.class);
    }

    @Override
    protected void afterOnCreate() {
        super.afterOnCreate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_host_fragment);
        // The NavController is taken from the NavHostFragment found in the layout by its container
        // id.
        navController = NavHostFragment.findNavController(fragment);
        // postValue delivers the cached school on the main thread later, not at once.
        loginHostViewModel.getCurrentSchool().postValue(SchoolCacheFactory.getInstance().getLastCache());
        loginHostViewModel.getLoadingDialogShow().observe(LoginHostActivity.this, new Observer<LoadingDialogBean>() {
            @Override
            public void onChanged(LoadingDialogBean loginRespBeanResponse) {
                if (loginRespBeanResponse != null) {
                    // A bean whose show is false hides the dialog, and a null value is ignored.
                    if (!loginRespBeanResponse.isShow()) {
                        dismissLoadingDialog();
                        return;
                    } else {
                        // An empty content string shows the default dialog; otherwise the string
                        // is shown as the dialog's message.
                        if (TextUtils.isEmpty(loginRespBeanResponse.getContent()))
                            showLoadingDialog();
                        else {
                            showLoadingDialog(loginRespBeanResponse.getContent());
                        }
                    }
                }
            }
        });
    }
}
