/*
 * A join tap on a class the student is not in yet makes the app ask the platform for the school's
 * attend-code length. It then opens the code input with that length and DISABLE_AUDIT set to
 * false.
 */
package cn.com.melvonex.classrelate.study;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.enterclass.InputClassCodeActivity;

import org.junit.Test;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyClassDetailActivityTest extends StudyTestBase {

    @Test
    public void joiningAClassNotSignedInAsksForACodeOfTheSchoolsLength() {
        MyClassDetailActivity detail = openClass(studyTab(), "高一数学");
        waitFor("the class's lessons to join", () -> visibleTexts(detail).contains("高一(1)班"));
        detail.findViewById(R.id.btn_inclass).performClick();

        InputClassCodeActivity input = follow(InputClassCodeActivity.class, 2000);
        // 6 is the length the platform answered; 0, the default here, would mean the extra was
        // never set.
        assertEquals(6, input.getIntent().getIntExtra("TYPE_CODE_INPUT", 0));
        assertFalse(input.getIntent().getBooleanExtra("DISABLE_AUDIT", true));
        assertTrue(Platform.requests().contains("GET /lesson/attendCode/selectAttendCodeLength"));
    }
}
