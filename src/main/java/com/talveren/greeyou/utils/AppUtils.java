/*
 * Static helpers about the running app: its installed version code, whether a class is the top
 * activity of the first task ActivityManager reports, and the Application instance that
 * GreeYouApplication holds.
 */
package com.talveren.greeyou.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talveren.greeyou.GreeYouApplication;

import java.util.List;

/**
 * 应用信息相关的工具
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 当前安装的版本号，读不到时为 -1
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package name. If that lookup still throws
            // NameNotFoundException, -1 is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断 cls 是否是当前任务栈顶的 Activity
     */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and on recent Android versions getRunningTasks returns only
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        // Compares exact class names, so a subclass of cls on top gives false, as does a task with
        // no top activity.
        return topActivity != null && cls.getName().equals(topActivity.getClassName());
    }

    /**
     * Null until GreeYouApplication.onCreate has run.
     */
    public static Application getApplication() {
        return GreeYouApplication.getInstance();
    }
}
