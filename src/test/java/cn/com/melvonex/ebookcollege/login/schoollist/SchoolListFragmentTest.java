/*
 * Drives the school list screen from the login host against the stub platform. Picking a school
 * makes it the app's server, puts it under a recent header on the next visit and keeps it across a
 * relaunch. The search box filters by name and back clears it. The letter index scrolls to its
 * group, and an unreachable list shows a retry page. Each test agrees to privacy before opening
 * the list.
 */
package cn.com.melvonex.ebookcollege.login.schoollist;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchoolListFragmentTest extends LoginTestBase {

    /**
     * The address that getInternetUrl returns after picking any of the stub schools used here.
     */
    private static final String SERVER = "http://smartclass.example";

    /**
     * Waits until the host shows the select-school fragment again with the picked name on it,
     * which means the list closed and the choice was applied.
     */
    private static void backOnSelectSchool(LoginHostActivity host, String name) {
        waitFor("back on select school", () -> current(host) instanceof SelectSchoolFragment
                && visibleTexts(current(host).getView()).contains(name));
    }

    @Test
    public void pickedSchoolBecomesTheServerAndComesFirstNextTime() {
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        RecyclerView list = openSchoolList(host);
        // With no school picked yet, each letter header is followed by its one school, with no
        // recent group.
        assertEquals(Arrays.asList("B", "滨江大学", "C", "Cedar Valley College", "Y", "阳光实验中学"), rows(list));
        tapRow(list, "阳光实验中学", 0);
        backOnSelectSchool(host, "阳光实验中学");
        assertTrue(current(host).getView().findViewById(R.id.to_switch_login_button).isEnabled());
        assertEquals(SERVER, HttpAPI.getInstance().getInternetUrl());

        list = openSchoolList(host);
        // The picked school now appears twice: under the recent header at the top, and again in
        // its own letter group.
        assertEquals(Arrays.asList(host.getString(R.string.recent_select), "阳光实验中学", "B", "滨江大学", "C",
                "Cedar Valley College", "Y", "阳光实验中学"), rows(list));
        tapRow(list, "阳光实验中学", 0);
        backOnSelectSchool(host, "阳光实验中学");
        assertEquals("the recent row", SERVER, HttpAPI.getInstance().getInternetUrl());
        // Index 1 taps the second row with that name, the one in its letter group, so both routes
        // to the same school must set the same server.
        tapRow(openSchoolList(host), "阳光实验中学", 1);
        backOnSelectSchool(host, "阳光实验中学");
        assertEquals("chosen again in its group", SERVER, HttpAPI.getInstance().getInternetUrl());
        // The SSO callback is cached with the server prefixed and the redirect placeholder left
        // unfilled.
        assertEquals(SERVER + "/sso/login?redirect_uri={{redirectUri}}",
                SchoolCacheFactory.getInstance().getLastCache().getSsoCallBackUrl());

        // A fresh launch must restore the cached school on the select screen and enable login
        // without opening the list.
        launch();
        LoginHostActivity next = follow(LoginHostActivity.class, 1500);
        waitFor("the current school", () -> visibleTexts(current(next).getView()).contains("阳光实验中学"));
        assertTrue(current(next).getView().findViewById(R.id.to_switch_login_button).isEnabled());
    }

    @Test
    public void searchFiltersByNameAndBackClearsIt() {
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        RecyclerView list = openSchoolList(host);
        View page = current(host).getView();
        EditText search = page.findViewById(R.id.condition_search_text);
        RecyclerView results = page.findViewById(R.id.search_result_request_layout);
        // Typing hides the grouped list and fills the separate results view; "大学" matches only
        // 滨江大学 here.
        type(search, "大学");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("滨江大学"), rows(results));
        // No school name contains this text, so the empty-result layout shows.
        type(search, "北京");
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_data_empty_layout).getVisibility());
        back(host);
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Picking from the results view must set the server just as the grouped list does.
        type(search, "Cedar");
        tapRow(results, "Cedar Valley College", 0);
        backOnSelectSchool(host, "Cedar Valley College");
        assertEquals(SERVER, HttpAPI.getInstance().getInternetUrl());
    }

    @Test
    public void letterIndexJumpsToItsGroup() throws Exception {
        String[] names = {"安徽大学", "北京大学", "大连理工大学", "复旦大学", "广州大学", "湖南大学", "吉林大学",
                "兰州大学", "南京大学", "清华大学", "山东大学", "天津大学", "武汉大学", "郑州大学"};
        // Adds 14 schools, copies of the first stub school with new ids and names, so that most
        // letters get a group.
        for (int i = 0; i < names.length; i++) {
            JsonObject school = Platform.data().list("schools").get(0).getAsJsonObject().deepCopy();
            school.addProperty("id", "s9" + i);
            school.addProperty("schoolName", names[i]);
            school.remove("nativeIntroduction");
            Platform.data().list("schools").add(school);
        }
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        RecyclerView list = openSchoolList(host);
        RecyclerView index = current(host).getView().findViewById(R.id.school_index_recycler_view);
        tapRow(index, "H", 0);
        assertEquals(Arrays.asList("H", "湖南大学"), rows(list).subList(0, 2));
        // Counting rows with no recent group: A has 2, B has 3 (北京大学 and 滨江大学), and C, D, F and G
        // have 2 each. That gives 2+3+2+2+2+2 = 13 rows, so the H header sits at position 13 and
        // is the first visible row.
        assertEquals(13, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void unreachableListShowsErrorAndRetryLoadsIt() throws Exception {
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        Platform.stop();
        click(current(host).getView().findViewById(R.id.school_detail_layout));
        View error = current(host).getView().findViewById(R.id.retry_text_view);
        waitFor("the error page", () -> error.isShown());
        Platform.start();
        click(error);
        RecyclerView list = current(host).getView().findViewById(R.id.school_list_recycler_view);
        // Six children are the three letter headers and their three schools.
        waitFor("the schools", () -> list.isShown() && list.getChildCount() == 6);
    }
}
