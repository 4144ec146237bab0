/*
 * Base screen for answering a screenshot question. It builds the shared submit, result and
 * end-of-session dialogs, listens on EventBus for session events and routes each event to a hook
 * that subclasses fill in. init prepares the dialogs, the resource summary service, the event
 * subscription and userId, in that order. onDestroy undoes the subscription and drops the dialogs.
 * The confirm and retry buttons call submitMyAnswerToService only after a connectivity check, and
 * finishAnswerQuestion runs once the success dialog is acknowledged.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.QuesVoteBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.greendaogen.service.IResourceSummaryService;
import cn.com.melvonex.greendaogen.service.impl.ResourceSummaryService;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ScreenShotQuestionBaseActivity extends BaseActivity {

    /**
     * User id of the login account, or an empty string when no account is logged in; set in init.
     */
    protected String userId;

    /**
     * Kept as a field because dialogCommit and dialogUndone are both built from this one builder.
     */
    protected CommonDialogBuilder commonDialogBuilder;
    protected Dialog dialogFinish;          //全组完成答题
    protected Dialog dialogSuccess;         //提交成功
    protected Dialog dialogFailure;         //提交失败
    protected Dialog dialogCommit;          //是否提交
    protected Dialog dialogUndone;          //未做完
    protected Dialog dialogCommitError;     //多屏协作提交失败

    /**
     * Obtained in init, so it is null until init has run.
     */
    public IResourceSummaryService resourceSummaryService;//讲义课件的数据库

    @Override
    protected void findViewById() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // Dialogs are built before the EventBus registration below, so onEvent cannot run before
        // they exist.
        initDialog();
        resourceSummaryService = ResourceSummaryService.getService();
        EventBus.getDefault().register(this);
        // getLoginAccount is checked for null first, so with no login userId becomes the empty
        // string instead of throwing.
        userId = AccountUtils.getInstance().getLoginAccount() == null ? "" : AccountUtils.getInstance().getLoginAccount().getUserId();
    }

    protected void initDialog() {
        // The all-groups-finished dialog is built only when the class extend info exists and has a
        // non-empty course list group; otherwise dialogFinish stays null and the completeanswer
        // event finishes the session directly.
        if (AccountUtils.getInstance().getClassExtendInfo() != null
            && !TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())) {
            dialogFinish = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE_WIDE)
                .setTitleText(getString(R.string.all_group_finish))
                .setContentText(getString(R.string.finish_answer_right_now))
                .setListener(new OneClickListener() {
                    @Override
                    public void click(View view) {
                        // Tapping this buttonless wide dialog ends the session and goes to the
                        // main page without refreshing.
                        finishAndJumpToMainNoRefresh();
                    }
                }).setAnimation(DialogSetting.TOPTOBOTTOM).build();
        }

        dialogSuccess = new CommonDialogBuilder(ScreenShotQuestionBaseActivity.this)
            .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
            .setTitleText(getString(R.string.submit_success))
            .setListener(new OneClickListener() {
                @Override
                public void click(View view) {
                    // Acknowledging success hands control to the subclass to close the page.
                    finishAnswerQuestion();
                }
            }).setCenterButtonText(getString(R.string.i_see_str)).setAnimation(DialogSetting.TOPTOBOTTOM).build();
        dialogFailure = new CommonDialogBuilder(ScreenShotQuestionBaseActivity.this)
            .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
            .setTopIcon(DialogSetting.ICONERROR)
            .setTitleText(getString(R.string.terrible_submit_fail))
            .setLeftButtonText(getString(R.string.cancel_str))
            .setRightButtonText(getString(R.string.retry))
            .setBoldCenterText(true)
            .setBoldRightText(true)
            .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
            .setListener(new TwoClickListener() {
                @Override
                public void clickRight(View view) {
                    // Retry resubmits only while connected; otherwise a toast asks the user to
                    // turn on networking and nothing else happens.
                    if (NetworkUtils.isConnected()) { //网络连接
                        submitMyAnswerToService();
                    } else { //网络未连接
                        ToastUtils.showShort(getString(R.string.please_open_network));
                    }
                }

                @Override
                public void clickLeft(View view) {

                }
            }).setAnimation(DialogSetting.TOPTOBOTTOM).build();
        // This builder is set up once with the two-button layout, the no-edit-after-submit content
        // text and a submit-on-confirm listener, and then reused for two dialogs below.
        commonDialogBuilder = new CommonDialogBuilder(ScreenShotQuestionBaseActivity.this);
        commonDialogBuilder
            .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
            .setContentText(getString(R.string.cannot_edit_after_submit))
            .setListener(new TwoClickListener() {
                @Override
                public void clickRight(View view) {
                    // Confirming submits only while connected, the same check the retry button
                    // uses.
                    if (NetworkUtils.isConnected()) { //网络连接
                        submitMyAnswerToService();
                    } else { //网络未连接
                        ToastUtils.showShort(getString(R.string.please_open_network));
                    }
                }

                @Override
                public void clickLeft(View view) {

                }
            }).setAnimation(DialogSetting.TOPTOBOTTOM);

        // dialogCommit adds the submit image at 96 by 96 and the all-done bold title on top of the
        // shared settings.
        dialogCommit = commonDialogBuilder.setTopIcon(cn.com.melvonex.res.R.mipmap.class_img_submit, 96, 96)
            .setTitleText(getString(R.string.tip_is_all_done)).setBoldTitle(true).build();
        // dialogUndone is built from the same builder after replacing the icon and title, so it
        // keeps the content text, two buttons and submit listener set above, and confirming it
        // still submits.
        dialogUndone = commonDialogBuilder.setTopIcon(DialogSetting.ICONALERT)
            .setTitleText(getString(R.string.tip_not_all_done)).setBoldTitle(true).build();

        // The single button of this dialog posts a list-refresh event and then finishes this
        // activity, instead of going to the main page.
        dialogCommitError = new CommonDialogBuilder(ScreenShotQuestionBaseActivity.this)
            .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
            .setTopIcon(DialogSetting.ICONERROR)
            .setTitleText(getString(R.string.all_question_submitted_back_to_list))
            .setCenterButtonText(getString(R.string.i_see_str))
            .setListener(new OneClickListener() {
                @Override
                public void click(View view) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));//关闭前刷新列表的数据
                    finish();
                }
            }).build();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in init, so no events reach this activity
        // after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each dialog is dismissed if showing and its reference cleared; the null checks matter
        // because dialogFinish may never have been built.
        if (dialogSuccess != null) {
            if (dialogSuccess.isShowing()) {
                dialogSuccess.dismiss();
            }
            dialogSuccess = null;
        }
        if (dialogFailure != null) {
            if (dialogFailure.isShowing()) {
                dialogFailure.dismiss();
            }
            dialogFailure = null;
        }
        if (dialogCommit != null) {
            if (dialogCommit.isShowing()) {
                dialogCommit.dismiss();
            }
            dialogCommit = null;
        }
        if (dialogUndone != null) {
            if (dialogUndone.isShowing()) {
                dialogUndone.dismiss();
            }
            dialogUndone = null;
        }
        if (dialogCommitError != null) {
            if (dialogCommitError.isShowing()) {
                dialogCommitError.dismiss();
            }
            dialogCommitError = null;
        }
        if (dialogFinish != null) {
            if (dialogFinish.isShowing()) {
                dialogFinish.dismiss();
            }
            dialogFinish = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // The stop and cancel messages both carry a QuesVoteBean. Test type 2 picks the vote
        // wording for the toast and any other value picks the answer wording. Both cases then
        // leave without refreshing.
        if (event.getMessage().equals("cn.com.melvonex.ebook.stopanswerquestion")) {//老师结束答题
            // The cast requires this message to be posted as a CommonDataEvent holding a
            // QuesVoteBean.
            QuesVoteBean quesVoteBean = (QuesVoteBean) ((CommonDataEvent) event).getData();
            if (quesVoteBean.getTestType() == 2) {
                ToastUtils.showShort(getString(R.string.stop_vote));
            } else {
                ToastUtils.showShort(getString(R.string.stop_answer));
            }
            finishAndJumpToMainNoRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.cancelanswerquestion")) {//取消答题
            QuesVoteBean quesVoteBean = (QuesVoteBean) ((CommonDataEvent) event).getData();
            if (quesVoteBean.getTestType() == 2) {
                ToastUtils.showShort(getString(R.string.cancel_vote));
            } else {
                ToastUtils.showShort(getString(R.string.cancel_answer));
            }
            finishAndJumpToMainNoRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.completeanswer")) {// 全组答题完毕弹窗提示，是否结束答题
            // This repeats the condition from initDialog. With group info and a built dialog, the
            // dialog is shown and the method returns, leaving the user to confirm. Otherwise the
            // session ends at once.
            if (AccountUtils.getInstance().getClassExtendInfo() != null
                && !TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())) {
                if (dialogFinish != null) {
                    dialogFinish.show();
                    return;
                }
            }
            finishAndJumpToMainNoRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.updatecounttype")) {
            // Timer updates arrive as a ScreenShotTime payload and are passed straight to the
            // subclass.
            ScreenShotTime screenShotTime = (ScreenShotTime) ((CommonDataEvent) event).getData();
            updateTimeTask(screenShotTime);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            // This case calls finishAndJumpToMain, unlike the stop, cancel and complete cases,
            // which use the no-refresh variant.
            finishAndJumpToMain();
        }
    }


    /**
     * 结束答题后，进入首页，不刷新数据
     */
    protected void finishAndJumpToMainNoRefresh() {

    }

    /**
     * 结束答题后，进入首页
     */
    protected void finishAndJumpToMain() {

    }

    /**
     * 提交答案
     */
    protected abstract void submitMyAnswerToService();

    /**
     * 提交成功后关闭当前页面
     */
    protected abstract void finishAnswerQuestion();

    /**
     * Receives each ScreenShotTime from the updatecounttype event on the main thread.
     */
    protected abstract void updateTimeTask(ScreenShotTime screenShotTime);

    /**
     * 结束答题后，进入课件页面
     */
    protected void finishAndJumpToResource(boolean isSaveData) {

    }


    /**
     * Loads path into ivImg at the image's source size and closes the loading dialog when the load
     * ends, whether it succeeds or fails.
     */
    protected void setImage(String path, ImageView ivImg, ImageView ivError, TextView tvLoading) {
        // The load is bound to this activity, so Glide ties it to this activity's lifecycle.
        GlideApp.with(this)
            .load(path)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the loading text and error icon are shown, and ivImg is made
                    // INVISIBLE rather than GONE so it keeps its layout space.
                    dismissLoadingDialog();
                    tvLoading.setVisibility(View.VISIBLE);
                    ivError.setVisibility(View.VISIBLE);
                    ivImg.setVisibility(View.INVISIBLE);
                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    dismissLoadingDialog();
                    // Returning false lets Glide put the drawable into ivImg as usual.
                    return false;
                }
            }).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(ivImg);
    }

}
