/*
 * Tests the personal tab and each page it opens, driving the app from launch with a signed-in
 * account and checking both the screens and the records the platform keeps. openPersonal launches,
 * signs in, launches again and switches the main pager to page 2, storing the main screen in mMain
 * for later steps; openFromPersonal clicks a row there and follows the page it opens. Image
 * choices are answered by writing a JPEG to the cache and handing it back as the picker's result,
 * and shared dialogs are driven through the latest dialog's buttons. Failure cases stop the
 * platform server before a send and start it again before the resend.
 */
package cn.com.melvonex.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.com.melvonex.classrelate.classreport.ClassReportActivity;
import cn.com.melvonex.common.service.UpdateService;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.LauncherActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.widget.PlatformUpdateDialogFragment;
import cn.com.melvonex.personal.R;
import com.dratavo.local.util.LocaleSPUtil;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab and the pages it opens, from the start, signed in, against the platform stand-in.
 */
public class PersonalPagesTest extends AppTestBase {

    /**
     * Ids of the left, right and center buttons of the shared dialog layout, used with
     * clickInDialog.
     */
    private static final int DIALOG_LEFT = cn.com.melvonex.common.R.id.common_dialog_left_button;
    private static final int DIALOG_RIGHT = cn.com.melvonex.common.R.id.common_dialog_right_button;
    private static final int DIALOG_CENTER = cn.com.melvonex.common.R.id.common_dialog_center_button;

    /**
     * Main screen set by openPersonal or by a test that joins a class; typeName and the sign-out
     * check read it, so it is null until one of those has run.
     */
    private MainCollegeActivity mMain;

    /** Signs in, starts the app and shows the personal tab of the main screen. */
    private PersonalFragment openPersonal() {
        // The app is launched and left idle for 1100 ms before the sign-in, so the second launch
        // starts signed in and must reach the main screen within 1500 ms.
        launch();
        idleFor(1100);
        signIn("s1001", "student01", "123456");
        launch();
        mMain = follow(MainCollegeActivity.class, 1500);
        return personalTab(mMain);
    }

    private static PersonalFragment personalTab(MainCollegeActivity main) {
        ((ViewPager) main.findViewById(cn.com.melvonex.main.R.id.main_college_viewpager)).setCurrentItem(2);
        idle();
        return findFragment(main, PersonalFragment.class);
    }

