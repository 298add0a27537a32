package com.talveren.greeyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in tests as a device would: from the launcher intent, through the web view's
 * "android" bridge, with the main looper idled as it would run on its own.
 */
final class AppRun {
    private AppRun() {
    }

    static MainActivity launchMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume and makes the window visible; the idle then runs
        // what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The system WebView inside the X5 WebView that the activity put into the given layout.
     */
    static android.webkit.WebView web(Activity activity, int layoutId) {
        FrameLayout layout = activity.findViewById(layoutId);
        // Assumes the X5 view is the layout's first child.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) layout.getChildAt(0)).getView();
    }

    static WebForAndroidAPI bridge(MainActivity activity) {
        // Returns the object registered under the name android, as the page sees it.
        return (WebForAndroidAPI) shadowOf(web(activity, R.id.webViewLayout)).getJavascriptInterface("android");
    }

    /**
     * Idles the main looper until done, for work that other threads post to it.
     */
    static void idleUntil(BooleanSupplier done) {
        // A 15 s wall-clock limit. The sleep gives the other threads time to post their work.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets the seconds pass one at a time, first and after each waiting for the other threads'
     * loopers (the timers') to run what is due, as they would well within a second.
     */
    static void seconds(int count) {
        // Runs count + 1 rounds, so the other loopers run once more after the last second; 2 gives
        // idle, 1 s, idle, 1 s, idle.
        for (int i = 0; i <= count; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers of threads that have ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            if (i < count) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * The XPopup shown over the activity, or null.
     */
    static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof BasePopupView) {
                return (BasePopupView) child;
            }
        }
        return null;
    }

    /**
     * Starts, as the system would, the activity that `from` asked for last.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // Each call consumes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Starts made through the application context are recorded there, not on from.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
