/*
 * Holds one Handler on the main looper, created when the class loads, for posting work to the main
 * thread from any thread.
 */
package com.talveren.greeyou.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class HandlerUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }
}
