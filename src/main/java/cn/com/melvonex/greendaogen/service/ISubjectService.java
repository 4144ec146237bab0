/*
 * Declares subject bookkeeping: adding a subject by id and name when absent, conditional deletion
 * by id, and listing all subjects.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.TSubject;

import java.util.ArrayList;

public interface ISubjectService {

	public void insertSubjectIfNotExsit(String subjectId, String subjectName);
	
	public void deleteSubjectIfOnlyOne(String subjectId);
	
	public ArrayList<TSubject> queryAllSubjects();
}
