/*
 * Runs the main screen under Robolectric and checks what the web page and its JavaScript bridge
 * get from it: the start page hiding once loading finishes, the blocking dialog for an unsupported
 * device model, the bridge's device, encryption, status bar, dialog and log calls, and the answers
 * to a page's file input. The chooser tests call WebChromeClient.onShowFileChooser through
 * openChooser and answer the started pick activity in choose. The nested Photos provider serves a
 * content Uri whose single row holds the path of a file the test chose.
 */
package com.talveren.greeyou;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.lxj.xpopup.core.BasePopupView;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;
import com.talveren.greeyou.router.IntentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Start on a supported model: the web app loads behind the start page, with the bridge. */
    @Test
    public void startsOnSupportedModel() {
        MainActivity activity = AppRun.launchMain();
        android.webkit.WebView web = AppRun.web(activity, R.id.webViewLayout);
        ShadowWebView shadow = shadowOf(web);
        // The account URL is loaded at launch even while the start page still covers it.
        assertEquals(BuildConfig.BASE_URL_ACCOUNT, shadow.getLastLoadedUrl());
        assertNotNull(AppRun.bridge(activity));
        assertNull(AppRun.popup(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startPageLayout).getVisibility());
        // Calling the client's onPageFinished by hand plays the part of a finished load; the start
        // page hides only then.
        shadow.getWebViewClient().onPageFinished(web, BuildConfig.BASE_URL_ACCOUNT);
        assertEquals(View.GONE, activity.findViewById(R.id.startPageLayout).getVisibility());
    }

    /** Start on an unsupported model: a dialog that cannot be dismissed, whose OK ends the app. */
    @Test
    public void unsupportedModelGetsClosingDialog() {
        // Robolectric's Build.MODEL is changed before launch, so the activity sees this model from
        // its first check.
        ShadowBuild.setModel("G1234X");
        MainActivity activity = AppRun.launchMain();
        assertFalse(AppRun.bridge(activity).hasG7());
        BasePopupView popup = AppRun.popup(activity);
        assertEquals(activity.getString(R.string.model_dialog_message), text(popup, "content"));
        // A full back press, down then up, must neither finish the activity nor remove the popup.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertNotNull(AppRun.popup(activity));
        // Popup views are found by tag: content, confirm and cancel.
        popup.findViewWithTag("confirm").performClick();
        assertTrue(activity.isFinishing());
    }

    /** The bridge's device calls. */
    @Test
    public void bridgeAnswersDeviceCalls() throws Exception {
        MainActivity activity = AppRun.launchMain();
        WebForAndroidAPI bridge = AppRun.bridge(activity);
        // Decrypting with AES in ECB mode with PKCS5 padding under the expected key proves the
        // bridge encrypts the same way; its output is Base64 without line breaks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("GreeYouStudyKey1".getBytes(StandardCharsets.UTF_8), "AES"));
        String encrypted = bridge.getAesEncrypt("13800138000");
        assertEquals("13800138000", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8));
        // Fixed answers expected on the default test configuration, compared exactly.
        assertEquals("G0615D", bridge.getPhotoModel());
        assertTrue(bridge.hasG7());
        assertEquals("2.0.7_230419", bridge.getVersion());
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // With a network the bridge returns the active network's type constant; with none it
        // returns -1.
        assertEquals(cm.getActiveNetworkInfo().getType(), bridge.getNetWorkInfo());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, bridge.getNetWorkInfo());

        View decor = activity.getWindow().getDecorView();
        // false clears the light status bar flag and paints the content root black; true sets the
        // flag and paints it white.
        bridge.setAndroidNativeLightStatusBar(false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The first child of android.R.id.content is the activity's own layout root.
        View main = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable) main.getBackground()).getColor());
        bridge.setAndroidNativeLightStatusBar(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(Color.WHITE, ((ColorDrawable) main.getBackground()).getColor());

        bridge.showG7Dialog("请连接设备", "好的");
        BasePopupView popup = AppRun.popup(activity);
        assertEquals("请连接设备", text(popup, "content"));
        // This dialog has only a confirm button, labelled with the second argument.
        assertNull(popup.findViewWithTag("cancel"));
        assertEquals("好的", text(popup, "confirm"));

        bridge.logcat("page", "hello");
        // The page picks the log tag; the message is logged under it as given.
        assertEquals("hello", ShadowLog.getLogsForTag("page").get(0).msg);
    }

    /** File chooser: permission granted, then a picked file that exists, one that does not, a cancelled pick. */
    @Test
    public void fileChooserAnswersThePage() throws Exception {
        // Both storage permissions and mounted storage are set before launch, so the chooser goes
        // straight to the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = AppRun.launchMain();
        File picked = File.createTempFile("photo", ".jpg");
        Robolectric.setupContentProvider(Photos.class, "photos");
        Photos.path = picked.getPath();
        Uri content = Uri.parse("content://photos/1");

        // An existing file reaches the page as the same content Uri it was picked as.
        assertArrayEquals(new Uri[]{content}, choose(activity, Activity.RESULT_OK, content));
        // A file Uri to a path that does not exist gives the page null and shows the toast checked
        // next.
        assertNull(choose(activity, Activity.RESULT_OK, Uri.fromFile(new File(picked.getPath() + ".gone"))));
        assertEquals("文件异常", ShadowToast.getTextOfLatestToast());
        // A cancelled pick also answers the page with null.
        assertNull(choose(activity, Activity.RESULT_CANCELED, null));
    }

    /** File chooser without the storage permission: it is asked for and the page gets no file. */
    @Test
    public void fileChooserWithoutPermissionAsksForIt() {
        MainActivity activity = AppRun.launchMain();
        // Starts as a one-element array holding Uri.EMPTY, so a null answer can be told apart from
        // no answer at all.
        Uri[][] answer = {{Uri.EMPTY}};
        openChooser(activity, value -> answer[0] = value);
        // Without the permission the callback is answered with null at once, not left pending.
        assertNull(answer[0]);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request carries the chooser's request code, so the permission result can be matched
        // to it.
        assertEquals(IntentConstants.SEND_FILE, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    /** What the page gets when the picker started by its file input returns resultCode with uri. */
    private static Uri[] choose(MainActivity activity, int resultCode, Uri uri) {
        Uri[][] answer = {{Uri.EMPTY}};
        openChooser(activity, value -> answer[0] = value);
        // The chooser must have started a pick activity for a result; receiveResult then feeds the
        // outcome back to the activity.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Intent data = null;
        if (uri != null) {
            // The picked Uri goes in a Multiselect list extra; a null uri sends no data Intent, as
            // a cancelled pick would.
            data = new Intent().putParcelableArrayListExtra("Multiselect", new ArrayList<>(Arrays.asList(uri)));
        }
        shadowOf(activity).receiveResult(picker.intent, resultCode, data);
        return answer[0];
    }

    private static void openChooser(MainActivity activity, ValueCallback<Uri[]> callback) {
        android.webkit.WebView web = AppRun.web(activity, R.id.webViewLayout);
        // File chooser params are null here; the activity is expected to work without them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
    }

    /** The media provider a picker's content Uri points into. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can set it after Robolectric has created the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding only path, so the projection is expected to name exactly one column
            // to match the row length.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: inserts give no Uri, and delete and update below report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(View popup, String tag) {
        // Views are found by tag and must be TextViews.
        return ((android.widget.TextView) popup.findViewWithTag(tag)).getText().toString();
    }
}
