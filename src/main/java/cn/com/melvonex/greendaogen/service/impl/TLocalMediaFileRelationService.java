/*
 * Singleton service over TLocalMediaFileRelationDao, built on the first getService call, that
 * records the local path of a media file for a given test and question. Batch inserts run in one
 * transaction. A single write looks up rows by file name, test id and question id; on a match it
 * changes only the stored local path, and otherwise it saves a new row. Reads return either all
 * rows for a user, test and question, or the first row for a file name.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.TLocalMediaFileRelation;
import cn.com.melvonex.greendaogen.TLocalMediaFileRelationDao;
import cn.com.melvonex.greendaogen.service.ITLocalMediaFileRelationService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class TLocalMediaFileRelationService implements ITLocalMediaFileRelationService {

    private static DaoSession daoSession;
    private static TLocalMediaFileRelationService tLocalMediaFileRelationService;
    private TLocalMediaFileRelationDao tLocalMediaFileRelationDao;

    private TLocalMediaFileRelationService(TLocalMediaFileRelationDao tLocalMediaFileRelationDao) {
        this.tLocalMediaFileRelationDao = tLocalMediaFileRelationDao;
    }

    public static TLocalMediaFileRelationService getService() {
        if (tLocalMediaFileRelationService == null) {
            daoSession = BaseAppApplication.getDaoSession();
            tLocalMediaFileRelationService = new TLocalMediaFileRelationService(daoSession.getTLocalMediaFileRelationDao());
        }
        return tLocalMediaFileRelationService;
    }

    @Override
    public void insertMediaList(ArrayList<TLocalMediaFileRelation> tLocalMediaFileRelations) {
        // A null or empty list returns early, so no empty transaction is opened.
        if (tLocalMediaFileRelations == null || tLocalMediaFileRelations.size() == 0)
            return;
        tLocalMediaFileRelationDao.insertInTx(tLocalMediaFileRelations);
    }

    @Override
    public void insertOrUpdate(TLocalMediaFileRelation tLocalMediaFileRelation) {
        // A relation without a file name is never written, because the file name is part of the
        // lookup key.
        if (tLocalMediaFileRelation == null || TextUtils.isEmpty(tLocalMediaFileRelation.getFile_name()))
            return;
        String ques_id = tLocalMediaFileRelation.getQues_id();
        String test_id = tLocalMediaFileRelation.getTest_id();
        String file_name = tLocalMediaFileRelation.getFile_name();
        // User id is not part of this match, so rows of different users with the same file, test
        // and question are treated as one.
        ArrayList<TLocalMediaFileRelation> realTLocalMediaFileRelations = (ArrayList<TLocalMediaFileRelation>) tLocalMediaFileRelationDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_NAME=? and TEST_ID=? and QUES_ID=?", file_name, String.valueOf(test_id), String.valueOf(ques_id))).list();
        if (realTLocalMediaFileRelations != null && realTLocalMediaFileRelations.size() > 0) {
            TLocalMediaFileRelation putDataInDb = realTLocalMediaFileRelations.get(0);
            // Only file_local_path is copied onto the stored row; other fields of the incoming
            // object are not written on this path.
            putDataInDb.setFile_local_path(tLocalMediaFileRelation.getFile_local_path());
            tLocalMediaFileRelationDao.update(putDataInDb);
        } else {
            tLocalMediaFileRelationDao.save(tLocalMediaFileRelation);
        }
    }

    @Override
    public ArrayList<TLocalMediaFileRelation> findLocalMedias(String userId, String testId, String quesId) {
        // Any empty id returns null rather than an empty list, so callers have to check for null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(testId) || TextUtils.isEmpty(quesId))
            return null;
        // Unlike insertOrUpdate, this lookup filters by user id and ignores the file name.
        return (ArrayList<TLocalMediaFileRelation>) tLocalMediaFileRelationDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID=? and TEST_ID=? and QUES_ID=?", userId, testId, quesId)).list();
    }

    @Override
    public TLocalMediaFileRelation findLocalMedias(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        // Matches on file name alone, across all tests, questions and users; when several rows
        // share the name, the first one the query returns wins, and no ordering is set.
        ArrayList<TLocalMediaFileRelation> tLocalMediaFileRelations = (ArrayList<TLocalMediaFileRelation>) tLocalMediaFileRelationDao.queryBuilder().where(TLocalMediaFileRelationDao.Properties.File_name.eq(fileName)).list();
        if (tLocalMediaFileRelations != null && tLocalMediaFileRelations.size() > 0)
            return tLocalMediaFileRelations.get(0);
        return null;
    }
}
