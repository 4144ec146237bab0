/*
 * Keeps a history of login IP addresses, each row carrying a class name, an integer record type
 * and a record time, in a greenDAO table reached through the shared DaoSession. Writes look up a
 * row by IP and type and update it in place or insert a new one; reads sort by record time, newest
 * first, either within one type or across all types.
 */
package cn.com.melvonex.greendaogen.service.impl;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.THistoryLoginIP;
import cn.com.melvonex.greendaogen.THistoryLoginIPDao;
import cn.com.melvonex.greendaogen.service.IHistoryLoginIPListService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class HistoryLoginIPListService implements IHistoryLoginIPListService{

	private THistoryLoginIPDao tHistoryLoginIPDao;
	private static HistoryLoginIPListService historyIPListService;
	private static DaoSession daoSession;
	
	public static HistoryLoginIPListService getService() {
		if(historyIPListService == null) {
			daoSession = BaseAppApplication.getDaoSession();
			historyIPListService = new HistoryLoginIPListService(daoSession.getTHistoryLoginIPDao());
		}
		
		return historyIPListService;
	}

	private HistoryLoginIPListService(THistoryLoginIPDao tHistoryLoginIPDao){
		this.tHistoryLoginIPDao = tHistoryLoginIPDao;
	}
	
	@Override
	public void addOrUpdateHistoryLoginIP(THistoryLoginIP ip, int recordType) {
		// values are bound as query arguments; a null IP is matched as the text "null"
		ArrayList<THistoryLoginIP> list = (ArrayList<THistoryLoginIP>) tHistoryLoginIPDao.queryBuilder().where(new WhereCondition.StringCondition("IP=? and RECORD_TYPE=?", String.valueOf(ip.getIp()), recordType)).list();
		// Only the first match is updated; the record type written is the one inside ip, not the
		// recordType argument used for the lookup.
		if(list != null && list.size() > 0){
			THistoryLoginIP item = list.get(0);
			item.setIp(ip.getIp());
			item.setClass_name(ip.getClass_name());
			item.setRecord_time(ip.getRecord_time());
			item.setRecord_type(ip.getRecord_type());
			
			tHistoryLoginIPDao.update(item);
		}else{
			// A new entity receives the copied fields, so the caller's object is not the one
			// inserted.
			THistoryLoginIP itemIp = new THistoryLoginIP();
			itemIp.setIp(ip.getIp());
			itemIp.setClass_name(ip.getClass_name());
			itemIp.setRecord_time(ip.getRecord_time());
			itemIp.setRecord_type(ip.getRecord_type());
			
			tHistoryLoginIPDao.insert(itemIp);
		}
		
		
	}

	@Override
	public ArrayList<THistoryLoginIP> getHistoryLoginIPList(int recordType) {
		// Index 0 is the row with the largest record time.
		ArrayList<THistoryLoginIP> arrayList = (ArrayList<THistoryLoginIP>) tHistoryLoginIPDao.queryBuilder().where(THistoryLoginIPDao.Properties.Record_type.eq(recordType)).orderDesc(THistoryLoginIPDao.Properties.Record_time).list();
		if(arrayList != null){
			return arrayList;
		}
		return null;
	}

	@Override
	public THistoryLoginIP getHistoryLoginIPByTime() {
		// All rows of every type are loaded and the first one, with the latest record time, is
		// returned; an empty table gives null.
		ArrayList<THistoryLoginIP> arrayList = (ArrayList<THistoryLoginIP>) tHistoryLoginIPDao.queryBuilder().orderDesc(THistoryLoginIPDao.Properties.Record_time).list();
		if(arrayList != null && arrayList.size() > 0){
			return arrayList.get(0);
		}
		
		
		return null;
	}

	@Override
	public void clearHistoryIPRecords() {
		if(tHistoryLoginIPDao != null) {
			tHistoryLoginIPDao.deleteAll();
		}
		
	}


}
