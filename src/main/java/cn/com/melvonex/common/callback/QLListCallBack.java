/*
 * Converts the data field, a JSON array, into a List of the element class given to the
 * constructor, using GsonUtils.jsonToList.
 */
package cn.com.melvonex.common.callback;

import android.text.TextUtils;

import cn.com.melvonex.common.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 通过封装的方式，将返回数据从 json 中提取，再使用 gson 解析
 */
public abstract class QLListCallBack<T> extends AbsQLCallback<List<T>> {

    private Class<T> clazz;

    public QLListCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected List<T> processData(String resultRaw) throws JSONException {
        // Empty or missing data gives a new empty list rather than null.
        if(TextUtils.isEmpty(resultRaw)){
            return new ArrayList<>();
        }
        return GsonUtils.jsonToList(resultRaw, clazz);
    }
}
