/*
 * Declares saving a search subject-type record and looking one up by subject id and resource type.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.TSearchSubjectType;

public interface ISearchSubjectTypeService {

	void insertOrUpdate(TSearchSubjectType subjectType);
	
	TSearchSubjectType querySubjectType(String subjectId, String resourceType);

}
