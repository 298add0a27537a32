package com.talveren.greeyou;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.net.APIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app from its launcher intent on a device that has
 * granted the app's permissions, with APIs.BASE_URL taken from -Dgreeyou.baseUrl, and prints what
 * the screen shows. Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        // Without the property the app keeps its own BASE_URL.
        if (System.getProperty("greeyou.baseUrl") != null) {
            APIs.BASE_URL = System.getProperty("greeyou.baseUrl");
        }
        // Granted before launch, so start-up already finds both permissions, as on a device that
        // granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = AppRun.launchMain();
        // Lets the update check answer, as the screen would after a moment.
        for (int i = 0; i < 100; i++) {
            // Each pass sleeps so the request threads can answer, then runs what they posted to
            // the main looper; 100 passes of 30 ms give the app about 3 s.
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        ShadowWebView web = shadowOf(AppRun.web(activity, R.id.webViewLayout));
        System.out.println("== " + activity.getClass().getSimpleName() + " (model " + android.os.Build.MODEL + ")");
        System.out.println("web view loaded: " + web.getLastLoadedUrl());
        // If no interface named "android" was added, this throws and ends the run.
        System.out.println("JavaScript interface \"android\": " + web.getJavascriptInterface("android").getClass().getName());
        print("screen", activity.getWindow().getDecorView());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A DialogFragment with no dialog has no window of its own to print.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                print("dialog", ((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prints the texts shown in a window, in layout order.
     */
    private static void print(String what, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(what + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden and gone views are skipped with their whole subtree, so only what the screen
        // shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so the output holds no "[]" entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
