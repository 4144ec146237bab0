package cn.com.melvonex.ebookcollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertEquals;

public class LauncherActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsFivePageGuideAndSkipLeadsToLoginHost() {
        LauncherActivity launcher = launch();
        idleFor(1100);
        ViewPager guide = launcher.findViewById(R.id.guide_view_page);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(5, guide.getAdapter().getCount());

        launcher.findViewById(R.id.skip_textview).performClick();
        follow(LoginHostActivity.class, 2000);
    }
}
