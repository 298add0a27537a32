/*
 * Sets up the test process before the real application start: onCreate runs its three steps and
 * only then calls GreeYouApplication.onCreate, which finds the model, the stored route list and
 * the lifecycle listener already in place. routeClasses collects route class names from folders
 * and jars on the class path, and writeRouterCache stores them with the package's version name and
 * code. TaskTracker keeps mTask in creation order and, after each create or destroy, gives
 * Robolectric's ActivityManager a task list built from it.
 */
package com.talveren.greeyou;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric run's application: before GreeYouApplication.onCreate it plays the parts a device
 * plays and Robolectric lacks. The device is a supported model; ARouter's dex scan is replaced by
 * its own route-map cache listing the route classes on the class path; the task's top activity,
 * which AppUtils.isActivityTop reads, follows the activities as they are created and destroyed.
 */
public class TestGreeYouApplication extends GreeYouApplication {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    /**
     * Activities created and not yet destroyed, oldest first; the last one is reported as the top.
     */
    private final List<Activity> mTask = new ArrayList<>();

    @Override
    public void onCreate() {
        ShadowBuild.setModel("G0615D");
        writeRouterCache();
        registerActivityLifecycleCallbacks(new TaskTracker());
        super.onCreate();
    }

    /**
     * Any failure, such as the package not being found or the class path being unreadable, is
     * rethrown as IllegalStateException and stops the application start. commit writes
     * synchronously, so the values are in place when super.onCreate runs.
     */
    private void writeRouterCache() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException | IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getResources returns every class-path root holding the folder, so several jars or folders
     * are merged and the HashSet drops repeats; URLs of other protocols add nothing. Example: a
     * folder entry X.class becomes com.alibaba.android.arouter.routes.X.
     */
    private static Set<String> routeClasses() throws IOException, URISyntaxException {
        Set<String> names = new HashSet<>();
        String dir = ROUTES.replace('.', '/');
        Enumeration<URL> urls = TestGreeYouApplication.class.getClassLoader().getResources(dir);
        for (URL url : Collections.list(urls)) {
            if ("file".equals(url.getProtocol())) {
                for (String file : new File(url.toURI()).list()) {
                    if (file.endsWith(".class")) {
                        names.add(ROUTES + "." + file.substring(0, file.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    String name = entry.getName();
                    // The last test keeps only direct children: for dir/sub/Y.class a '/' follows
                    // the prefix and the entry is skipped, while dir/Y.class passes.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }

    private class TaskTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mTask.add(activity);
            publishTop();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mTask.remove(activity);
            publishTop();
        }

        /**
         * Replaces the whole task list each time: no task when mTask is empty, else one task
         * topped by its newest activity. Example: A then B created gives B on top; after B is
         * destroyed, A is on top.
         */
        private void publishTop() {
            List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
            if (!mTask.isEmpty()) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = mTask.get(mTask.size() - 1).getComponentName();
                tasks.add(task);
            }
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(tasks);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
