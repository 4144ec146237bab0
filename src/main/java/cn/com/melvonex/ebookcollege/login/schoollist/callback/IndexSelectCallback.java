/*
 * Declares a callback that receives a selected index string and returns a boolean.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.callback;

public interface IndexSelectCallback {
    boolean modifyIndexSelect(String index);
}
