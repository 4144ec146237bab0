/*
 * Splash entry screen that starts the socket service, goes full screen, then either shows a
 * five-page guide pager or routes straight on. init stops early when the activity is not its
 * task's root. Otherwise guideAssert compares the saved version code with the installed one: it
 * shows the guide after one second for a newer install, or calls jumpFlow. jumpFlow picks the main
 * screen or the login host, and jumpLogic navigates by router path and finishes. Pending jumps
 * share jumpHandler, which onDestroy clears.
 */
package cn.com.melvonex.ebookcollege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.config.RouteRules;
import cn.com.melvonex.main.service.SocketService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.ql.persitst.util.PersistUtil;
import com.rd.PageIndicatorView;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/LauncherActivity")
public class LauncherActivity extends BaseActivity {


    private ImageView splashImageView;
    private ViewPager guideViewPage;
    TextView skipTextview;

    PageIndicatorView pageIndicatorView;
    private String targetUrl;
    private int versionCode = 0;
    /**
     * Set once the guide is shown. It then forces jumpFlow to the login host and makes jumpLogic
     * navigate with no delay.
     */
    private boolean isFromGuide = false;

    /**
     * Read from the launch intent. When true, initSocket does not start the service again.
     */
    private boolean forbiddenStartServiceAgain;

    /**
     * Holds the delayed navigation so onDestroy can cancel it before it fires on a finished
     * activity.
     */
    private final Handler jumpHandler = new Handler();

    @SuppressLint("NewApi")
    @Override
    protected void loadViewLayout() {
        forbiddenStartServiceAgain = getIntent().getBooleanExtra("forbiddenStartServiceAgain", false);
        // Must follow the extra read above, because initSocket checks forbiddenStartServiceAgain.
        initSocket();
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.module_app_launcher_activity);
    }

    @Override
    protected void findViewById() {
        splashImageView = (ImageView) findViewById(R.id.splash_image_view);
        guideViewPage = (ViewPager) findViewById(R.id.guide_view_page);
        skipTextview = (TextView) findViewById(R.id.skip_textview);

        splashImageView = (ImageView) findViewById(R.id.splash_image_view);

        pageIndicatorView = findViewById(R.id.pageIndicatorView);

    }

    @Override
    protected void setListener() {

        skipTextview.setOnClickListener(view -> {
            // Logs out before routing. Once the guide has been shown, isFromGuide is true, so
            // jumpFlow sends the user to the login host either way.
            AccountUtils.getInstance().loginOut();//退出登录
            jumpFlow();
        });
    }

    @Override
    protected void init() {
        // Empties this persisted content on every launch, before the task-root check.
        PersistUtil.getInstance("/DURING_CLASS_FILE").deleteFileContent();
        // If this activity is not the root of its task, it closes at once, with no guide and no
        // routing.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        permissionAssert();
    }

    private void permissionAssert() {
        guideAssert();

    }

    private void guideAssert() {
        // Gates the guide by version. For example, with a stored value of 0 and an installed code
        // of 12, the guide shows and 12 is saved; the next launch sees 12 > 12 as false and routes
        // directly.
        SharedPreferences sp = getSharedPreferences("update.ini", Context.MODE_PRIVATE);
        versionCode = sp.getInt("VERSIONCODE", 0);
        if (AppUtils.getAppVersionCode() > versionCode) {
            new Handler().postDelayed(() -> {
                // The new version is saved only when the delayed block runs, so the guide appears
                // once per newer version.
                sp.edit().putInt("VERSIONCODE", AppUtils.getAppVersionCode()).apply();
                splashImageView.setVisibility(View.GONE);//隐藏预览页
                guideViewPage.setVisibility(View.VISIBLE);//显示引导页
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                final ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
                guideViewPage.setAdapter(adapter);
                // Keeps two pages on each side of the current one alive.
                guideViewPage.setOffscreenPageLimit(2);
                guideViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // With a count of 5, position 4 is the last page, where the indicator and
                        // skip button are hidden.
                        if (adapter.getCount() == position + 1) {
                            pageIndicatorView.setVisibility(View.GONE);
                            skipTextview.setVisibility(View.GONE);
                        } else {
                            pageIndicatorView.setVisibility(View.VISIBLE);
                            skipTextview.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                isFromGuide = true;
                skipTextview.setVisibility(View.VISIBLE);
            }, 1000);
        } else {
            jumpFlow();
        }

    }


    public void jumpFlow() {
        PlatformLoginBean user = AccountUtils.getInstance().getLoginAccount();
        // The main screen needs all four conditions: an account exists, its token is non-empty, it
        // did not come from the guide, and getEdit() is 1. Any miss goes to the login host.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !isFromGuide && user.getEdit() == 1) {
            targetUrl = RouteRules.MAIN_MAINACTIVITY;
            jumpLogic(RouteRules.MAIN_MAINACTIVITY);
        } else {
            targetUrl = RouteRules.LOGIN_HOST_ACTIVITY;
            jumpLogic(RouteRules.LOGIN_HOST_ACTIVITY);
        }
    }

    private void jumpLogic(final String targetUrl) {
        // Navigation waits 1000 ms on the direct splash path and 0 ms after the guide.
        jumpHandler.postDelayed(() -> {
            ARouter.getInstance().build(targetUrl).navigation();
            finish();
        }, isFromGuide ? 0 : 1000);

    }

    @Override
    protected void onDestroy() {
        // Drops any pending jump so navigation and finish do not run after destruction.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * socket保证只启动一次
     */
    private void initSocket() {
        Intent serviceIntent = new Intent(getApplicationContext(), SocketService.class);
        if (!forbiddenStartServiceAgain) {
            // On API 26 and above the service is started as a foreground service, which requires
            // it to call startForeground soon after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    /**
     * Supplies exactly 5 guide pages, each built by GuideFragment.newInstance with its position.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {


        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GuideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }


}
