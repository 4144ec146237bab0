/*
 * Previews the pictures of a discussion. On the pinned topic's detail screen, imagePreview is
 * called as the page calls it, with two URLs and the tapped index. The preview must open on that
 * picture, show it as 2 of 2, and fetch it from the platform.
 */
package cn.com.melvonex.classrelate.study.imgpreview;

import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.DiscussDetailActivity;
import cn.com.melvonex.classrelate.study.DiscussListActiviy;
import cn.com.melvonex.classrelate.study.StudyTestBase;

import org.junit.Test;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PreviewActivityTest extends StudyTestBase {

    @Test
    public void thePicturesOfADiscussionArePreviewedFromTheOneTapped() {
        DiscussListActiviy list = openMenu("高一数学", "课程讨论", DiscussListActiviy.class);
        waitFor("the course's topics", () -> visibleTexts(list).contains("【置顶】本章学习讨论规则"));
        tap(list.getWindow().getDecorView(), "【置顶】本章学习讨论规则");
        DiscussDetailActivity detail = follow(DiscussDetailActivity.class, 1000);

        // the page shows two pictures; the second is tapped
        detail.imagePreview(new String[]{"http://smartclass.example/files/cover/c101.png",
                "http://smartclass.example/files/handout/venn.png"}, 1);
        PreviewActivity preview = follow(PreviewActivity.class, 1000);
        // Index 1 counts from zero, so it is the second picture, which the user sees as 2/2.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.preview_vp)).getCurrentItem());
        assertTrue(visibleTexts(preview).contains("2/2"));
        waitFor("the picture loaded", () -> Platform.requests().contains("GET /files/handout/venn.png"));
    }
}
