/*
 * Wraps Gson to turn JSON strings into objects or lists and objects back into JSON. Each call
 * builds a new Gson instance. The parsing methods catch every exception, so callers get null from
 * jsonToBean or an empty list from jsonToList instead of an error.
 */
package cn.com.melvonex.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON数据和JsonBean转换工具类
 */
public class GsonUtils {

    /**
     * json convert bean
     *
     * @return T，解析失败返回null
     */
    public static <T> T jsonToBean(String jsonResult, Class<T> clz) {
        Gson gson = new Gson();
        T t;
        try {
            t = gson.fromJson(jsonResult, clz);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * The Type overload handles generic targets, such as a TypeToken type for List<Foo>, which a
     * plain Class cannot express.
     */
    public static <T> T jsonToBean(String jsonResult, Type type) {
        Gson gson = new Gson();
        T t;
        try {
            t = gson.fromJson(jsonResult, type);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * jsonString convert list
     *
     * @param jsonResult json字符串
     * @return List<T>，解析失败返回空列表
     */
    public static <T> List<T> jsonToList(String jsonResult, Class<T> clz) {
        List<T> beans = new ArrayList<>();
        try {
            JsonArray array;
            JsonParser parser = new JsonParser();
            // The input must be a JSON array at the top level. Anything else throws, and the
            // method returns an empty list.
            array = parser.parse(jsonResult).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement elem : array) {
                // Each element is converted on its own to clz.
                T t = gson.fromJson(elem, clz);
                beans.add(t);
            }
            return beans;
        } catch (Exception e) {
            // Any failure part way through clears the elements already added, so a partial list is
            // never returned.
            beans.clear();
            return beans;
        }

    }

    /**
     * 将一个对象转换成json字符串
     *
     * @return String
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

}
