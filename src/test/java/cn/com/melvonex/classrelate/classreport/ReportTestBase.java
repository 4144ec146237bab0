package cn.com.melvonex.classrelate.classreport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.StudyMainFragment;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.ClassCourceLListBean;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.MainCollegeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Ways into the class report and class file screens, and taps on what they show. */
public abstract class ReportTestBase extends AppTestBase {

    /** Signs in as {@code user} (school s1001) after the app's first start. */
    protected void signedIn(String user, String password) {
        launch();
        idleFor(1100);
        signIn("s1001", user, password);
    }

    /** From the start, as student01: the main screen's study tab, then its icon {@code iconId}. */
    protected void studyIcon(int iconId) {
        signedIn("student01", "123456");
        launch();
        MainCollegeActivity main = follow(MainCollegeActivity.class, 1500);
        ((ViewPager) main.findViewById(R.id.main_college_viewpager)).setCurrentItem(1);
        idle();
        findFragment(main, StudyMainFragment.class).getView().findViewById(iconId).performClick();
    }

    /** ClassReportActivity as the report list opens it. */
    protected ClassReportActivity report(String courseListId, String courseName, String teacherName) {
        ClassReportActivity report = start(ClassReportActivity.class, reportIntent(courseListId, courseName, teacherName));
        waitFor("the report", () -> !((TextView) report.findViewById(R.id.tv_sum)).getText().toString().isEmpty());
        return report;
    }

    /** The intent the lesson lists open a class report with. */
    protected static Intent reportIntent(String courseListId, String courseName, String teacherName) {
        return new Intent(app(), ClassReportActivity.class).putExtra("id", courseListId)
                .putExtra("teacherName", teacherName).putExtra("courseName", courseName);
    }

    /** Opens a SmartDropMenu column by its title, then taps its entries in turn (first list, second list). */
    protected static void filter(Activity activity, View menu, String title, String... entries) {
        tap(menu, title);
        View panel = activity.getWindow().getDecorView().findViewById(com.velravan.smartdropmenu.R.id.id_smart_drop_menu_main);
        for (String entry : entries) {
            waitFor("\"" + entry + "\" in the menu", () -> findText(panel, entry) != null);
            tap(panel, entry);
        }
    }

    /** Taps the row at {@code position} of a list (scrolled to it first). */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Whether a list of class files or lessons holds the item {@code name} (see row), shown or not. */
    protected static boolean listed(RecyclerView list, String name) {
        return row(list, name) >= 0;
    }

    /** The row of a class file (by name) or a lesson (by courseListId) in a list, or -1. */
    protected static int row(RecyclerView list, String name) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof ClassCourceFileListBean && name.equals(((ClassCourceFileListBean) item).getName())
                    || item instanceof ClassCourceLListBean && name.equals(((ClassCourceLListBean) item).getCourseListId())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls a list to its end, so that its load-more row asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The activity the app started last, checked by class, without bringing it up. */
    protected Intent started(Class<? extends Activity> expected) {
        Intent intent = awaitStartedActivity(3000);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
