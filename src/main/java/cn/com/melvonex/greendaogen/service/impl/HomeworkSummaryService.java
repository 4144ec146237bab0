/*
 * Persists homework summary rows keyed by the pair of question id and user id in a greenDAO table
 * reached through the shared DaoSession. insertOrUpdateRescource finds an existing row for the
 * pair and copies its primary key onto the incoming object so that update overwrites that row
 * instead of a second row being added.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.HomeworkSummary;
import cn.com.melvonex.greendaogen.HomeworkSummaryDao;
import cn.com.melvonex.greendaogen.service.IHomeworkSummaryService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class HomeworkSummaryService implements IHomeworkSummaryService {

	private HomeworkSummaryDao homeworkSummaryDao;
	private static HomeworkSummaryService homeworkSummaryService;
	private static DaoSession daoSession;

	public static HomeworkSummaryService getService() {
		if (homeworkSummaryService == null) {
			daoSession = BaseAppApplication.getDaoSession();
			homeworkSummaryService = new HomeworkSummaryService(
					daoSession.getHomeworkSummaryDao());
		}

		return homeworkSummaryService;
	}

	private HomeworkSummaryService(HomeworkSummaryDao homeworkSummaryDao) {
		this.homeworkSummaryDao = homeworkSummaryDao;
	}

	@Override
	public void insertRescource(HomeworkSummary resource) {
		homeworkSummaryDao.save(resource);
	}

	@Override
	public void insertOrUpdateRescource(HomeworkSummary resource) {
		String quesId = resource.getQues_id();
		String userId = resource.getUser_id();
		// String.valueOf turns a null id into the text "null", so a missing id is matched against
		// that literal text rather than SQL NULL.
		ArrayList<HomeworkSummary> list = (ArrayList<HomeworkSummary>) homeworkSummaryDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?",
						String.valueOf(quesId), String.valueOf(userId))).list();
		if (list != null && list.size() > 0) {
			// Only the first matching row's key is taken when several rows share the pair.
			resource.setId(list.get(0).getId());
			homeworkSummaryDao.update(resource);
		} else {
			homeworkSummaryDao.save(resource);
		}
	}

	@Override
	public void updateRescource(HomeworkSummary resource) {
		homeworkSummaryDao.update(resource);
	}

	@Override
	public HomeworkSummary queryFromDBbyQuesId(String quesId, String userId) {
		// A null or empty question id returns null without querying.
		if (TextUtils.isEmpty(quesId)) {
			return null;
		}
		ArrayList<HomeworkSummary> list = (ArrayList<HomeworkSummary>) homeworkSummaryDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?",
						quesId, String.valueOf(userId))).list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}
	
}
