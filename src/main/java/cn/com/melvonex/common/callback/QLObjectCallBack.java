package cn.com.melvonex.common.callback;

import com.google.gson.Gson;

public abstract class QLObjectCallBack<T> extends AbsQLCallback<T> {

    private Class<T> clazz;

    public QLObjectCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QLObjectCallBack() {
    }

    @Override
    protected T processData(String resultRaw) {
        // When the target class is String, the raw data text is returned without parsing.
        if(clazz == String.class){
            return (T) resultRaw;
        }
        // Any other class is parsed with a new Gson instance on each call.
        return new Gson().fromJson(resultRaw, clazz);
    }
}
