/*
 * Declares storage for remembered login IP addresses grouped by an integer record type: upsert,
 * per-type listing, newest entry, and clearing.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.THistoryLoginIP;

import java.util.ArrayList;

public interface IHistoryLoginIPListService {

	public void addOrUpdateHistoryLoginIP(THistoryLoginIP ip, int record_type);
	
	public ArrayList<THistoryLoginIP> getHistoryLoginIPList(int record_type);
	
	public THistoryLoginIP getHistoryLoginIPByTime();
	
	public void clearHistoryIPRecords();
}
