/*
 * Shows one notice's detail page. onCreate reads the course id, class id and serialized notice
 * from the intent before calling super.onCreate, so these fields are filled before any base-class
 * creation step runs. The binding receives the notice for immediate display, the view model and a
 * click proxy. After creation the view model is asked to fetch the full detail using the same
 * three values.
 */
package cn.com.melvonex.classrelate.study.notify;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.databinding.ModuleClassNotifyDetailActivityBinding;
import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMActivity;
import cn.com.melvonex.common.bean.SingleNotice;

public class NotifyDetailActivity extends BaseVMActivity<NotifyDetailViewModel> {

    /**
     * Comes from the "noticeBean" extra and is null if that extra is absent, and requestForDetail
     * dereferences it, so callers must supply it.
     */
    private SingleNotice singleNotice;
    private String courseId;
    private String classesId;

    @Override
    protected ViewDataBinding generateDataBinding() {
        // Inflates the layout, sets it as the content view and returns its binding in one call.
        return DataBindingUtil.setContentView(this, R.layout.module_class_notify_detail_activity);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleClassNotifyDetailActivityBinding) mBinding).setNoticeSimpleBean(singleNotice);
        ((ModuleClassNotifyDetailActivityBinding) mBinding).setVm(mViewModel);
        ((ModuleClassNotifyDetailActivityBinding) mBinding).setProxy(new NotifyDetailClickProxy());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        classesId = getIntent().getStringExtra("classesId");
        singleNotice = (SingleNotice) getIntent().getSerializableExtra("noticeBean");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate() {
        super.afterOnCreate();
        // Runs after the base class's afterOnCreate, so the fetch starts once the base setup has
        // finished.
        mViewModel.requestForDetail(singleNotice, courseId, classesId);
    }

    public class NotifyDetailClickProxy extends BaseClickProxy {
        @Override
        public void exitThisPage() {
            super.exitThisPage();
            // Closes the page after the base exit handling has run.
            finish();
        }
    }
}
