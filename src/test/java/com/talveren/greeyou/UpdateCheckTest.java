/*
 * Tests MainActivity's update check against a small HTTP server on the loopback address, with
 * APIs.BASE_URL pointed at its port. The server is made on the first launch and kept in a static
 * field; each request is answered with the status in code and the text in body, which the test
 * sets beforehand, and answered counts the exchanges. check asks for an update as the user does,
 * through the bridge, and lets Robolectric run until a new toast or the update dialog shows; toast
 * and forced then read that result.
 */
package com.talveren.greeyou;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lxj.xpopup.core.BasePopupView;
import com.sun.net.httpserver.HttpServer;
import com.talveren.appupdate.UpdateDialogFragment;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.net.APIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static com.talveren.appupdate.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Counts finished exchanges, dropped ones included, so a test can wait for a request it did
     * not make itself, such as the check at launch.
     */
    private static final AtomicInteger answered = new AtomicInteger();
    private static volatile int code;
    /** The server's answer; null drops the connection. */
    private static volatile String body;
    private static HttpServer server;

    /** Forced by minOldVersion above 27 or by isForceUpdate "TRUE": no "later", not cancelable; minOldVersion 27 is not. */
    @Test
    public void forcedUpdate() throws Exception {
        MainActivity a = launch(false);
        assertTrue(forced(a, reply(28, 28, "false")));
        // minOldVersion 0 would not force by itself, so this case shows that isForceUpdate alone
        // is enough.
        assertTrue(forced(a, reply(28, 0, "TRUE")));
        assertFalse(forced(a, reply(28, 27, "false")));
    }

    /** Version 27 is the latest: the user check toasts so, the automatic check at start is silent. */
    @Test
    public void alreadyLatest() throws Exception {
        // Set before launch so the automatic check at start already gets this answer; before is
        // read first so only that request ends the wait.
        body = reply(27, 0, "false");
        int before = answered.get();
        MainActivity a = launch(true);
        AppRun.idleUntil(() -> answered.get() > before);
        check(a, 200, body);
        assertNull(dialog(a));
        // Exactly one toast: the automatic check showed none, only the user check did.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.app_version_curent_is_latest_version), ShadowToast.getTextOfLatestToast());
    }

    /** HTTP 500, statusCode other than 200 and a dropped connection toast the no-network text; no data toasts the message. */
    @Test
    public void serverErrors() throws Exception {
        MainActivity a = launch(false);
        String noNet = a.getString(R.string.no_netword_title);
        assertEquals(noNet, toast(a, 500, reply(28, 0, "false")));
        // In reply's text "200" occurs only as the statusCode, so this gives statusCode 201 inside
        // an HTTP 200 answer.
        assertEquals(noNet, toast(a, 200, reply(28, 0, "false").replace("200", "201")));
        // With body null the handler closes the exchange without sending headers, so the client
        // sees the connection drop.
        assertEquals(noNet, toast(a, 200, null));
        // statusCode 200 but no data field.
        assertEquals("维护中", toast(a, 200, "{\"statusCode\":200,\"message\":\"维护中\"}"));
    }

    /** No storage permission: the automatic check is silent, the user check shows the permission dialog leading to settings. */
    @Test
    public void noPermission() throws Exception {
        MainActivity a = launch(null);
        assertNull(AppRun.popup(a));
        AppRun.bridge(a).checkoutCustomUpdata(1);
        BasePopupView popup = AppRun.popup(a);
        assertEquals("权限管理", ((TextView) popup.findViewWithTag("title")).getText().toString());
        assertEquals(a.getString(R.string.Permission_update), ((TextView) popup.findViewWithTag("content")).getText().toString());
        popup.findViewWithTag("confirm").performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.talveren.greeyou", intent.getDataString());
    }

    /** Starts MainActivity, granting storage permission before the start (true), after it (false) or not at all (null). */
    private static MainActivity launch(Boolean grantFirst) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, read back when building BASE_URL; the
            // context at / answers every path.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", e -> {
                if (body != null) {
                    // Content-Length is the byte count, not the character count: "维护中" is 3
                    // characters but 9 bytes.
                    byte[] b = body.getBytes("UTF-8");
                    e.sendResponseHeaders(code, b.length);
                    e.getResponseBody().write(b);
                }
                e.close();
                answered.incrementAndGet();
            });
            server.start();
            APIs.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        // Reset on each launch so a status left by an earlier check, such as 500, does not reach
        // the launch's own check; body is not reset.
        code = 200;
        if (Boolean.TRUE.equals(grantFirst)) grant();
        MainActivity a = AppRun.launchMain();
        if (Boolean.FALSE.equals(grantFirst)) grant();
        return a;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String reply(int version, int minOld, String force) {
        return "{\"statusCode\":200,\"data\":{\"newAppVersionCode\":" + version + ",\"newAppVersionName\":\"2.1\","
                + "\"newAppSize\":2048,\"minOldVersion\":" + minOld + ",\"isForceUpdate\":\"" + force + "\"}}";
    }

    /** A user check from the bridge with this answer; waits for its toast or dialog. */
    private static void check(MainActivity a, int status, String json) {
        code = status;
        body = json;
        // Counted before the request so earlier toasts cannot end the wait at once.
        int toasts = ShadowToast.shownToastCount();
        AppRun.bridge(a).checkoutCustomUpdata(1);
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts || dialog(a) != null);
    }

    private static String toast(MainActivity a, int status, String json) {
        check(a, status, json);
        assertNull(dialog(a));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Dismissing and idling removes the fragment, so the next check's wait on dialog(a) != null
     * does not end at once on this dialog.
     */
    private static boolean forced(MainActivity a, String json) {
        check(a, 200, json);
        DialogFragment d = dialog(a);
        View v = d.requireView();
        boolean forced = !d.isCancelable();
        assertEquals(forced, v.findViewById(tvForceUpdate).getVisibility() == View.VISIBLE);
        assertEquals(forced, v.findViewById(btnUpdateLater).getVisibility() == View.GONE);
        d.dismiss();
        ShadowLooper.idleMainLooper();
        return forced;
    }

    /**
     * Null when no fragment with UpdateDialogFragment.TAG is attached.
     */
    private static DialogFragment dialog(MainActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
    }
}
