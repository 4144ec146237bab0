/*
 * Checks the ARouter table loaded at start-up against a fixed list of path-to-class pairs. Each
 * path is resolved the way a navigation call would resolve it, and the destination's class name is
 * compared with the expected one. The list is kept in a LinkedHashMap, so paths are checked in the
 * order written, and each failure names the path that went wrong.
 */
package cn.com.melvonex.ebookcollege;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertEquals;

/** Every path the code builds with ARouter resolves, after the app's own start-up, to the class doing that job. */
public class RoutesTest extends AppTestBase {

    @Test
    public void everyPathTheCodeBuildsResolvesToItsScreen() {
        // Insertion order keeps the checks in the listed order. A second put for the same path
        // would replace the first, so each path is checked once.
        Map<String, String> routes = new LinkedHashMap<>();
        // Package prefix shared by the class-related screens, joined to each sub-package below.
        String c = "cn.com.melvonex.classrelate.";
        routes.put("/app/LauncherActivity", "cn.com.melvonex.ebookcollege.LauncherActivity");
        routes.put("/app/LoginHostActivity", "cn.com.melvonex.ebookcollege.login.host.LoginHostActivity");
        routes.put("/main/MainCollegeActivity", "cn.com.melvonex.main.MainCollegeActivity");
        routes.put("/main/MainSingleIslandActivity", "cn.com.melvonex.main.MainSingleIslandActivity");
        routes.put("/main/WeekLiveListActivity", "cn.com.melvonex.main.WeekLiveListActivity");
        // A route may point outside the melvonex packages; this one names a player class.
        routes.put("/screen/PcShareActivity", "cn.com.dratavo.player.PcShareActivity");
        routes.put("/personal/PersonalFragment", "cn.com.melvonex.personal.ui.PersonalFragment");
        routes.put("/personal/DebunkActivity", "cn.com.melvonex.personal.ui.DebunkActivity");
        // A path's last segment need not match the class name: this path resolves to
        // AboutNoteActivity.
        routes.put("/personal/MyNoteActivity", "cn.com.melvonex.personal.ui.AboutNoteActivity");
        routes.put("/personal/UserMustKnowActivity", "cn.com.melvonex.personal.ui.UserMustKnowActivity");
        routes.put("/class/StudyMainFragment", c + "study.StudyMainFragment");
        routes.put("/class/InputClassCodeActivity", c + "enterclass.InputClassCodeActivity");
        routes.put("/class/EditAskActivity", c + "ask.EditAskActivity");
        routes.put("/class/EditBarrageActivity", c + "barrage.EditBarrageActivity");
        routes.put("/class/MyBarrageActivity", c + "barrage.MyBarrageActivity");
        routes.put("/class/EditExperienceActivity", c + "experience.EditExperienceActivity");
        routes.put("/class/FileFoderActivity", c + "classreport.FileFoderActivity");
        routes.put("/class/FileOpenActivity", c + "classreport.FileOpenActivity");
        routes.put("/class/PerformanceNewActivity", c + "performance.PerformanceNewActivity");
        routes.put("/class/classreport/ClassReportActivity", c + "classreport.ClassReportActivity");
        routes.put("/classreport/MyAskActivity", c + "classreport.MyAskActivity");
        routes.put("/class/cardquestions/CardQuestionMainActivity", c + "cardquestions.CardQuestionMainActivity");
        routes.put("/class/cardquestionresource/CardQuestionMainResourceActivity",
                c + "classresource.cardquestionresource.CardQuestionMainResourceActivity");
        routes.put("/class/filesshow/ShowWorksActivity", c + "filesshow.ShowWorksActivity");
        routes.put("/class/freediscuss/ScanQRActivity", c + "freediscuss.ScanQRActivity");
        routes.put("/class/groupinstruction/GroupDiscussionActivity", c + "groupinstruction.GroupDiscussionActivity");
        routes.put("/class/groupinstruction/GroupInstructionActivity", c + "groupinstruction.GroupInstructionActivity");
        routes.put("/class/questionbank/QuestionBankTestActivity", c + "questionbank.QuestionBankTestActivity");
        routes.put("/class/racequestion/RaceQuestionActivity", c + "racequestion.RaceQuestionActivity");
        routes.put("/class/randompick/RandomPickActivity", c + "randompick.RandomPickActivity");
        routes.put("/class/screenrecorder/SelectionMethodActivity", c + "screenrecorder.SelectionMethodActivity");
        // The path suffix and the class name come from the same prefix. For kind MC, the path
        // /class/screenshotquestions/MCQuestionActivity must resolve to the class
        // screenshotquestions.MCQuestionActivity under c.
        for (String kind : new String[]{"JUDGE", "MC", "SB", "SC"}) {
            routes.put("/class/screenshotquestions/" + kind + "QuestionActivity",
                    c + "screenshotquestions." + kind + "QuestionActivity");
        }
        // The resource and vote loops use their own prefix lists, spelled as their class names
        // are. The three loops add 11 paths to the 31 written out, 42 in all.
        for (String kind : new String[]{"JUDEG", "MC", "SB", "SC"}) {
            routes.put("/class/screenshotresource/" + kind + "QuestionResourceActivity",
                    c + "classresource.screenshotresource." + kind + "QuestionResourceActivity");
        }
        for (String kind : new String[]{"JUDEG", "MC", "SC"}) {
            routes.put("/class/vote/Vote" + kind + "ResourceActivity", c + "classresource.vote.Vote" + kind + "ResourceActivity");
        }
        for (Map.Entry<String, String> route : routes.entrySet()) {
            // build only creates a Postcard for the path. completion then looks the path up in the
            // loaded route table and sets the destination class, and an unknown path fails there
            // before the assertion is reached.
            Postcard postcard = ARouter.getInstance().build(route.getKey());
            LogisticsCenter.completion(postcard);
            // The path is passed as the assertion message, so a wrong mapping reports which route
            // broke.
            assertEquals(route.getKey(), route.getValue(), postcard.getDestination().getName());
        }
    }
}
