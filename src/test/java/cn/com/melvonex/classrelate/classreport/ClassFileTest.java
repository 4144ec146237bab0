/*
 * Drives the class-file and class-report screens over the platform's data, opening them from the
 * study tab's icons, by intent after sign-in, or through search. Each test waits for loaded rows
 * before acting, pages by scrolling to the end and narrows the list with the drop menu's filters.
 * Some tests change the platform's "courseFiles" list and post the refresh event the main screen
 * would post. Opening a PDF goes through a download into the cache and an ACTION_VIEW intent.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.FileUtils;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassFileTest extends ReportTestBase {

    @Test
    public void classFilesTabListsByDatePagesAndFilters() {
        studyIcon(R.id.study_fragment_classreports);
        MyClassReportActivity reports = follow(MyClassReportActivity.class, 1500);
        ((ViewPager) reports.findViewById(R.id.vp)).setCurrentItem(0);
        // idle lets the pager attach the files fragment before it is looked up.
        idle();
        View files = findFragment(reports, FileFragment.class).getView();
        RecyclerView rows = files.findViewById(R.id.recyclerView);
        waitFor("the files", () -> listed(rows, "课件.pptx"));
        assertTrue(visibleTexts(files).contains("今天"));
        // Counted before scrolling, so the wait passes only once a further page was appended.
        int firstPage = rows.getAdapter().getItemCount();
        scrollToEnd(rows);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() > firstPage);
        View menu = files.findViewById(R.id.file_smart_drop_menu);
        filter(reports, menu, "全部文件", "视频", "全部文件");
        // With the type filter on videos, the slide deck drops out and the recording stays.
        waitFor("the videos", () -> !listed(rows, "课件.pptx"));
        assertTrue(listed(rows, "课堂录像.mp4"));
        filter(reports, menu, "全部课程", "已结束", "初三物理");
        filter(reports, menu, "初三物理", "进行中", "高一英语");
        // Still on videos, the ongoing course 高一英语 has none, so the no-content view shows.
        waitFor("no English videos", () -> files.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
        // a class ended while this screen is on top: the main screen's dialog posts skipToReport
        EventBus.getDefault().post(EventFactory.produce(EventRules.skipToReport));
        idle();
        // idle lets the event's subscriber run; the pager then shows page 1, the report tab.
        assertEquals(1, ((ViewPager) reports.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void myClassFilesPageAndOpenAFileDownloadedToTheCache() throws Exception {
        studyIcon(R.id.study_fragment_classfiles);
        MyClassFileActivity files = follow(MyClassFileActivity.class, 1500);
        RecyclerView rows = files.findViewById(R.id.recyclerView);
        waitFor("the files", () -> listed(rows, "函数的单调性.pdf"));
        scrollToEnd(rows);
        waitFor("the second page", () -> listed(rows, "Unit 12 讲义.pdf"));
        int pdf = row(rows, "函数的单调性.pdf");
        // The URL is read before tapping because the cached file's name is derived from it.
        String url = ((ClassCourceFileListBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(pdf)).getFileInfoFileUrl();
        tapRow(rows, pdf);
        follow(FileOpenActivity.class, 1500);
        // Waits up to 10 s for the started ACTION_VIEW intent, which must carry the PDF type.
        Intent view = awaitStartedActivity(10000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is cached as FileUtils.generate of the URL plus .pdf under
        // ENV.classResourceFiles.
        File cached = new File(ENV.classResourceFiles, FileUtils.generate(url) + ".pdf");
        // ISO_8859_1 maps each byte to one char, so the first bytes can be compared with the %PDF
        // signature.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        filter(files, files.findViewById(R.id.file_smart_drop_menu), "全部课程", "已结束", "初三物理");
        // Filtered to the finished course 初三物理, the list is empty and the no-content view shows.
        waitFor("no files of the finished course", () -> files.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filesOfOneCourseKeepTheirCourseWhenAFileArrives() throws Exception {
        signedIn("student01", "123456");
        // Started directly with the courseId extra c103, so only that course's files load.
        MyClassFileActivity files = start(MyClassFileActivity.class,
                new Intent(app(), MyClassFileActivity.class).putExtra("courseId", "c103"));
        RecyclerView rows = files.findViewById(R.id.recyclerView);
        waitFor("the course's files", () -> listed(rows, "Unit 1 讲义.pdf"));
        // a file of the course reaches the platform; the main screen posts the refresh
        JsonObject file = Platform.data().find("courseFiles", "name", "Unit 1 讲义.pdf").deepCopy();
        file.addProperty("name", "Unit 1 练习.pdf");
        // A renamed copy of an existing row of the course, so the reload has a new file of the
        // same course to show.
        Platform.data().list("courseFiles").add(file);
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
        waitFor("the reload", () -> listed(rows, "Unit 1 练习.pdf"));
        // The reload keeps the c103 filter: 课件.pptx, listed among the unfiltered files, stays out.
        assertFalse(listed(rows, "课件.pptx"));
    }

    @Test
    public void searchFilesWithAndWithoutResults() {
        studyIcon(R.id.study_fragment_classfiles);
        MyClassFileActivity files = follow(MyClassFileActivity.class, 1500);
        files.findViewById(R.id.tv_search).performClick();
        SearchActivity search = follow(SearchActivity.class, 1500);
        EditText box = search.findViewById(R.id.et_search);
        assertEquals("搜索课堂文件", box.getHint().toString());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty box only gives the 请输入搜索内容 toast.
        assertEquals("[请输入搜索内容]", visibleTexts(ShadowToast.getLatestToast().getView()).toString());
        box.setText("Unit 1");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        waitFor("the results", () -> listed(rows, "Unit 10 讲义.pdf"));
        scrollToEnd(rows);
        // The total is read after scrolling to the end of the results.
        assertTrue(visibleTexts(search).contains("共找到4条结果"));
        box.setText("不存在的文件");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View none = search.findViewById(R.id.tv_no_content);
        // An unknown term ends in the no-content view.
        waitFor("no results", () -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aShareOpensItsFolderAndPreviewAndReloadsWhenFilesArrive() throws Exception {
        signedIn("student01", "123456");
        MyClassFileActivity files = start(MyClassFileActivity.class, new Intent(app(), MyClassFileActivity.class));
        RecyclerView rows = files.findViewById(R.id.recyclerView);
        waitFor("the files", () -> listed(rows, "白板分享 1.png"));
        // A whiteboard share row opens its folder screen rather than a file.
        tapRow(rows, row(rows, "白板分享 1.png"));
        FileFoderActivity folder = follow(FileFoderActivity.class, 1500);
        RecyclerView images = folder.findViewById(R.id.recyclerView);
        waitFor("the folder", () -> listed(images, "白板分享 1.png"));
        assertTrue(visibleTexts(folder).contains("高一数学-白板分享"));
        tapRow(images, 0);
        // 1/1: the folder holds one image at this point.
        assertTrue(visibleTexts(follow(PicPreviewActivity.class, 1500)).contains("1/1"));
        // a second share reaches the platform; the main screen posts the refresh without data
        JsonObject share = Platform.data().find("courseFiles", "name", "白板分享 1.png").deepCopy();
        share.addProperty("name", "白板分享 2.png");
        Platform.data().list("courseFiles").add(share);
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
        // The folder screen, still open under the preview, reloads and lists the second share.
        waitFor("the new share", () -> listed(images, "白板分享 2.png"));
    }

    @Test
    public void searchReportsFromTheReportTab() {
        studyIcon(R.id.study_fragment_classreports);
        MyClassReportActivity reports = follow(MyClassReportActivity.class, 1500);
        // Search is reached from the report tab's 搜索 text, so the search screen is for reports.
        tap(findFragment(reports, ClassFragment.class).getView(), "搜索");
        SearchActivity search = follow(SearchActivity.class, 1500);
        EditText box = search.findViewById(R.id.et_search);
        assertEquals("搜索课堂报告", box.getHint().toString());
        box.setText("英语");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        waitFor("the results", () -> listed(rows, "cl-h1"));
        scrollToEnd(rows);
        // Twelve reports match 英语 in the platform's data.
        assertTrue(visibleTexts(search).contains("共找到12条结果"));
        tapRow(rows, 1);
        ClassReportActivity report = follow(ClassReportActivity.class, 1500);
        // The opened report shows the course of the tapped result.
        assertEquals("高一英语", ((TextView) report.findViewById(R.id.tv_course_name)).getText().toString());
    }
}
