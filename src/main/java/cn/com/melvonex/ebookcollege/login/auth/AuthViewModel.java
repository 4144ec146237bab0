/*
 * Declares no members and serves as AuthFragment's BaseViewModel type.
 */
package cn.com.melvonex.ebookcollege.login.auth;

import cn.com.melvonex.common.base.BaseViewModel;

public class AuthViewModel extends BaseViewModel {
}
