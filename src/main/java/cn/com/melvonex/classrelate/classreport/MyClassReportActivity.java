/*
 * Screen that hosts ClassFragment in report_fragment_container, with a back button that finishes
 * the screen. After creation it posts the skipToReport event so that the fragment switches to its
 * report tab.
 */
package cn.com.melvonex.classrelate.classreport;

import android.os.Bundle;
import android.widget.ImageView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.EventFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的课堂报告：承载 ClassFragment（课堂文件 / 课堂报告两个标签和搜索），打开时显示课堂报告标签。
 * 本页面在最上层时 MainCollegeActivity 发出的 skipToReport 由 ClassFragment 接收：切到报告标签并刷新。
 */
public class MyClassReportActivity extends BaseActivity {

    private ImageView top_im_left;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_my_class_report_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(view -> finish());
    }

    @Override
    protected void init() {
        // On recreation the FragmentManager restores the earlier ClassFragment, so a new one is
        // added only when the container is empty; otherwise two would be stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.report_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.report_fragment_container, new ClassFragment())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The event is posted on every creation, including recreation, so the report tab is
        // selected each time.
        super.onPostCreate(savedInstanceState);
        // ClassFragment's views exist from onStart on: select its report tab
        EventBus.getDefault().post(EventFactory.produce(EventRules.skipToReport));
    }
}
