/*
 * Writes debug messages to logcat under one fixed tag while the public DEBUG_ENABLE switch is on.
 */
package com.bririfen.n1cloudlib.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    /**
     * 是否打开Log输出
     */
    public static boolean DEBUG_ENABLE = true;

    public static void logd(String msg) {
        if (DEBUG_ENABLE){
            Log.d("N1Cloud",msg);
        }
    }
}
