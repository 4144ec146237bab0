/*
 * Declares persistence for homework summary records: insert, insert-or-update, update, and lookup
 * by question id and user id.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.HomeworkSummary;

public interface IHomeworkSummaryService {

	void insertRescource(HomeworkSummary resource);
	
	void insertOrUpdateRescource(HomeworkSummary resource);
	
	void updateRescource(HomeworkSummary resource);
	
	HomeworkSummary queryFromDBbyQuesId(String quesId,String userId);
}
