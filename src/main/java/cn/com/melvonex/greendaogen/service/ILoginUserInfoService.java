/*
 * Declares persistence for logged-in user details: insert, update, delete, lookup by user id, and
 * retrieval of every stored user.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.LoginUserInfo;

import java.util.ArrayList;

public interface ILoginUserInfoService {

	public void insertUserInfo(LoginUserInfo user);

	public void updateUserInfo(LoginUserInfo user);

	public void deleteUserInfo(LoginUserInfo user);

	public LoginUserInfo queryFromDBbyUserId(String userId);

	public ArrayList<LoginUserInfo> queryAllFromDB();

}
