/*
 * Shows one handout's video remark in a WebViewFragment under a titled screen. init reads the
 * HandoutDTOListBean from the intent, then adds the fragment only if none with its class-name tag
 * exists yet, so a restored activity keeps the fragment the FragmentManager recreated instead of
 * stacking a second one. getClassData copies the remark, URL, suffix and multi-view flag into a
 * new PushFilesDTOListBean and passes it in the fragment's arguments, with SCHOOL_OR_LOCAL_TAG and
 * DISABLE_TASK_DATA both set true.
 */
package cn.com.melvonex.classrelate.study;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.HandoutDTOListBean;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.classrelate.study.fragment.WebViewFragment;
import cn.com.melvonex.common.base.BaseTitleActivity;

public class OpenReMarkVideoWebViewHolderActivity extends BaseTitleActivity{

    /**
     * Intent extra key under which callers put the serializable HandoutDTOListBean that init
     * reads.
     */
    public static final String PARAM_DATA_TAG = "PARAM_DATA_TAG";
    private FragmentManager mFragmentManager;
    private HandoutDTOListBean mData;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_video_remark_holder_activity);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        mData = (HandoutDTOListBean) getIntent().getSerializableExtra(PARAM_DATA_TAG);
        mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.findFragmentByTag(WebViewFragment.class.getName()) == null) {
            getClassData();
        }
    }

    private void getClassData() {
        WebViewFragment webViewFragment = WebViewFragment.newInstance();
        Bundle  bundle = new Bundle();

        PushFilesDTOListBean pushFilesDTOListBean = new PushFilesDTOListBean();
        pushFilesDTOListBean.setRemark(mData.getRemark());
        pushFilesDTOListBean.setFileUrl(mData.getFileUrl());
        pushFilesDTOListBean.setSuffix(mData.getSuffix());
        pushFilesDTOListBean.setIsMultiView(mData.getIsMultiView());
        bundle.putSerializable("pushFilesDTOListBean", pushFilesDTOListBean);
        bundle.putBoolean(WebViewFragment.SCHOOL_OR_LOCAL_TAG, true);
        bundle.putBoolean("DISABLE_TASK_DATA", true);
        webViewFragment.setArguments(bundle);
        mFragmentManager.beginTransaction().add(R.id.container_holder, webViewFragment, WebViewFragment.class.getName()).commit();
    }

    @Override
    public String updateTitle() {
        return getString(R.string.video_file);
    }

}
