/*
 * Wraps the greenDAO data-access object for TResourceSummary rows in a singleton that is created
 * lazily: the first getService call takes the DaoSession from the application object and keeps
 * that session's TResourceSummaryDao. Writes are keyed on the pair of user id and question id. One
 * write method deletes every row matching the pair before saving; another copies the first match's
 * key onto the new entity and updates in place. Reads either return the first row for a user and
 * question, or a page of rows grouped by the calendar day of create_time, newest first.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.TResourceSummary;
import cn.com.melvonex.greendaogen.TResourceSummaryDao;
import cn.com.melvonex.greendaogen.service.IResourceSummaryService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ResourceSummaryService implements IResourceSummaryService {

    private static DaoSession daoSession;
    private static ResourceSummaryService resourceSummaryService;
    private TResourceSummaryDao tResourceSummaryDao;

    private ResourceSummaryService(TResourceSummaryDao tResourceSummaryDao) {
        this.tResourceSummaryDao = tResourceSummaryDao;
    }

    /**
     * The instance is built on the first call only; later calls return the same object and do not
     * read the session again.
     */
    public static ResourceSummaryService getService() {
        if (resourceSummaryService == null) {
            daoSession = BaseAppApplication.getAppApplication().getDaoSession();
            resourceSummaryService = new ResourceSummaryService(daoSession.getTResourceSummaryDao());
        }
        return resourceSummaryService;
    }

    @Override
    public void insertRescource(TResourceSummary tResourceSummary) {
        // If a getter returns null, String.valueOf turns it into the text "null", and the query
        // compares against that string rather than SQL NULL.
        ArrayList<TResourceSummary> realTResourceSummary = (ArrayList<TResourceSummary>) tResourceSummaryDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID=? and QUES_ID=?", String.valueOf(tResourceSummary.getUser_id()), String.valueOf(tResourceSummary.getQues_id()))).list();
        // All existing rows for this user and question are removed in one transaction, so the
        // saved entity replaces them instead of adding a duplicate; save inserts when the entity
        // has no key and updates by key otherwise.
        if (realTResourceSummary != null && realTResourceSummary.size() > 0) {
            tResourceSummaryDao.deleteInTx(realTResourceSummary);
        }
        tResourceSummaryDao.save(tResourceSummary);
    }

    @Override
    public void updateRescource(TResourceSummary ResourceSummary) {
        tResourceSummaryDao.update(ResourceSummary);
    }

    @Override
    public void insertOrUpdateRescource(TResourceSummary tResourceSummary) {
        ArrayList<TResourceSummary> realTResourceSummary = (ArrayList<TResourceSummary>) tResourceSummaryDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID=? and QUES_ID=?", String.valueOf(tResourceSummary.getUser_id()), String.valueOf(tResourceSummary.getQues_id()))).list();
        if (realTResourceSummary != null && realTResourceSummary.size() > 0) {
            // Copying the first match's key onto the incoming entity makes update overwrite that
            // row; any further matches are left as they are.
            tResourceSummary.setId(realTResourceSummary.get(0).getId());
            tResourceSummaryDao.update(tResourceSummary);
        } else {
            tResourceSummaryDao.insert(tResourceSummary);
        }
    }

    @Override
    public TResourceSummary queryFromDBbyTestId(String userId, String testId) {
        // Returns null when either id is null or empty, before the database is queried.
        if (TextUtils.isEmpty(testId) || TextUtils.isEmpty(userId))
            return null;
        ArrayList<TResourceSummary> realPaperInfoReviewUserAnswerSummaryList = (ArrayList<TResourceSummary>) tResourceSummaryDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID=? and QUES_ID=?", userId, testId)).list();
        if (realPaperInfoReviewUserAnswerSummaryList != null && realPaperInfoReviewUserAnswerSummaryList.size() > 0) {
            return realPaperInfoReviewUserAnswerSummaryList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<TResourceSummary> queryFromDBbySubjectType(int pageNum, int pageSize, int subjectTypeId) {
        // A subjectTypeId of -1 selects the unfiltered branch. The subquery lists distinct days,
        // newest first, and skips (pageNum - 1) * pageSize of them, so a page is a set of days,
        // not of rows. For example, pageNum 2 with pageSize 10 takes days 11 to 20 and returns
        // every row on those days.
        if (subjectTypeId != -1){
            QueryBuilder<TResourceSummary> queryBuilder = tResourceSummaryDao.queryBuilder();
            queryBuilder.where(new WhereCondition.StringCondition("date(create_time) in " +
                    "(select date(create_time) from TResource_summary where subject_type=? group by date(create_time) " +
                    "order by date(create_time) desc limit "+pageSize+" " +
                    "offset "+  (pageNum - 1)* pageSize+") and subject_type="+subjectTypeId, subjectTypeId));
            // Within the chosen days, rows come back newest create_time first.
            queryBuilder.orderDesc(TResourceSummaryDao.Properties.Create_time);
            ArrayList<TResourceSummary> tResourceSummaries = (ArrayList<TResourceSummary>) queryBuilder.list();
            return tResourceSummaries;
        }else{
            // This branch pages by day over all subject types in the same way; the condition has
            // no bound arguments.
            QueryBuilder<TResourceSummary> queryBuilder = tResourceSummaryDao.queryBuilder();
            queryBuilder.where(new WhereCondition.StringCondition("date(create_time) in " +
                    "(select date(create_time) from TResource_summary group by date(create_time) " +
                    "order by date(create_time) desc limit "+pageSize+" " +
                    "offset "+  (pageNum - 1)* pageSize+")"));
            queryBuilder.orderDesc(TResourceSummaryDao.Properties.Create_time);
            ArrayList<TResourceSummary> tResourceSummaries = (ArrayList<TResourceSummary>) queryBuilder.list();
            return tResourceSummaries;
        }
    }
}
