/*
 * Singleton service over the greenDAO ReviewSummaryDao, built on the first getService call from
 * the application's DaoSession. Records are identified by question id plus user id. The
 * insert-or-update path looks up that pair and reuses the found row's key so that update replaces
 * the row, and the lookup returns the first match or null. Plain insert and update calls pass
 * straight to the DAO's save and update.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.ReviewSummary;
import cn.com.melvonex.greendaogen.ReviewSummaryDao;
import cn.com.melvonex.greendaogen.service.IReviewSummaryService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class ReviewSummaryService implements IReviewSummaryService {

    private static DaoSession daoSession;
    private static ReviewSummaryService reviewSummaryService;
    private ReviewSummaryDao reviewSummaryDao;

    private ReviewSummaryService(ReviewSummaryDao reviewSummaryDao) {
        this.reviewSummaryDao = reviewSummaryDao;
    }

    public static ReviewSummaryService getService() {
        if (reviewSummaryService == null) {
            daoSession = BaseAppApplication.getDaoSession();
            reviewSummaryService = new ReviewSummaryService(daoSession.getReviewSummaryDao());
        }
        return reviewSummaryService;
    }

    @Override
    public void insertRescource(ReviewSummary reviewUserAnswerSummary) {
        reviewSummaryDao.save(reviewUserAnswerSummary);
    }

    @Override
    public void insertOrUpdateRescource(ReviewSummary reviewUserAnswerSummary) {
        String quesId = reviewUserAnswerSummary.getQues_id();
        String userId = reviewUserAnswerSummary.getUser_id();
        // A null quesId or userId becomes the text "null" through String.valueOf and is compared
        // as that string.
        ArrayList<ReviewSummary> realReviewUserAnswerSummary = (ArrayList<ReviewSummary>) reviewSummaryDao.queryBuilder().where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?", String.valueOf(quesId), String.valueOf(userId))).list();
        if (realReviewUserAnswerSummary != null && realReviewUserAnswerSummary.size() > 0) {
            // Taking the stored key makes update hit the existing row instead of adding a second
            // row for the same pair.
            reviewUserAnswerSummary.setId(realReviewUserAnswerSummary.get(0).getId());
            reviewSummaryDao.update(reviewUserAnswerSummary);
        } else {
            // save inserts when the entity has no key, or updates by its own key when it has one.
            reviewSummaryDao.save(reviewUserAnswerSummary);
        }
    }

    @Override
    public void updateRescource(ReviewSummary reviewUserAnswerSummary) {
        reviewSummaryDao.update(reviewUserAnswerSummary);
    }

    @Override
    public ReviewSummary queryFromDBbyQuesId(String quesId,String userId) {
        // Only quesId is checked; an empty userId still runs the query, and a null userId is
        // matched as the string "null".
        if (TextUtils.isEmpty(quesId))
            return null;
        ArrayList<ReviewSummary> quesInfoReviewUserAnswerSummaryList = (ArrayList<ReviewSummary>) reviewSummaryDao.queryBuilder().where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?", quesId, String.valueOf(userId))).list();
        if (quesInfoReviewUserAnswerSummaryList != null && quesInfoReviewUserAnswerSummaryList.size() > 0) {
            return quesInfoReviewUserAnswerSummaryList.get(0);
        } else {
            return null;
        }
    }

}
