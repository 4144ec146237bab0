/*
 * Declares storage operations for downloaded-file records: saving, deleting, checking and looking
 * up by host name, listing all, and searching by file name, optionally narrowed by lesson name,
 * file type or both.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.TDownFile;

import java.util.ArrayList;

public interface IDownFileService {

	public void insertSubject(TDownFile tDownFile);
	
	public void deleteSubject(String filename);
	
	public ArrayList<TDownFile> queryAllFile();
	
	public boolean isExistHostname(String filename);
	
	public TDownFile queryFoHostname(String filename);
	
	public ArrayList<TDownFile> queryForName(String filename);
	
	public ArrayList<TDownFile> queryForLesAndName(String lesName,String filename);
	
	public ArrayList<TDownFile> queryForTypeAndName(String type,String filename);
	
	public ArrayList<TDownFile> queryForTypeAndLesAndName(String type,String lesName,String filename);

}
