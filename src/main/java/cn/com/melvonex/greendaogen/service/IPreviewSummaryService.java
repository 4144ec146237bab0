/*
 * Declares persistence for preview summary records: insert, insert-or-update, update, and lookup
 * by question id and user id.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.PreviewSummary;

public interface IPreviewSummaryService {

	void insertRescource(PreviewSummary resource);
	
	void insertOrUpdateRescource(PreviewSummary resource);
	
	void updateRescource(PreviewSummary resource);
	
	PreviewSummary queryFromDBbyQuesId(String quesId,String userId);
}
