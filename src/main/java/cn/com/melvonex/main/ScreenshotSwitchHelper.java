/*
 * Opens the matching question screen for a bank question event, using a locally stored copy of the
 * test's questions when there is one and a network fetch otherwise. Both public entry points look
 * up a record by logged-in user id and test id. On a hit they parse its stored JSON. On a miss
 * they request the same endpoint, store the reply and then route. Screenshot questions pass
 * through a type switch to one of several ARouter paths, while card questions always open one
 * screen. The submitted flag comes from the stored record or the reply and is passed to the
 * screen.
 */
package cn.com.melvonex.main;

import android.util.Log;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.classbean.CardQuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.greendaogen.TResourceSummary;
import cn.com.melvonex.greendaogen.service.IResourceSummaryService;
import cn.com.melvonex.greendaogen.service.impl.ResourceSummaryService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ScreenshotSwitchHelper {
    /**
     * The instance and the static service are created together on the first getInstance call, so
     * the service is set before any instance method can run.
     */
    private static ScreenshotSwitchHelper instance;
    private static IResourceSummaryService resourceSummaryService;
    public static ScreenshotSwitchHelper getInstance(){
        if (instance == null) {
            instance = new ScreenshotSwitchHelper();
            resourceSummaryService = ResourceSummaryService.getService();
        }
        return instance;
    }
    /**
     * A stored isSubmit of 1 maps to true and any other value to false; the parsed QuestionList is
     * routed exactly as a freshly fetched one.
     */
    public void getScreenShotQuestion(BankQuestionEventBean bankQuestionEventBean){
                // The logged-in account is dereferenced directly, so a user must be signed in
                // before this is called.
                TResourceSummary tResourceSummary=resourceSummaryService.
                        queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(),bankQuestionEventBean.getTest_id());
                if (tResourceSummary!=null){
                    String json=tResourceSummary.getQues_content();
                    QuestionList questionList= GsonUtils.jsonToBean(json,QuestionList.class);
                    toScreenshotQuestion(questionList,bankQuestionEventBean,tResourceSummary.getIsSubmit()==1);
                }else {
                    getScreenShotQuestionFromNet(bankQuestionEventBean);
                }
    }
    /**
     * This does the same lookup as getScreenShotQuestion, but parses the record's ques_content as
     * a CardQuestionDTO; the record holds whichever shape was saved for that test id.
     */
    public  void getCardQuestion(BankQuestionEventBean bankQuestionEventBean){
        TResourceSummary tResourceSummary=  resourceSummaryService.
                queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(),bankQuestionEventBean.getTest_id());
        if (tResourceSummary!=null){
            String json=tResourceSummary.getQues_content();
            CardQuestionDTO cardQuestionDTO=GsonUtils.jsonToBean(json,CardQuestionDTO.class);
            toCardQuestion(cardQuestionDTO,bankQuestionEventBean,tResourceSummary.getIsSubmit()==1);
            Log.i("jdoe","有查询到");
        }else {
            getCardQuestionsFromNet(bankQuestionEventBean);
            Log.i("jdoe","没查询到,网络获取");
        }
    }
    /**
     * The request is asynchronous, so this returns before any navigation. A null body does
     * nothing, and an error only shows a short toast.
     */
    public void getScreenShotQuestionFromNet(final BankQuestionEventBean bankQuestionEventBean){
        OkGo.<QuestionList>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .params("courseListTestId",bankQuestionEventBean.getTest_id())
                .execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {

                    @Override
                    public void onSuccess(Response<QuestionList> response) {
                        QuestionList questionList =response.body();
                        if (questionList!=null){
                            // The reply is saved before navigating so that the next call for this
                            // test id takes the local path.
                            saveScreenShotResourceToDB(questionList,bankQuestionEventBean,bankQuestionEventBean.getTest_id());
                            toScreenshotQuestion(questionList,bankQuestionEventBean,questionList.getSubmit()==1);
                        }
                    }

                    @Override
                    public void onError(Response<QuestionList> response) {
                        super.onError(response);
                        ToastUtils.showShort(BaseAppApplication.getAppApplication().getString(R.string.gain_question_data_fail));
                    }
                });

    }

    /**
     * This uses the same endpoint and courseListTestId parameter as the screenshot fetch, but the
     * reply is deserialized into a CardQuestionDTO.
     */
    private void getCardQuestionsFromNet(final BankQuestionEventBean bankQuestionEventBean) {
        OkGo.<CardQuestionDTO>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .params("courseListTestId",bankQuestionEventBean.getTest_id())
                .execute(new QLObjectCallBack<CardQuestionDTO>(CardQuestionDTO.class) {

                    @Override
                    public void onSuccess(Response<CardQuestionDTO> response) {
                        CardQuestionDTO questionList =response.body();
                        if (questionList!=null){
                            saveCardQuestionToTRescource(questionList,bankQuestionEventBean,bankQuestionEventBean.getTest_id());
                            toCardQuestion(questionList,bankQuestionEventBean,questionList.getSubmit()==1);
                        }
                    }

                    @Override
                    public void onError(Response<CardQuestionDTO> response) {
                        super.onError(response);
                        ToastUtils.showShort(BaseAppApplication.getAppApplication().getString(R.string.gain_question_data_fail));
                    }
                });
    }

    /**
     * Only the question of the first list entry decides the route; a missing question or question
     * type 0 ends without navigating.
     */
    private void toScreenshotQuestion(QuestionList questionList,BankQuestionEventBean bankQuestionEventBean,boolean isSubmit){
        String rulePath="";
        QuestionDTO questionDTO=questionList.getList().get(0).getQuestionDTO();
        if (questionDTO!=null){
            if (questionDTO.getType()==0){
                return;
            }
        }else {
            return;
        }
        // A submitted list of type 2 opens a vote result screen with state 2, and only the test id
        // and question id are passed. For example, list type 2, submitted, question type 4 leads
        // to VoteJUDEGResourceActivity. Question type 5 has no vote screen here, so it returns.
        if (questionList.getType()==2&&isSubmit){
            switch (questionDTO.getType()) {
                case 1:
                    rulePath="/class/vote/VoteSCResourceActivity";
                    break;
                case 2:
                    rulePath="/class/vote/VoteMCResourceActivity";
                    break;
                case 4:
                    rulePath="/class/vote/VoteJUDEGResourceActivity";
                    break;
                default:
                    return;
            }
            ARouter.getInstance().build(rulePath)
                    .withString("test_id",bankQuestionEventBean.getTest_id())
                    .withString("questionId",questionDTO.getQuestionId())
                    .withInt("state",2)
                    .navigation();
            return;
        }
        // Unsubmitted lists, and lists of any type other than 2, map question types 1, 2, 4 and 5
        // to answer screens. Any other type returns without navigating.
        switch (questionDTO.getType()) {
            case 1:
                rulePath="/class/screenshotquestions/SCQuestionActivity";
                break;
            case 2:
                rulePath="/class/screenshotquestions/MCQuestionActivity";
                break;
            case 4:
                rulePath="/class/screenshotquestions/JUDGEQuestionActivity";
                break;
            case 5:
                rulePath="/class/screenshotquestions/SBQuestionActivity";
                break;
            default:
                return;
        }
        // The whole list and the event travel as Serializable extras, so both classes must stay
        // Serializable for this navigation to work.
        ARouter.getInstance().build(rulePath)
                .withSerializable("questionList",questionList)
                .withSerializable("bankQuestionEventBean",bankQuestionEventBean)
                .withInt("type",questionList.getType())
                .withBoolean("isSubmit",isSubmit)
                .navigation();
    }

    /**
     * 存储至数据库
     */
    private void saveScreenShotResourceToDB(QuestionList questionList, BankQuestionEventBean bankQuestionEventBean, String testId) {
        if (questionList == null) {
            return;
        }
        // A new record is built on each call, with ques_id holding the test id that the local
        // lookups query by.
        TResourceSummary resourceSummary = new TResourceSummary();
        resourceSummary.setUser_id(AccountUtils.getInstance().getLoginAccount().getUserId());
        resourceSummary.setQues_id(testId);
        resourceSummary.setQues_content(GsonUtils.toJson(questionList));
        // The reply's raw submit value is stored, so later lookups compare it against 1 to rebuild
        // the flag.
        resourceSummary.setIsSubmit(questionList.getSubmit());
        resourceSummaryService.insertRescource(resourceSummary);
    }

    /**
     * This mirrors saveScreenShotResourceToDB, but serializes the card reply into the same
     * ques_content column.
     */
    private void saveCardQuestionToTRescource(CardQuestionDTO cardQuestionDTO, BankQuestionEventBean bankQuestionEventBean, String testId){
        if (cardQuestionDTO == null) {
            return;
        }
        TResourceSummary resourceSummary = new TResourceSummary();
        resourceSummary.setUser_id(AccountUtils.getInstance().getLoginAccount().getUserId());
        resourceSummary.setQues_id(testId);
        resourceSummary.setQues_content(GsonUtils.toJson(cardQuestionDTO));
        resourceSummary.setIsSubmit(cardQuestionDTO.getSubmit());
        resourceSummaryService.insertRescource(resourceSummary);
    }

    /**
     * There is no type switch here; any non-null card DTO opens the card main screen with its
     * submitted flag.
     */
    private void toCardQuestion(CardQuestionDTO cardQuestionDTO, BankQuestionEventBean bankQuestionEventBean,
                                boolean isSubmit) {
        if (cardQuestionDTO!=null){
            ARouter.getInstance().build("/class/cardquestions/CardQuestionMainActivity")
                    .withSerializable("cardQuestionDTO",cardQuestionDTO)
                    .withSerializable("bankQuestionEventBean",bankQuestionEventBean)
                    .withBoolean("isSubmit",isSubmit)
                    .navigation();
        }
    }
}
