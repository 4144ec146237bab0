/*
 * Stores and queries downloaded-file records through a greenDAO DAO taken from the application's
 * shared DaoSession, so getService must first run after that session exists. Writes delete every
 * row with the incoming host name before saving, and host-name lookups use exact matching.
 * File-name searches use substring LIKE matching, optionally combined by AND with an exact lesson
 * name, file type, or both.
 */
package cn.com.melvonex.greendaogen.service.impl;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.TDownFile;
import cn.com.melvonex.greendaogen.TDownFileDao;
import cn.com.melvonex.greendaogen.service.IDownFileService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.Query;

public class DownFileService implements  IDownFileService{

	private  TDownFileDao tDownFileDao; 
	private static DownFileService downFileService;
	private static DaoSession daoSession;
	
	/**
	 * Builds the single instance on the first call and hands back that same instance afterwards.
	 */
	public static DownFileService getService(){
		if(downFileService == null) {
			daoSession = BaseAppApplication.getDaoSession();
			downFileService = new DownFileService(daoSession.getTDownFileDao());
		}
		return downFileService;
	}
	
	
	private DownFileService(TDownFileDao tDownFileDao){
		this.tDownFileDao = tDownFileDao;
	}

	@Override
	public void insertSubject(TDownFile tDownFile) {
		// Removing all rows that share the host name first leaves one row per host name after the
		// save; save inserts or updates depending on whether the entity already holds a key.
		ArrayList<TDownFile> ls = (ArrayList<TDownFile>) tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Host_name.eq(tDownFile.getHost_name())).list();
		if(ls != null && ls.size() > 0){
			tDownFileDao.deleteInTx(ls);
		}
		tDownFileDao.save(tDownFile);
	}

	@Override
	public void deleteSubject(String filename) {
		ArrayList<TDownFile> list = (ArrayList<TDownFile>) tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Host_name.eq(filename)).list();
		if(list != null && list.size() > 0)
		tDownFileDao.deleteInTx(list);
	}


	@Override
	public ArrayList<TDownFile> queryAllFile() {
		ArrayList<TDownFile> list =  (ArrayList<TDownFile>) tDownFileDao.queryBuilder().list();
		return list;
	}

	@Override
	public boolean isExistHostname(String filename) {
		ArrayList<TDownFile> list =  (ArrayList<TDownFile>) tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Host_name.eq(filename)).list();
		if(list == null || list.size() == 0)
			return false;
		else
			return true;
	}

	@Override
	public TDownFile queryFoHostname(String filename) {
		// When several rows share the host name, the first one returned by the query is used; no
		// match yields null.
		ArrayList<TDownFile> list =  (ArrayList<TDownFile>) tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Host_name.eq(filename)).list();
		if(list == null || list.size() == 0)
			return null;
		else
			return list.get(0);
	}

	@Override
	public ArrayList<TDownFile> queryForName(String filename) {
		// The filename is wrapped in % on both sides, so "ch1" matches "ch1.pdf" and "notes_ch1";
		// an empty filename matches every non-null name, and % or _ inside it act as wildcards.
		Query<TDownFile> query = tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Filename.like("%"+filename+"%")).build();
		return (ArrayList<TDownFile>) query.list();
	}


	@Override
	public ArrayList<TDownFile> queryForLesAndName( String lesName,
			String filename) {
		Query<TDownFile> query = tDownFileDao.queryBuilder().where(TDownFileDao.Properties.Lesson_name.eq(lesName),(TDownFileDao.Properties.Filename.like("%"+filename+"%"))).build();
		return (ArrayList<TDownFile>) query.list();
	}


	@Override
	public ArrayList<TDownFile> queryForTypeAndName( String type,
			String filename) {
		Query<TDownFile> query = tDownFileDao.queryBuilder().where(TDownFileDao.Properties.File_type.eq(type),(TDownFileDao.Properties.Filename.like("%"+filename+"%"))).build();
		return (ArrayList<TDownFile>) query.list();
	}


	@Override
	public ArrayList<TDownFile> queryForTypeAndLesAndName(String type,
			String lesName, String filename) {
		Query<TDownFile> query = tDownFileDao.queryBuilder().where(TDownFileDao.Properties.File_type.eq(type),TDownFileDao.Properties.Lesson_name.eq(lesName),(TDownFileDao.Properties.Filename.like("%"+filename+"%"))).build();
		return (ArrayList<TDownFile>) query.list();
	}

}
