/*
 * Static JSON helpers over Gson, each building a new Gson per call. Both jsonToBean overloads
 * catch parse errors, log them and return null. jsonToList lets its errors propagate.
 */
package com.dratavo.socketmodule.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Callers must check for null, since any parse failure yields null instead of an exception.
     */
    public static <T> T jsonToBean(String jsonResult, Class<T> clz) {
        T intance = null;
        Gson gson = new Gson();
        try {
            intance = gson.fromJson(jsonResult, clz);
        } catch (Exception e) {
            e.printStackTrace();
            SocketLogUtils.log("解析报错-->" + e.getMessage());
        }
        return intance;
    }

    /**
     * Parses the text as a JSON array and converts each element with the concrete class, which
     * sidesteps generic type erasure. Input that is not an array throws from getAsJsonArray.
     */
    public static <T> List<T> jsonToList(String jsonResult, Class<T> clz) {
        List<T> rets = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        JsonArray array = parser.parse(jsonResult).getAsJsonArray();
        for (JsonElement elem : array) {
            rets.add(gson.fromJson(elem, clz));
        }
        return rets;
    }

    /**
     * Accepts a full generic Type, such as one from a Gson TypeToken, for targets that a Class
     * cannot describe.
     */
    public static <T> T jsonToBean(String jsonResult, Type type) {
        T intance = null;
        Gson gson = new Gson();
        try {
            intance = gson.fromJson(jsonResult, type);
        } catch (Exception e) {
            e.printStackTrace();
            SocketLogUtils.log("解析报错-->" + e.getMessage());
        }
        return intance;
    }


    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

}
