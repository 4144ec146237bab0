/*
 * Stores login user details in a greenDAO table matched by its USER_ID column, through one
 * instance built from the shared DaoSession. insertUserInfo replaces rather than merges: rows with
 * the same user id are removed before the new object is saved. Lookups by id return the first
 * match or null, and the full listing returns null instead of an empty list.
 */
package cn.com.melvonex.greendaogen.service.impl;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.DaoSession;
import cn.com.melvonex.greendaogen.LoginUserInfo;
import cn.com.melvonex.greendaogen.LoginUserInfoDao;
import cn.com.melvonex.greendaogen.service.ILoginUserInfoService;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class LoginUserInfoService implements ILoginUserInfoService {

	private LoginUserInfoDao loginUserInfoDao;
	private static LoginUserInfoService loginUserInfoService;
	private static DaoSession daoSession;

	public static LoginUserInfoService getService() {
		if (loginUserInfoService == null) {
			BaseAppApplication.getAppApplication();
			daoSession = BaseAppApplication.getDaoSession();
			loginUserInfoService = new LoginUserInfoService(
					daoSession.getLoginUserInfoDao());
		}
		return loginUserInfoService;
	}

	private LoginUserInfoService(LoginUserInfoDao loginUserInfoDao) {
		this.loginUserInfoDao = loginUserInfoDao;
	}

	@Override
	public void insertUserInfo(LoginUserInfo user) {
		// Removing every row for this user id before saving leaves one row per user; a null user
		// id is searched as the text "null".
		ArrayList<LoginUserInfo> list = (ArrayList<LoginUserInfo>) loginUserInfoDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("USER_ID=?", String.valueOf(user.getUser_id())))
				.list();
		if (list != null && list.size() > 0) {
			loginUserInfoDao.deleteInTx(list);
		}
		loginUserInfoDao.save(user);
	}

	@Override
	public void updateUserInfo(LoginUserInfo user) {
		loginUserInfoDao.update(user);
	}

	@Override
	public void deleteUserInfo(LoginUserInfo user) {
		loginUserInfoDao.delete(user);
	}


	@Override
	public LoginUserInfo queryFromDBbyUserId(String userId) {
		// Null, empty, or the text "null" in any letter case return null without touching the
		// database.
		if (TextUtils.isEmpty(userId) || "null".equalsIgnoreCase(userId)) {
			return null;
		}
		ArrayList<LoginUserInfo> list = (ArrayList<LoginUserInfo>) loginUserInfoDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition("USER_ID=?", userId)).list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<LoginUserInfo> queryAllFromDB() {
		// Rows come sorted by primary key, highest first.
		ArrayList<LoginUserInfo> list = (ArrayList<LoginUserInfo>) loginUserInfoDao
				.queryBuilder().orderDesc(LoginUserInfoDao.Properties.Id).list();
		if (list != null && list.size() > 0) {
			return list;
		}
		return null;
	}

}
