/*
 * Returns the data field's text unchanged, or "" when it is absent.
 */
package cn.com.melvonex.common.callback;

public abstract class QLStringCallBack extends AbsQLCallback<String> {

    @Override
    protected String processData(String resultRaw) {
        return resultRaw;
    }
}