    /** Opens the name dialog from the profile's edit icon and types the name; returns the dialog's view. */
    private View typeName(PersonalFragment personal, String name) {
        personal.getView().findViewById(R.id.eidt_name_image_view).performClick();
        idle();
        // The name dialog is a fragment of the main screen, so mMain must be set before this call.
        View dialog = findFragment(mMain, EditNameFragmentDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.input_name_edit_text)).setText(name);
        return dialog;
    }

    private <T extends Activity> T openFromPersonal(int rowId, Class<T> page) {
        // Each call opens the personal tab from a fresh launch, then waits up to 1000 ms for the
        // page the row opens.
        openPersonal().getView().findViewById(rowId).performClick();
        return follow(page, 1000);
    }

    private static void clickInDialog(int id) {
        // Acts on the most recently shown dialog, so it must follow straight after the step that
        // shows the intended one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Scans the platform's users list and returns the record with this userId, or null when none
     * matches.
     */
    private static JsonObject user(String userId) throws Exception {
        for (JsonObject user : Platform.items("users")) {
            if (userId.equals(user.get("userId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Wraps the checked call so it fits a waitFor condition; any failure to read the list becomes
     * an AssertionError.
     */
    private static boolean feedbackSaved() {
        try {
            return !Platform.items("feedbacks").isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A JPEG the test writes, returned as the picker returns its picks (RESULT_CODE_ITEMS). */
    private static Intent pickedImage() throws Exception {
        // A 720 by 720 blue bitmap saved as JPEG at quality 90 gives the result a real file whose
        // size is read into the item.
        File file = new File(app().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    /**
     * Hands the picked image back to the page that opened the picker, as Android would; the screens started for a
     * result before it (the page itself) are passed over.
     */
    private static void returnPickedImage(Activity page, int expectedRequestCode) throws Exception {
        // Waits for the page's start-for-result aimed at the image grid, skipping earlier
        // requests, and checks its request code.
        ShadowActivity.IntentForResult request = awaitStartedForResult(page, "the picker",
                started -> ImageGridActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        assertEquals(expectedRequestCode, request.requestCode);
        // Delivers the image under the picker's items result code, then idles so the page handles
        // it before the caller goes on.
        shadowOf(page).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS, pickedImage());
        idle();
    }

    @Test
    public void renameFromProfile() throws Exception {
        PersonalFragment personal = openPersonal();
        // The profile must show the seeded account's name, school, student number and language.
        assertTrue(visibleTexts(personal.getView()).containsAll(List.of("李明", "阳光实验中学", "20230101", "简体中文")));
        typeName(personal, "李明远").findViewById(R.id.dialog_sure_button).performClick();
        waitFor("the new name on the profile", () -> visibleTexts(personal.getView()).contains("李明远"));
        assertEquals("李明远", AccountUtils.getInstance().getLoginAccount().getUserName());
        // The new name must reach both the local account and the platform's user record.
        assertEquals("李明远", user("u1001").get("userName").getAsString());
    }

    @Test
    public void nameRefusesBlankAndKeeps40Characters() throws Exception {
        // A name of only spaces leaves the sure button disabled; clicking it anyway only shows the
        // empty-name toast.
        View dialog = typeName(openPersonal(), "   ");
        EditText input = dialog.findViewById(R.id.input_name_edit_text);
        View sure = dialog.findViewById(R.id.dialog_sure_button);
        assertFalse(sure.isEnabled());
        sure.performClick();
        idle();
        assertEquals("姓名不能为空", toast());
        // a letter counts 1, a Chinese character 2: 40 in all
        input.setText("abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz");
        assertEquals(40, input.getText().length());
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三");
        assertEquals(20, input.getText().length());
        // After 500 ms no rename request may have reached the platform.
        idleFor(500);
        assertFalse(Platform.requests().contains("GET /webservice/app/updateStudentName"));
    }

    @Test
    public void changeAvatarFromAlbum() throws Exception {
        // Tapping the large icon opens the avatar preview; its settings icon offers the album,
        // whose picker request must use code 1.
        PreviewIconActivity preview = openFromPersonal(R.id.iv_icon_large, PreviewIconActivity.class);
        preview.findViewById(R.id.setting_image_view).performClick();
        idle();
        clickInDialog(R.id.select_photo_text_view);
        returnPickedImage(preview, 1);
        // Polls until the account's avatar points at an uploaded file, then checks it equals the
        // platform record once {base} is replaced by the server address.
        waitFor("the new avatar saved", () -> AccountUtils.getInstance().getLoginAccount().getAvatar().contains("/files/upload/"));
        assertEquals(AccountUtils.getInstance().getLoginAccount().getAvatar(),
                user("u1001").get("avatar").getAsString().replace("{base}", "http://smartclass.example"));
    }

    @Test
    public void sendFeedbackWithImage() throws Exception {
        DebunkActivity debunk = openFromPersonal(R.id.rl_debunk, DebunkActivity.class);
        debunk.findViewById(R.id.debunk_type_layout).performClick();
        idle();
        ((RecyclerView) debunk.findViewById(R.id.type_recycler_view)).getChildAt(1).performClick();
        assertEquals("使用问题", ((TextView) debunk.findViewById(R.id.debunk_show_text_view)).getText().toString());
        ((EditText) debunk.findViewById(R.id.ask_edit_text)).setText("上课时投屏没有声音");
        // Storage reading is granted before the image button is pressed, which opens the picker.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        debunk.findViewById(R.id.select_image).performClick();
        returnPickedImage(debunk, DebunkActivity.REQUEST_CODE_SELECT);
        debunk.findViewById(R.id.send_button).performClick();
        waitFor("the feedback saved", PersonalPagesTest::feedbackSaved);
        // The saved record holds the text, type 1, one attachment from the picked image and a
        // version string beginning with Android.
        JsonObject feedback = Platform.items("feedbacks").get(0);
        assertEquals("上课时投屏没有声音", feedback.get("content").getAsString());
        assertEquals("1", feedback.get("type").getAsString());
        assertEquals(1, feedback.getAsJsonArray("attachment").size());
        assertTrue(feedback.get("versionInfo").getAsString().startsWith("Android"));
        // The success dialog is checked last, after the record is already saved.
        waitFor("the success dialog", () -> dialogTexts().contains("提交成功"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndEmojiAndStopsAt200() throws Exception {
        DebunkActivity debunk = openFromPersonal(R.id.rl_debunk, DebunkActivity.class);
        EditText text = debunk.findViewById(R.id.ask_edit_text);
        text.setText("   ");
        // Three spaces count as empty: the send shows the enter-content toast.
        debunk.findViewById(R.id.send_button).performClick();
        idle();
        assertEquals("请输入具体内容", toast());
        // Appending a character with a surrogate-pair emoji is rejected as a whole: the emoji
        // toast shows and the text stays three spaces.
        text.getText().append("好\uD83D\uDE00");
        idle();
        assertEquals("暂不支持输入表情", toast());
        assertEquals("   ", text.getText().toString());
        // 250 letters are cut to 200, so the counter reads 200/200.
        text.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals("200/200", ((TextView) debunk.findViewById(R.id.alert_text_view)).getText().toString());
        idleFor(500);
        // None of these attempts may send a feedback request within 500 ms.
        assertFalse(Platform.requests().contains("GET /webservice/app/saveFeedbackInfo"));
    }

    @Test
    public void readHelp() {
        HelpActivity help = openFromPersonal(R.id.rl_help, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.help_recycler_view);
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("如何进入课堂？", "忘记密码怎么办？", "下载与安装")));
        // Item 0 expands its answer; clicking item 2 then collapses it and shows item 2's answer,
        // so only one answer is open at a time.
        list.getChildAt(0).performClick();
        idle();
        assertTrue(visibleTexts(list).contains("在首页点击“进入课堂”，输入老师给出的课堂码即可加入。"));
        list.getChildAt(2).performClick();
        idle();
        texts = visibleTexts(list);
        assertFalse(texts.contains("在首页点击“进入课堂”，输入老师给出的课堂码即可加入。"));
        assertTrue(texts.contains("请确认手机连接的是教室的Wi-Fi，并检查课堂码是否正确。"));
    }

    @Test
    public void switchToEnglishRestartsInEnglish() throws Exception {
        ChangeLanguageActivity change = openFromPersonal(R.id.rl_change_language, ChangeLanguageActivity.class);
        // Choosing English and confirming with the right button must restart from the launcher
        // with forbiddenStartServiceAgain set.
        change.findViewById(R.id.english_layout).performClick();
        idle();
        clickInDialog(DIALOG_RIGHT);
        LauncherActivity launcher = follow(LauncherActivity.class, 3000);
        assertTrue(launcher.getIntent().getBooleanExtra("forbiddenStartServiceAgain", false));
        // The main screen reached after the restart shows English labels on the personal tab, and
        // the platform stores en-US for the user.
        List<String> texts = visibleTexts(personalTab(follow(MainCollegeActivity.class, 1500)).getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Me", "Help", "Feedback", "English", "More settings")));
        assertEquals("en-US", user("u1001").get("_lang").getAsString());
    }

    @Test
    public void signOutBackToLoginHost() {
        PersonalMoreActivity more = openFromPersonal(R.id.rl_more, PersonalMoreActivity.class);
        // Confirming sign-out sends the logout request, clears the login, opens the login host and
        // finishes the main screen saved in mMain.
        more.findViewById(R.id.person_module_exit_button).performClick();
        idle();
        clickInDialog(DIALOG_RIGHT);
        follow(LoginHostActivity.class, 3000);
        assertTrue(Platform.requests().contains("GET /webservice/user/logout"));
        assertFalse(AccountUtils.getInstance().isLogin());
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void checkUpdateOffersNewerVersion() throws Exception {
        // A copy of the first client version with a higher code, 260, and its own file is added,
        // so the platform offers a newer version.
        JsonObject newer = Platform.data().items("clientVersions").get(0).deepCopy();
        newer.addProperty("clientVer", "4.3.0");
        newer.addProperty("clientVerCode", "260");
        newer.addProperty("fileUrl", "/files/app/SmartClass4.3.0.apk");
        Platform.data().list("clientVersions").add(newer);
        PersonalFragment personal = openPersonal();
        // The main screen shows the offer first; the more page then hides its up-to-date mark.
        waitFor("the update offer on the main screen", () -> findFragment(mMain, PlatformUpdateDialogFragment.class) != null);
        personal.getView().findViewById(R.id.rl_more).performClick();
        PersonalMoreActivity more = follow(PersonalMoreActivity.class, 1000);
        assertEquals(View.INVISIBLE, more.findViewById(R.id.tv_isNewestVersion).getVisibility());
        more.findViewById(R.id.rl_checkUpdate).performClick();
        CheckUpdateActivity check = follow(CheckUpdateActivity.class, 1000);
        waitFor("the version name", () -> visibleTexts(check).contains("智慧课堂学生端"));
        TextView update = check.findViewById(R.id.update_button);
        assertTrue(update.isEnabled());
        assertEquals("更新至4.3.0", update.getText().toString());
        while (shadowOf(app()).getNextStartedService() != null) {
            // the services started before (the class socket)
        }
        // Pressing update must start the update service with the full URL built from the server
        // address and the version's file path.
        update.performClick();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://smartclass.example/files/app/SmartClass4.3.0.apk", service.getStringExtra(UpdateService.DOWNLOAD_URL));
    }

    @Test
    public void unbindWeChatSignsOut() throws Exception {
        PersonalMoreActivity more = openFromPersonal(R.id.rl_more, PersonalMoreActivity.class);
        // The delete-account row is hidden for this account's default bind type.
        assertEquals(View.GONE, more.findViewById(R.id.rl_unregister).getVisibility());
        more.findViewById(R.id.rl_unbinding).performClick();
        idle();
        // Here the left button confirms the unbind; the platform record then loses its open id,
        // and the center button of the result dialog leads to login.
        clickInDialog(DIALOG_LEFT);
        waitFor("the unbind result", () -> dialogTexts().contains("解绑成功"));
        assertFalse(user("u1001").has("_wechatOpenId"));
        clickInDialog(DIALOG_CENTER);
        follow(LoginHostActivity.class, 3000);
    }

    @Test
    public void deleteAccountOfBindType2() throws Exception {
        // With bindType 2 the delete row can be used; the right button confirms and the user
        // record is marked _deleted.
        Platform.data().find("users", "userId", "u1001").addProperty("bindType", 2);
        PersonalMoreActivity more = openFromPersonal(R.id.rl_more, PersonalMoreActivity.class);
        more.findViewById(R.id.rl_unregister).performClick();
        idle();
        clickInDialog(DIALOG_RIGHT);
        waitFor("the deletion result", () -> dialogTexts().contains(more.getString(R.string.un_register_success)));
        assertTrue(user("u1001").get("_deleted").getAsBoolean());
        clickInDialog(DIALOG_CENTER);
        follow(LoginHostActivity.class, 3000);
    }

    @Test
    public void agreementPageFollowsSavedLanguage() {
        // Saved language 2 makes the agreement page load the traditional-script asset and show its
        // traditional-script title.
        LocaleSPUtil.getInstance(app()).saveLanguage(2);
        PersonalMoreActivity more = openFromPersonal(R.id.rl_more, PersonalMoreActivity.class);
        more.findViewById(R.id.rl_user_know).performClick();
        UserMustKnowActivity agreement = follow(UserMustKnowActivity.class, 1000);
        ShadowWebView web = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView));
        assertEquals("file:///android_asset/traditional/phonePrivacy.html", web.getLastLoadedUrl());
        assertTrue(visibleTexts(agreement).contains("使用者協議和隱私政策"));
    }

    @Test
    public void appraisePageOpensTheLessonReport() {
        MineAppraiseActivity appraise = openFromPersonal(R.id.mine_appraise, MineAppraiseActivity.class);
        String url = shadowOf((android.webkit.WebView) appraise.findViewById(R.id.appraise_webview)).getLastLoadedUrl();
        // The page URL carries agent, API host and token, and ends with the zh-CN language.
        assertTrue(url, url.startsWith("http://smartclass.example/app_h5/#/commentList?agent=android&apiHost=http://smartclass.example"));
        assertTrue(url, url.contains("&token=" + AccountUtils.getInstance().getLoginToken()) && url.endsWith("&language=zh-CN"));
        // the page's script calls AndroidJs.toReport(courseListId, courseName, teacherName)
        appraise.toReport("cl101", "高一数学", "王建国");
        // The report screen receives the course list id, course name and teacher name under the
        // extras id, courseName and teacherName.
        Intent report = awaitStartedActivity(1000);
        assertEquals(ClassReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("cl101", report.getStringExtra("id"));
        assertEquals("高一数学", report.getStringExtra("courseName"));
        assertEquals("王建国", report.getStringExtra("teacherName"));
    }

    @Test
    public void notePagePicksImageAndHandsItToThePage() throws Exception {
        AboutNoteActivity note = openFromPersonal(R.id.mine_note, AboutNoteActivity.class);
        android.webkit.WebView web = note.findViewById(R.id.note_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://smartclass.example/app_h5/#/noteList?agent=android"));
        assertTrue(url, url.contains("&token=" + AccountUtils.getInstance().getLoginToken()));
        // The second argument of wakeMedia sets the picker's select limit to 2.
        note.wakeMedia(1, 2);
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
        returnPickedImage(note, AboutNoteActivity.REQUEST_CODE_SELECT);
        // The picked file is handed to the page through window.postFileToH5 with a fileId in its
        // data.
        waitFor("the file handed to the page", () -> shadowOf(web).getLastEvaluatedJavascript() != null
                && shadowOf(web).getLastEvaluatedJavascript().startsWith("window.postFileToH5([{"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fileId"));
    }

    @Test
    public void cameraPhotoIsCroppedThenAvatarSavedToGallery() throws Exception {
        PreviewIconActivity preview = openFromPersonal(R.id.iv_icon_large, PreviewIconActivity.class);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        preview.findViewById(R.id.setting_image_view).performClick();
        idle();
        clickInDialog(R.id.take_photo_text_view);
        // The photo choice starts the camera with the take request code; the test writes a 1280 by
        // 960 JPEG to the picker's take file and then returns OK with no data.
        ShadowActivity.IntentForResult camera = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_CODE_TAKE, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ImagePicker.getInstance().getTakeImageFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(preview).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // the photo goes through the picker's crop screen (720 x 720) before the upload
        ShadowActivity.IntentForResult cropRequest = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_CODE_CROP, cropRequest.requestCode);
        // The crop screen is started by hand from the crop request, and its OK result is passed
        // back to the preview.
        Activity crop = start(ImageCropActivity.class, cropRequest.intent);
        crop.findViewById(com.lzy.imagepicker.R.id.imagepicker_ok).performClick();
        shadowOf(preview).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor("the new avatar saved", () -> AccountUtils.getInstance().getLoginAccount().getAvatar().contains("/files/upload/"));
        idleFor(1000);
        View shown = preview.findViewById(R.id.module_person_icon_preview_image_view);
        // Waits for the preview image to be laid out before saving it.
        waitFor("the new avatar shown", () -> shown.getHeight() > 0);
        preview.findViewById(R.id.setting_image_view).performClick();
        idle();
        // Saving to the gallery inserts exactly one row through the content resolver and shows the
        // RightDialog alert.
        clickInDialog(R.id.save_photo_text_view);
        waitFor("the saved alert", () -> ShadowDialog.getLatestDialog() instanceof RightDialog);
        assertEquals(1, shadowOf(app().getContentResolver()).getInsertStatements().size());
        // the screen closed while the alert shows takes the alert with it
        controllerOf(preview).pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renameInClassTellsTheBox() throws Exception {
        // Inside a joined class a rename is also sent to the box as 43005, with the new name and
        // the account's avatar as photo.
        mMain = joinClass("246810");
        typeName(personalTab(mMain), "李明远").findViewById(R.id.dialog_sure_button).performClick();
        waitFor("43005 at the box", () -> !Box.received(43005).isEmpty());
        JsonObject body = Box.received(43005).get(0).getBody();
        assertEquals("李明远", body.get("name").getAsString());
        assertEquals(AccountUtils.getInstance().getLoginAccount().getAvatar(), body.get("photo").getAsString());
    }

    @Test
    public void feedbackFailureOffersResend() throws Exception {
        DebunkActivity debunk = openFromPersonal(R.id.rl_debunk, DebunkActivity.class);
        ((EditText) debunk.findViewById(R.id.ask_edit_text)).setText("课堂码输入后没有反应");
        // The server is stopped before sending, so the send shows the failure dialog and the
        // no-connection toast; after a restart the right button resends the same text.
        Platform.stop();
        debunk.findViewById(R.id.send_button).performClick();
        waitFor("the failure dialog", () -> dialogTexts().contains("发送失败"));
        assertEquals("无法连接服务器，请检查网络", toast());
        Platform.start();
        clickInDialog(DIALOG_RIGHT);
        waitFor("the feedback saved", PersonalPagesTest::feedbackSaved);
        assertEquals("课堂码输入后没有反应", Platform.items("feedbacks").get(0).get("content").getAsString());
    }

    @Test
    public void feedbackWhoseImageFailsToUploadOffersResend() throws Exception {
        DebunkActivity debunk = openFromPersonal(R.id.rl_debunk, DebunkActivity.class);
        ((EditText) debunk.findViewById(R.id.ask_edit_text)).setText("投屏卡顿");
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        debunk.findViewById(R.id.select_image).performClick();
        returnPickedImage(debunk, DebunkActivity.REQUEST_CODE_SELECT);
        // The image is picked while the server still runs and the server stops only before
        // sending; the resend must still save one attachment.
        Platform.stop();
        debunk.findViewById(R.id.send_button).performClick();
        waitFor("the failure dialog", () -> dialogTexts().contains("发送失败"));
        Platform.start();
        clickInDialog(DIALOG_RIGHT);
        waitFor("the feedback saved", PersonalPagesTest::feedbackSaved);
        assertEquals(1, Platform.items("feedbacks").get(0).getAsJsonArray("attachment").size());
    }
}
