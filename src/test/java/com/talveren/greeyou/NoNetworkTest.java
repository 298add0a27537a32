/*
 * Checks the no-network page that the main screen shows over its web view when offline.
 * Connectivity is cut through Robolectric's ConnectivityManager shadow, then the page reports each
 * URL with sendPath; whether the overlay appears depends on a white list of paths and on the flag
 * set by hasShowNoNetwork. Retry reloads the web view, and the overlay goes only when a later
 * onPageFinished runs while a network exists. A second test checks that, after one main activity
 * is destroyed, only the live one reacts to a path report.
 */
package com.talveren.greeyou;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
    /**
     * Offline, a page outside the white list brings up the no-network page, a white-listed one and
     * a page that turned it off do not; retry reloads (only a toast on a white-listed page), and
     * the page goes when a reload finishes online.
     */
    @Test
    public void noNetworkPageAndRetry() {
        MainActivity activity = AppRun.launchMain();
        WebForAndroidAPI bridge = AppRun.bridge(activity);
        android.webkit.WebView web = AppRun.web(activity, R.id.webViewLayout);
        View page = activity.findViewById(R.id.noNetworkLayout);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        // The login path is white-listed, so no overlay appears even with the flag at its default.
        bridge.sendPath("https://account.example/login");
        assertEquals(View.GONE, page.getVisibility());
        // With the flag off, a path outside the white list also leaves the overlay hidden; turning
        // it back on shows it for the same path.
        bridge.hasShowNoNetwork(false);
        bridge.sendPath("https://account.example/course/12");
        assertEquals(View.GONE, page.getVisibility());
        bridge.hasShowNoNetwork(true);
        bridge.sendPath("https://account.example/course/12");
        assertEquals(View.VISIBLE, page.getVisibility());
        // Showing the overlay also switches the status bar to light.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        ShadowWebView shadow = shadowOf(web);
        activity.findViewById(R.id.noNetworkRetry).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        // Still offline, so the finished load leaves the overlay up.
        shadow.getWebViewClient().onPageFinished(web, "https://account.example/course/12");
        assertEquals(View.VISIBLE, page.getVisibility());
        // feedback is white-listed: retry there only toasts and does not reload, so the count
        // stays at 1.
        bridge.sendPath("https://account.example/feedback");
        activity.findViewById(R.id.noNetworkRetry).performClick();
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadow.getReloadInvocations());
        shadowOf(cm).setActiveNetworkInfo(online);
        bridge.sendPath("https://account.example/course/12");
        activity.findViewById(R.id.noNetworkRetry).performClick();
        assertEquals(2, shadow.getReloadInvocations());
        // Online again, so the finished load hides the overlay.
        shadow.getWebViewClient().onPageFinished(web, "https://account.example/course/12");
        assertEquals(View.GONE, page.getVisibility());
    }

    /** A closed main page is no longer told that the network broke. */
    @Test
    public void closedPageIsNotCalled() {
        MainActivity closed = AppRun.launchMain();
        // Destroyed before the second launch; the later path report must reach only the live
        // activity.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(closed);
        MainActivity activity = AppRun.launchMain();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppRun.bridge(activity).sendPath("https://account.example/course/12");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noNetworkLayout).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.noNetworkLayout).getVisibility());
    }
}
