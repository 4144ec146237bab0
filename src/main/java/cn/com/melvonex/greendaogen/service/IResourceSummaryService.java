/*
 * Declares persistence for resource summary records: insert, insert-or-update, update, a list
 * query by subject id and two integer type codes, and lookup by test id and user id.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.TResourceSummary;

import java.util.ArrayList;

public interface IResourceSummaryService {

	void insertRescource(TResourceSummary resource);
	
	void insertOrUpdateRescource(TResourceSummary resource);
	
	void updateRescource(TResourceSummary resource);
	
	ArrayList<TResourceSummary> queryFromDBbySubjectType(int subjectId, int styleType, int style);
	
	TResourceSummary queryFromDBbyTestId(String testId,String userId);
}
