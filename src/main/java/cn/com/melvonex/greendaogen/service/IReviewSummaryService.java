/*
 * Declares persistence for review summary records: insert, insert-or-update, update, and lookup by
 * question and user id.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.ReviewSummary;

public interface IReviewSummaryService {

	void insertRescource(ReviewSummary resource);
	
	void insertOrUpdateRescource(ReviewSummary resource);
	
	void updateRescource(ReviewSummary resource);
	
	ReviewSummary queryFromDBbyQuesId(String quesId,String userId);
}
