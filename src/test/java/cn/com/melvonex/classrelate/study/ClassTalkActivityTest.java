/*
 * Opens a course's handouts from the study menu, taps down through a chapter and a section to a
 * video file, and checks that the video screen's WebView loads that file's address. The taps start
 * only after the first chapter's title shows.
 */
package cn.com.melvonex.classrelate.study;

import android.webkit.WebView;

import cn.com.melvonex.classrelate.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClassTalkActivityTest extends StudyTestBase {

    @Test
    public void aVideoOfTheHandoutsPlaysInItsPage() {
        ClassTalkActivity handouts = openMenu("高一数学", "课程讲义", ClassTalkActivity.class);
        waitFor("the course's chapters", () -> visibleTexts(handouts).contains("第一章 集合与函数"));
        tap(handouts.getWindow().getDecorView(), "第一章 集合与函数");
        tap(handouts.getWindow().getDecorView(), "1.2 函数");
        tap(handouts.getWindow().getDecorView(), "函数微课.mp4");

        OpenReMarkVideoWebViewHolderActivity video = follow(OpenReMarkVideoWebViewHolderActivity.class, 1000);
        WebView page = video.findViewById(R.id.study_file_web_view);
        assertEquals("http://smartclass.example/files/handout/function.mp4", shadowOf(page).getLastLoadedUrl());
    }
}
