/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread held by a
 * lazily created singleton. cancelTask shuts the executor down, and the next executeJNIMethod
 * replaces it with a new one.
 */
package com.dratavo.qlcast.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description: C层执行耗时任务方法用的小线程池
 */
public class JNIThreadUtil {

    private ExecutorService jniThreadExecutor;

    public static JNIThreadUtil getInstance() {
        return JNIThreadUtilHolder.instance;
    }

    private JNIThreadUtil() {
        jniThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 在单线程池中执行JNI方法
     * @param runnable 要执行的任务
     */
    public void executeJNIMethod(Runnable runnable) {
        if (jniThreadExecutor == null || jniThreadExecutor.isShutdown()) {
            jniThreadExecutor = Executors.newSingleThreadExecutor();
        }
        jniThreadExecutor.submit(runnable);
    }

    public void cancelTask() {
        // shutdownNow interrupts the running task and discards the queued ones.
        jniThreadExecutor.shutdownNow();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once, under the class-loading lock.
     */
    private static class JNIThreadUtilHolder {
        private static JNIThreadUtil instance = new JNIThreadUtil();
    }
}
