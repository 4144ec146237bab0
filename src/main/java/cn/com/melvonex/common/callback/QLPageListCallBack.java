/*
 * Handles a paged data object that holds a list array plus pageIndex, pageSize, pages and total.
 * processData stores the four numbers in fields while it parses the list, and onSuccess later
 * passes the body and the stored numbers to onSuccessResponse. Because the numbers live in fields
 * between those two calls, one instance should serve one request.
 */
package cn.com.melvonex.common.callback;

import android.text.TextUtils;

import cn.com.melvonex.common.util.GsonUtils;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QLPageListCallBack<T> extends AbsQLCallback<List<T>> {
    private Class<T> clazz;
    /**
     * Written by processData and read back by onSuccess.
     */
    private long pageIndex;
    private long pageSize;
    private long pages;
    private long total;

    public QLPageListCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected List<T> processData(String resultRaw) throws JSONException {
        // Empty data text makes the JSONObject constructor throw JSONException, so the request
        // ends in onError with no toast.
        JSONObject object = new JSONObject(resultRaw);
        String list = object.optString("list","");
        // Each number is read as text and then parsed: 3 becomes "3" and then 3, a missing key
        // becomes "0" and then 0, and 3.0 becomes "3.0", which makes Long.parseLong throw.
        long pageIndex = Long.parseLong(object.optString("pageIndex","0"));
        long pageSize = Long.parseLong(object.optString("pageSize","0"));
        long pages = Long.parseLong(object.optString("pages","0"));
        long total = Long.parseLong(object.optString("total","0"));
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pages = pages;
        this.total = total;
        if(TextUtils.isEmpty(list)){
            return new ArrayList<>();
        }
        return GsonUtils.jsonToList(list, clazz);
    }

    @Override
    public void onSuccess(Response<List<T>> response) {
        // pageSize is parsed and stored but not passed on.
        onSuccessResponse(response.body(),pageIndex,pages,total);
    }

    /**
     * 请求分页数据成功
     * @param t
     * @param pageindex
     * @param pages
     * @param total
     */
    protected abstract void onSuccessResponse(List<T> t,long pageindex,long pages,long total);
}
