package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课堂报告：承载 ReportFragment 的列表，带返回和搜索（搜索课堂报告）。
 * 本页面在最上层时收到 skipToReport，转为 refreshReportFinish 让列表重置筛选并刷新。
 */
public class MyClassReportActivity extends BaseActivity {

    private ImageView top_im_left;
    private TextView tv_search;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_my_class_report_activity);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        tv_search = findViewById(R.id.tv_search);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(view -> finish());
        tv_search.setOnClickListener(view -> {
            Intent intent = new Intent(MyClassReportActivity.this, SearchActivity.class);
            intent.putExtra("searchHint", getString(R.string.search_class_report));
            startActivity(intent);
        });
    }

    @Override
    protected void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.report_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.report_fragment_container, new ReportFragment())
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        if (event.getMessage().equals(EventRules.skipToReport)) {
            EventBus.getDefault().post(EventFactory.produce(EventRules.refreshReportFinish));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
