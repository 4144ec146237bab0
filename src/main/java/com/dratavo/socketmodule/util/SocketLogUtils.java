/*
 * Logging hook for the socket module; log ignores its argument, so every call does nothing.
 */
package com.dratavo.socketmodule.util;

public class SocketLogUtils {

    public static void log(String content) {
    }
}
