/*
 * Covers the study tab's class list. The first term's classes show on arrival, and picking another
 * term in the term chooser replaces them. A class of that term opens with the platform's menu,
 * placed after a local class-files entry. A second test pins a class from its row's more popup,
 * then checks that it moves to the top with its pinned label and that the platform lists the user
 * among those who pinned it.
 */
package cn.com.melvonex.classrelate.study;

import cn.com.melvonex.classrelate.R;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StudyMainFragmentTest extends StudyTestBase {

    @Test
    public void classesOfATermListedAndOneOpened() {
        StudyMainFragment study = studyTab();
        List<String> texts = visibleTexts(study.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2024-2025学年 第一学期", "高一数学", "王建国", "高一语文")));

        // The first tap opens the chooser on the current term, and the second picks the other
        // term.
        tap(study.getView(), "2024-2025学年 第一学期");
        tap(study.getView(), "2023-2024学年 第二学期");
        waitFor("the classes of the other term", () -> visibleTexts(study.getView()).contains("初三物理"));
        assertFalse(visibleTexts(study.getView()).contains("高一数学"));

        MyClassDetailActivity detail = openClass(study, "初三物理");
        assertEquals("初三物理", detail.updateTitle());
        // the class's menu from the platform, the local class-files entry first; homework only with H5 on the cloud
        List<String> menu = visibleTexts(detail.findViewById(R.id.class_detail_recycleview));
        assertEquals(getString(R.string.class_file), menu.get(0));
        assertTrue(menu.toString(), menu.containsAll(List.of("课程讲义", "学习任务", "课程讨论", "课程通知")));
        assertFalse(menu.contains("课后作业"));
    }

    @Test
    public void aPinnedClassComesFirst() throws Exception {
        StudyMainFragment study = studyTab();
        View row = rowOf(study.getView(), "高一英语");
        // The row's parent is the class list, kept so its first child can be read after the
        // reorder.
        RecyclerView list = (RecyclerView) row.getParent();
        row.findViewById(R.id.study_item_more).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        tap(popup.getContentView(), getString(R.string.class_study_toplist));

        waitFor("the pinned class on top", () -> list.getChildCount() > 0 && visibleTexts(list.getChildAt(0)).contains("高一英语"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.study_item_label_top).getVisibility());
        JsonObject course = Platform.data().find("courses", "id", "c103");
        assertTrue(course.toString(), course.getAsJsonArray("_topBy").toString().contains("u1001"));
    }
}
