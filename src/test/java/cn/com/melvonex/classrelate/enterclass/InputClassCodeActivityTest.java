/*
 * Tests the class-code entry screen: opening it from the home tab on Wi-Fi, refusing empty, short,
 * unknown and expired codes, and handling a valid code. For a valid code the Platform stores a
 * sign record, and Box receives a message 40001 carrying the code and an auditor flag. On the
 * normal path the flag is false and the sign's property is 0; with cb_auditor unchecked they
 * become true and 1.
 */
package cn.com.melvonex.classrelate.enterclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.HomeFragment;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputClassCodeActivityTest extends AppTestBase {

    /** On Wi-Fi, signed in, from the launcher to the main screen, then "enter class" on the home tab. */
    private InputClassCodeActivity openCodeScreen() {
        // The active network is set to a connected Wi-Fi NetworkInfo before launching, so any
        // connectivity check in the app sees Wi-Fi from the start.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainCollegeActivity main = launchSignedIn();
        findFragment(main, HomeFragment.class).getView().findViewById(cn.com.melvonex.main.R.id.enter_class_button)
                .performClick();
        return follow(InputClassCodeActivity.class, 5000);
    }

    /**
     * Wraps Platform.items so it can be called inside waitFor lambdas, which cannot throw the
     * checked IOException.
     */
    private static List<JsonObject> signs() {
        try {
            return Platform.items("signs");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rightCodeSignsInLogsInToTheBoxAndShowsTheCourse() throws Exception {
        // joinClass enters the valid code 246810; the sign and login checks below read what it
        // caused.
        MainCollegeActivity main = joinClass("246810");
        List<JsonObject> signs = Platform.items("signs");
        assertEquals(1, signs.size());
        assertEquals("u1001", signs.get(0).get("userId").getAsString());
        assertEquals("cl101", signs.get(0).get("courseListId").getAsString());
        assertEquals(0, signs.get(0).get("property").getAsInt());
        // The body of the first message Box received with code 40001 is read as the login: it must
        // carry the code as socketGroupId and auditor false.
        JsonObject login = Box.received(40001).get(0).getBody();
        assertEquals("246810", login.get("socketGroupId").getAsString());
        assertFalse(login.get("auditor").getAsBoolean());

        // After Box sends message 40002, the home tab is expected to show the course card with the
        // course, teacher and code.
        Box.send(40002);
        View home = findFragment(main, HomeFragment.class).getView();
        waitFor("the course card", () -> home.findViewById(cn.com.melvonex.main.R.id.ll_course_info).isShown());
        List<String> card = visibleTexts(home.findViewById(cn.com.melvonex.main.R.id.ll_course_info));
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("高一数学", "王建国", "246810")));
    }

    @Test
    public void emptyShortOrUnknownCodesAreRefused() throws Exception {
        InputClassCodeActivity input = openCodeScreen();
        EditText code = input.findViewById(R.id.code_edit_text);
        View enter = input.findViewById(R.id.code_input_enter_button);
        // The enter button stays disabled for an empty field and for five digits; the field keeps
        // only six characters, so 2468101 becomes 246810 and enables it.
        assertFalse(enter.isEnabled());
        code.setText("24681");
        assertFalse(enter.isEnabled());
        code.setText("2468101");
        assertEquals("246810", code.getText().toString());
        assertTrue(enter.isEnabled());

        // 999999 matches no code and is refused with a toast; 864200 is expected to be refused as
        // expired.
        code.setText("999999");
        enter.performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("考勤码不存在", toast());
        code.setText("864200");
        idleFor(1000);
        enter.performClick();
        waitFor("the second refusal", () -> toast().equals("考勤码已失效"));
        // Refused codes keep the screen open, open no Box connection and store no sign.
        assertFalse(input.isFinishing());
        assertEquals(0, Box.connectionCount());
        assertTrue(Platform.items("signs").isEmpty());
    }

    @Test
    public void uncheckedAuditorSignsInAsAuditor() throws Exception {
        InputClassCodeActivity input = openCodeScreen();
        ((CheckBox) input.findViewById(R.id.cb_auditor)).setChecked(false);
        ((EditText) input.findViewById(R.id.code_edit_text)).setText("246810");
        input.findViewById(R.id.code_input_enter_button).performClick();
        // The auditor's login and sign are awaited separately because they arrive at different
        // times.
        waitFor("the auditor's login", () -> !Box.received(40001).isEmpty());
        assertTrue(Box.received(40001).get(0).getBody().get("auditor").getAsBoolean());
        waitFor("the auditor's sign-in", () -> signs().size() == 1);
        assertEquals(1, signs().get(0).get("property").getAsInt());
    }
}
