/*
 * Persists preview summary rows identified by question id and user id in a greenDAO table reached
 * through the shared DaoSession. insertOrUpdateRescource looks up a row for that pair and, when
 * one exists, gives the incoming object the row's primary key so update rewrites it; otherwise
 * save adds a new row.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.PreviewSummary;
import cn.com.melvonex.greendaogen.PreviewSummaryDao;
import cn.com.melvonex.greendaogen.service.IPreviewSummaryService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class PreviewSummaryService implements IPreviewSummaryService {

	private PreviewSummaryDao previewSummaryDao;
	private static PreviewSummaryService previewSummaryService;
	private static DaoSession daoSession;

	public static PreviewSummaryService getService() {
		if (previewSummaryService == null) {
			daoSession = BaseAppApplication.getDaoSession();
			previewSummaryService = new PreviewSummaryService(
					daoSession.getPreviewSummaryDao());
		}

		return previewSummaryService;
	}

	private PreviewSummaryService(PreviewSummaryDao previewSummaryDao) {
		this.previewSummaryDao = previewSummaryDao;
	}

	@Override
	public void insertRescource(PreviewSummary resource) {
		previewSummaryDao.save(resource);
	}

	@Override
	public void insertOrUpdateRescource(PreviewSummary resource) {
		String quesId = resource.getQues_id();
		String userId = resource.getUser_id();
		// Both ids pass through String.valueOf, so a null id is compared as the text "null" rather
		// than SQL NULL.
		ArrayList<PreviewSummary> list = (ArrayList<PreviewSummary>) previewSummaryDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?",
						String.valueOf(quesId), String.valueOf(userId))).list();
		if (list != null && list.size() > 0) {
			// When several rows share the pair, the key of the first returned row is used.
			resource.setId(list.get(0).getId());
			previewSummaryDao.update(resource);
		} else {
			previewSummaryDao.save(resource);
		}
	}

	@Override
	public void updateRescource(PreviewSummary resource) {
		previewSummaryDao.update(resource);
	}
	
	@Override
	public PreviewSummary queryFromDBbyQuesId(String quesId, String userId) {
		// A null or empty question id gives null before any query; the user id is not checked and
		// a null one is queried as "null".
		if(TextUtils.isEmpty(quesId)) {
			return null;
		}
		ArrayList<PreviewSummary> list = (ArrayList<PreviewSummary>) previewSummaryDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("QUES_ID=? and USER_ID=?",
						quesId, String.valueOf(userId))).list();
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		
		return null;
	}
	
}
