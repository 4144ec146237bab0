/*
 * Singleton service that stores and reads TSearchSubjectType rows through the DaoSession's
 * TSearchSubjectTypeDao, created lazily on the first getService call. Writes use insertOrReplace,
 * so a row whose primary key already exists is overwritten. Reads return the row for a user and
 * module type with the latest last_opt_time.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.TSearchSubjectType;
import cn.com.melvonex.greendaogen.TSearchSubjectTypeDao;
import cn.com.melvonex.greendaogen.service.ISearchSubjectTypeService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class SearchSubjectTypeService implements ISearchSubjectTypeService {

    private static DaoSession daoSession;
    private static SearchSubjectTypeService searchSubjectTypeService;
    private TSearchSubjectTypeDao tSearchSubjectTypeDao;

    private SearchSubjectTypeService(TSearchSubjectTypeDao tSearchSubjectTypeDao) {
        this.tSearchSubjectTypeDao = tSearchSubjectTypeDao;
    }

    public static SearchSubjectTypeService getService() {
        if (searchSubjectTypeService == null) {
            daoSession = BaseAppApplication.getDaoSession();
            searchSubjectTypeService = new SearchSubjectTypeService(daoSession.getTSearchSubjectTypeDao());
        }
        return searchSubjectTypeService;
    }


    @Override
    public void insertOrUpdate(TSearchSubjectType tSearchSubjectType) {
        // A row that lacks a user id or a module type is dropped silently, with no write and no
        // exception.
        if(!TextUtils.isEmpty(tSearchSubjectType.getUser_id()) && !TextUtils.isEmpty(tSearchSubjectType.getModule_type())){
            tSearchSubjectTypeDao.insertOrReplace(tSearchSubjectType);
        }
    }

    @Override
    public TSearchSubjectType querySubjectType(String userId, String moduletype) {
        // Sorting by Last_opt_time descending and taking the first element gives the most recently
        // operated entry when several rows share the user and module type; the method returns null
        // when none match.
        ArrayList<TSearchSubjectType> realTSearchSubjectTypes = (ArrayList<TSearchSubjectType>) tSearchSubjectTypeDao.queryBuilder().where(new WhereCondition.StringCondition("user_id=? and module_type=?", String.valueOf(userId), String.valueOf(moduletype))).orderDesc(TSearchSubjectTypeDao.Properties.Last_opt_time).list();
        if (realTSearchSubjectTypes != null && realTSearchSubjectTypes.size() > 0) {
            return realTSearchSubjectTypes.get(0);
        }
        return null;
    }

}
