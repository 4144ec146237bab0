/*
 * Lazily created singleton over TSubjectDao that keeps subject rows identified by subject type. An
 * insert is skipped when a row with that type already exists, and a delete happens only when
 * exactly one row has the type. The whole table can also be loaded at once.
 */
package cn.com.melvonex.greendaogen.service.impl;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.TSubject;
import cn.com.melvonex.greendaogen.TSubjectDao;
import cn.com.melvonex.greendaogen.service.ISubjectService;

import java.util.ArrayList;

public class SubjectService implements ISubjectService {

    private static DaoSession daoSession;
    private static SubjectService subjectService;
    private TSubjectDao tSubjectDao;

    private SubjectService(TSubjectDao tSubjectDao) {
        this.tSubjectDao = tSubjectDao;
    }

    public static SubjectService getService() {
        if (subjectService == null) {
            daoSession = BaseAppApplication.getDaoSession();
            subjectService = new SubjectService(daoSession.getTSubjectDao());
        }
        return subjectService;
    }

    @Override
    public void insertSubjectIfNotExsit(String subjectType, String subjectName) {
        // The lookup is by subject type only, so subjectName plays no part in the decision and an
        // existing row keeps its old name.
        ArrayList<TSubject> realTSubjects = (ArrayList<TSubject>) tSubjectDao.queryBuilder().where(TSubjectDao.Properties.Subject_type.eq(subjectType)).list();
        if (realTSubjects == null || realTSubjects.size() == 0) {
            TSubject tSubject = new TSubject();
            tSubject.setSubject_type(subjectType);
            tSubject.setSubject_name(subjectName);
            tSubjectDao.insert(tSubject);
        }
    }


    @Override
    public void deleteSubjectIfOnlyOne(String subjectType) {
        ArrayList<TSubject> realTSubjects = (ArrayList<TSubject>) tSubjectDao.queryBuilder().where(TSubjectDao.Properties.Subject_type.eq(subjectType)).list();
        // Nothing is deleted when no row has the type or when two or more rows share it.
        if (realTSubjects != null && realTSubjects.size() == 1) {
            tSubjectDao.delete(realTSubjects.get(0));
        }
    }

    @Override
    public ArrayList<TSubject> queryAllSubjects() {
        // Returns every subject row, with no filter or ordering applied.
        return (ArrayList<TSubject>) tSubjectDao.loadAll();
    }

}
