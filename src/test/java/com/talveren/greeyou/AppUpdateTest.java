/*
 * Robolectric tests of the in-app update flow, started from the web bridge against a local update
 * server. dialog starts the server once, points APIs.BASE_URL at it, writes a 3584-byte apk,
 * launches MainActivity, grants storage permission, asks the bridge for an update and waits for
 * UpdateDialogFragment. The first test expects the download to be copied into the files directory
 * and handed to the installer through a FileProvider uri. The second test changes the served bytes
 * so the MD5 no longer matches, and expects an error with a retry button.
 */
package com.talveren.greeyou;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talveren.appupdate.UpdateDialogFragment;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.net.APIs;
import com.talveren.updateserver.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.talveren.appupdate.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Static, so the once-started server keeps serving this same temp file while each test
     * rewrites its contents.
     */
    private static File apk;

    /** Update from the bridge: version and size shown; "update now" downloads, checks the MD5, starts the installer. */
    @Test
    public void updateFromBridge() throws Exception {
        View view = dialog();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("新版本：2.0.8", text(view, tvVersion));
        // 3584 bytes are 3584 / 1024 = 3.5 KB, shown with two decimals.
        assertEquals("新版本大小：3.50 KB", text(view, tvFileSize));
        view.findViewById(btnUpdateNow).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent it polled, since a lambda
        // cannot assign a local variable.
        AppRun.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("content://com.talveren.greeyou.appupdate.fileprovider/app_update_files/app_update.apk",
                started[0].getDataString());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The installer can read the content uri only when this grant flag is set.
        assertNotEquals(0, started[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals(Files.readAllBytes(apk.toPath()),
                Files.readAllBytes(new File(app.getFilesDir(), "app_update.apk").toPath()));
    }

    /** A download whose MD5 differs from the server's is not installed; the dialog offers a retry. */
    @Test
    public void wrongMd5() throws Exception {
        View view = dialog();
        // Same length as the file the dialog was opened with but different bytes, so only the
        // content and its MD5 change.
        byte[] other = new byte[3584];
        Arrays.fill(other, (byte) 1);
        Files.write(apk.toPath(), other);
        view.findViewById(btnUpdateNow).performClick();
        AppRun.idleUntil(() -> view.findViewById(tvErrMsg).getVisibility() == View.VISIBLE);
        assertEquals("重试", text(view, btnUpdateNow));
        // No installer intent was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static View dialog() throws Exception {
        if (apk == null) {
            apk = File.createTempFile("greeyou", ".apk");
            apk.deleteOnExit();
            // Runs once per test class, and the base URL must be set before MainActivity is
            // launched.
            APIs.BASE_URL = UpdateServer.start(0, apk, 28, "2.0.8").baseUrl();
        }
        // Rewritten on every call, which undoes wrongMd5's change whatever order the tests run in.
        Files.write(apk.toPath(), new byte[3584]);
        MainActivity activity = AppRun.launchMain();
        // Granted after launch but before the bridge call, so the update flow finds the storage
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.bridge(activity).checkoutCustomUpdata(1);
        // The dialog appears only after the server replies on another thread, so the main looper
        // is idled until the fragment is added.
        AppRun.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG).requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
