/*
 * Per-session holder for the ten DAOs built from the configs registered in DaoMaster. The
 * constructor clones each shared DaoConfig, gives the clone an identity scope of the requested
 * type, builds the DAO on that clone, and registers the DAO under its entity class. Because the
 * configs are clones, each session keeps its own entity cache; clear empties every one of those
 * caches. The getters return the DAOs built once in the constructor.
 */
package cn.com.melvonex.greendaogen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each carries this session's identity scope.
     */
    private final DaoConfig tLocalMediaFileRelationDaoConfig;
    private final DaoConfig tSubjectDaoConfig;
    private final DaoConfig loginUserInfoDaoConfig;
    private final DaoConfig tSearchSubjectTypeDaoConfig;
    private final DaoConfig previewSummaryDaoConfig;
    private final DaoConfig tHistoryLoginIPDaoConfig;
    private final DaoConfig reviewSummaryDaoConfig;
    private final DaoConfig tResourceSummaryDaoConfig;
    private final DaoConfig tDownFileDaoConfig;
    private final DaoConfig homeworkSummaryDaoConfig;

    /**
     * Built once in the constructor and kept for the life of the session.
     */
    private final TLocalMediaFileRelationDao tLocalMediaFileRelationDao;
    private final TSubjectDao tSubjectDao;
    private final LoginUserInfoDao loginUserInfoDao;
    private final TSearchSubjectTypeDao tSearchSubjectTypeDao;
    private final PreviewSummaryDao previewSummaryDao;
    private final THistoryLoginIPDao tHistoryLoginIPDao;
    private final ReviewSummaryDao reviewSummaryDao;
    private final TResourceSummaryDao tResourceSummaryDao;
    private final TDownFileDao tDownFileDao;
    private final HomeworkSummaryDao homeworkSummaryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set on the next line inside this session instead of on the
        // master's shared config that other sessions also clone.
        tLocalMediaFileRelationDaoConfig = daoConfigMap.get(TLocalMediaFileRelationDao.class).clone();
        // The type decides whether entities read through this DAO are cached by key for the
        // session; DaoMaster.newSession passes IdentityScopeType.Session.
        tLocalMediaFileRelationDaoConfig.initIdentityScope(type);

        tSubjectDaoConfig = daoConfigMap.get(TSubjectDao.class).clone();
        tSubjectDaoConfig.initIdentityScope(type);

        loginUserInfoDaoConfig = daoConfigMap.get(LoginUserInfoDao.class).clone();
        loginUserInfoDaoConfig.initIdentityScope(type);

        tSearchSubjectTypeDaoConfig = daoConfigMap.get(TSearchSubjectTypeDao.class).clone();
        tSearchSubjectTypeDaoConfig.initIdentityScope(type);

        previewSummaryDaoConfig = daoConfigMap.get(PreviewSummaryDao.class).clone();
        previewSummaryDaoConfig.initIdentityScope(type);

        tHistoryLoginIPDaoConfig = daoConfigMap.get(THistoryLoginIPDao.class).clone();
        tHistoryLoginIPDaoConfig.initIdentityScope(type);

        reviewSummaryDaoConfig = daoConfigMap.get(ReviewSummaryDao.class).clone();
        reviewSummaryDaoConfig.initIdentityScope(type);

        tResourceSummaryDaoConfig = daoConfigMap.get(TResourceSummaryDao.class).clone();
        tResourceSummaryDaoConfig.initIdentityScope(type);

        tDownFileDaoConfig = daoConfigMap.get(TDownFileDao.class).clone();
        tDownFileDaoConfig.initIdentityScope(type);

        homeworkSummaryDaoConfig = daoConfigMap.get(HomeworkSummaryDao.class).clone();
        homeworkSummaryDaoConfig.initIdentityScope(type);

        // The configs must already hold their identity scope here, since each DAO is built on its
        // config; passing this links the DAO back to the session.
        tLocalMediaFileRelationDao = new TLocalMediaFileRelationDao(tLocalMediaFileRelationDaoConfig, this);
        tSubjectDao = new TSubjectDao(tSubjectDaoConfig, this);
        loginUserInfoDao = new LoginUserInfoDao(loginUserInfoDaoConfig, this);
        tSearchSubjectTypeDao = new TSearchSubjectTypeDao(tSearchSubjectTypeDaoConfig, this);
        previewSummaryDao = new PreviewSummaryDao(previewSummaryDaoConfig, this);
        tHistoryLoginIPDao = new THistoryLoginIPDao(tHistoryLoginIPDaoConfig, this);
        reviewSummaryDao = new ReviewSummaryDao(reviewSummaryDaoConfig, this);
        tResourceSummaryDao = new TResourceSummaryDao(tResourceSummaryDaoConfig,this);
        tDownFileDao = new TDownFileDao(tDownFileDaoConfig, this);
        homeworkSummaryDao = new HomeworkSummaryDao(homeworkSummaryDaoConfig, this);

        // Maps each entity class to its DAO so AbstractDaoSession's generic methods, such as
        // insert or load given an entity, find the right DAO.
        registerDao(TLocalMediaFileRelation.class, tLocalMediaFileRelationDao);
        registerDao(TSubject.class, tSubjectDao);
        registerDao(LoginUserInfo.class, loginUserInfoDao);
        registerDao(TSearchSubjectType.class, tSearchSubjectTypeDao);
        registerDao(PreviewSummary.class, previewSummaryDao);
        registerDao(THistoryLoginIP.class, tHistoryLoginIPDao);
        registerDao(ReviewSummary.class, reviewSummaryDao);
        registerDao(TResourceSummary.class,tResourceSummaryDao);
        registerDao(TDownFile.class, tDownFileDao);
        registerDao(HomeworkSummary.class, homeworkSummaryDao);
    }
    
    /**
     * Empties the entity cache of every DAO, so later loads read rows from the database again
     * rather than returning cached objects.
     */
    public void clear() {
        tLocalMediaFileRelationDaoConfig.clearIdentityScope();
        tSubjectDaoConfig.clearIdentityScope();
        loginUserInfoDaoConfig.clearIdentityScope();
        tSearchSubjectTypeDaoConfig.clearIdentityScope();
        previewSummaryDaoConfig.clearIdentityScope();
        tHistoryLoginIPDaoConfig.clearIdentityScope();
        reviewSummaryDaoConfig.clearIdentityScope();
        tResourceSummaryDaoConfig.clearIdentityScope();
        tDownFileDaoConfig.clearIdentityScope();
        homeworkSummaryDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole session.
     */
    public TLocalMediaFileRelationDao getTLocalMediaFileRelationDao() {
        return tLocalMediaFileRelationDao;
    }

    public TSubjectDao getTSubjectDao() {
        return tSubjectDao;
    }

    public LoginUserInfoDao getLoginUserInfoDao() {
        return loginUserInfoDao;
    }

    public TSearchSubjectTypeDao getTSearchSubjectTypeDao() {
        return tSearchSubjectTypeDao;
    }

    public PreviewSummaryDao getPreviewSummaryDao() {
        return previewSummaryDao;
    }

    public THistoryLoginIPDao getTHistoryLoginIPDao() {
        return tHistoryLoginIPDao;
    }

    public ReviewSummaryDao getReviewSummaryDao() {
        return reviewSummaryDao;
    }

    public TResourceSummaryDao getTResourceSummaryDao() {
        return tResourceSummaryDao;
    }

    public TDownFileDao getTDownFileDao() {
        return tDownFileDao;
    }

    public HomeworkSummaryDao getHomeworkSummaryDao() {
        return homeworkSummaryDao;
    }
}
