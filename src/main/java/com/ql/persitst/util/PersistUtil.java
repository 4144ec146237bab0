/*
 * Maps a folder name to one shared instance whose directory is the app's files dir plus that name,
 * and stores each key as one file there. Every typed getter reads through getString and every
 * typed putter writes through putString, so a missing file reads as null, the default or an empty
 * list, and a null value removes the key. The file methods are synchronized on the instance, and
 * getInstance hands the same instance to every caller of a folder, so calls on one folder don't
 * interleave.
 */
package com.ql.persitst.util;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ql.persitst.config.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地持久化工具。每个文件夹（PathConfig 中的名字，如 "/DURING_CLASS_FILE"）位于应用 files 目录下，
 * 每个 key 存为文件夹中的一个文件：字符串按原文存放，对象按 Gson 的 JSON 文本存放，
 * 所以 putObject 存入的内容可以用 getString 读回 JSON。进程重启后数据仍在。
 */
public class PersistUtil {

    private static final Map<String, PersistUtil> sInstances = new HashMap<>();

    private final File mDir;
    private final Gson mGson = new Gson();

    private PersistUtil(String fileName) {
        // The two parts are joined as plain strings, so the name needs its leading "/"; the folder
        // itself is only made by putString.
        mDir = new File(Utils.getApp().getFilesDir().getAbsolutePath() + fileName);
    }

    /**
     * 默认文件夹 PathConfig.DEFAULT_FILE_NAME
     */
    public static PersistUtil getInstance() {
        return getInstance(PathConfig.DEFAULT_FILE_NAME);
    }

    /**
     * @param fileName 以 "/" 开头的文件夹名，如 PathConfig.DURING_CLASS_FILE_NAME
     */
    public static synchronized PersistUtil getInstance(String fileName) {
        PersistUtil instance = sInstances.get(fileName);
        if (instance == null) {
            instance = new PersistUtil(fileName);
            sInstances.put(fileName, instance);
        }
        return instance;
    }

    /**
     * 清空本文件夹下保存的所有内容
     */
    public synchronized void deleteFileContent() {
        File[] files = mDir.listFiles();
        // listFiles gives null while the folder doesn't exist yet, and then there is nothing to
        // clear.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    public synchronized String getString(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The whole file is collected before decoding, so a UTF-8 character split between two
            // 4 KB reads still decodes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * value 为 null 时删除该 key
     */
    public synchronized void putString(String key, String value) {
        if (value == null) {
            removeKeyAndValue(key);
            return;
        }
        // Made on each write because the folder doesn't exist before the first one.
        mDir.mkdirs();
        // FileOutputStream truncates, so a shorter value leaves none of the old bytes behind.
        try (OutputStream out = new FileOutputStream(new File(mDir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeKeyAndValue(String key) {
        new File(mDir, key).delete();
    }

    /**
     * 对象（含 List）以 JSON 保存；传 null 清除该 key
     */
    public void putObject(String key, Object value) {
        putString(key, value == null ? null : mGson.toJson(value));
    }

    /**
     * 未保存过时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        return mGson.fromJson(json, clazz);
    }

    /**
     * 返回可修改的列表；未保存过或已清除时返回空列表
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = getString(key);
        List<T> list = null;
        if (json != null) {
            // The parameterized type makes Gson build elements of clazz instead of generic maps.
            list = mGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        }
        return list == null ? new ArrayList<T>() : list;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key);
        if (value == null) {
            return defValue;
        }
        // True only for the text "true" in any case; anything else stored under the key reads as
        // false.
        return Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }
}
