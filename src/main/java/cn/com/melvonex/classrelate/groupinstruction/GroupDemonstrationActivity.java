/*
 * Shows a group demonstration screen briefly, then leaves two seconds after each resume. With no
 * "PadShareBean" extra it first routes back, by login state, and then finishes; with the extra
 * present it only finishes. Pending callbacks are cleared on pause and destroy.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.util.AccountUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 分组展示界面
 */
public class GroupDemonstrationActivity extends BaseActivity {

    /**
     * The handler is created on the main thread, so the delayed runnable runs there and may
     * navigate.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_group_demonstration_activity);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh 2000 ms delay is posted on every resume, so returning to this screen restarts
        // the full wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getSerializableExtra("PadShareBean") == null) {
                    // With no login token the user goes back to the single-island main screen,
                    // otherwise to group discussion: the screen that started the cast, brought
                    // back to the top rather than opened again.
                    if (TextUtils.isEmpty(AccountUtils.getInstance().getLoginAccount().getToken())) {
                        ARouter.getInstance()
                               .build("/main/MainSingleIslandActivity")
                               .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                               .navigation();
                    } else {
                        ARouter.getInstance()
                               .build("/class/groupinstruction/GroupDiscussionActivity")
                               .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                               .navigation();
                    }
                }
                // Runs in both cases, so the screen closes after the delay whether or not it
                // navigated.
                finish();
            }
        }, 2000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here cancels the pending navigation while the screen is paused; the next
        // onResume posts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Also clears on destroy, so a runnable queued before teardown cannot run after it.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
