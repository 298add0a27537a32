/*
 * Opens the PDF and video screens through the main screen's JavaScript bridge and checks what each
 * shows, how the timed variants count study time, and what they hand back. Each test instance
 * launches its own MainActivity, registers a 90-second media file with Robolectric's MediaPlayer
 * shadow so the GSY player can play it, and releases all videos afterwards. Timed tests advance
 * the clock with AppRun.seconds, pause and resume through Instrumentation, then deliver the
 * finished screen's result to MainActivity and read the id, playback value and seconds back
 * through the bridge getters.
 */
package com.talveren.greeyou;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;
import com.talveren.greeyou.pdf.PdfActivity;
import com.talveren.greeyou.pdf.view.PdfView;
import com.talveren.greeyou.video.ProgressFixedGSYVideoPlayer;
import com.talveren.greeyou.video.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.AccessibleObject;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PDF = "https://d.example/a.pdf";
    /**
     * The bundled pdf.js viewer; the document address is appended as the file parameter without
     * encoding.
     */
    private static final String VIEWER = "file:///android_asset/pdfjs/web/viewer.html?file=";
    private static final String MP4 = "https://v.example/a.mp4";

    /**
     * JUnit builds a new instance for each test, so each test gets its own main activity and
     * bridge.
     */
    private final MainActivity main = AppRun.launchMain();
    private final WebForAndroidAPI android = AppRun.bridge(main);
    private final Instrumentation system = ShadowInstrumentation.getInstrumentation();
    private final GSYVideoManager gsy = GSYVideoManager.instance();

    {
        // Duration 90000 ms, the base for the percent seeks checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP4), new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    @After
    public void release() {
        // GSYVideoManager is a singleton, so a player left from one test would otherwise carry its
        // state into the next.
        GSYVideoManager.releaseAllVideos();
    }

    /** Untimed PDF: shows title, watermark and the file in the viewer; back saves nothing. */
    @Test
    public void opensPdf() throws Exception {
        android.starPDFActivity(PDF, "Mark", "Title");
        PdfActivity pdf = AppRun.startNext(main, PdfActivity.class);
        ViewGroup layout = pdf.findViewById(R.id.pdf_webViewLayout);
        assertEquals(VIEWER + PDF, shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
        // Child 0 is the web view and child 1 the watermark view, whose private INFO field holds
        // the mark text.
        assertEquals("Mark", get(layout.getChildAt(1), "INFO"));
        assertEquals("Title", ((TextView) pdf.findViewById(R.id.action_bar_text)).getText().toString());
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
        // Untimed, back finishes without RESULT_OK and writes no time into the key_pdf
        // preferences.
        assertNotEquals(RESULT_OK, shadowOf(pdf).getResultCode());
        assertFalse(pdf.getSharedPreferences("key_pdf", 0).contains("time"));
    }

    /** An "undefined" watermark name is dropped. */
    @Test
    public void dropsUndefinedWatermark() {
        android.starPDFActivity(PDF, "undefined", "Title");
        PdfActivity pdf = AppRun.startNext(main, PdfActivity.class);
        ViewGroup layout = pdf.findViewById(R.id.pdf_webViewLayout);
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
    }

    /** Timed PDF: counts seconds except while paused; back saves id, playback and time for MainActivity. */
    @Test
    public void timesPdf() {
        // 42 and 7 come back unchanged as the id and playback value.
        android.starPDFActivityForTiming(PDF, "Mark", "Title", 42, 7);
        PdfActivity pdf = AppRun.startNext(main, PdfActivity.class);
        AppRun.seconds(3);
        system.callActivityOnPause(pdf);
        AppRun.seconds(5);
        system.callActivityOnResume(pdf);
        pdf.onBackPressed();
        assertEquals(RESULT_OK, shadowOf(pdf).getResultCode());
        // The result is delivered by hand with the PDF screen's own intent; the bridge getters
        // report the values after that.
        shadowOf(main).receiveResult(pdf.getIntent(), RESULT_OK, null);
        assertEquals(42, android.getStudyPDFId());
        assertEquals(7, android.getStudyPDFPlaybackTime());
        // 4, not 8: the 5 seconds spent paused are left out of the count.
        assertEquals(4, android.getStudyPDFTime());
    }

    /** Untimed video: plays the URL under the title; back saves nothing. */
    @Test
    public void playsVideo() {
        VideoActivity video = play();
        ProgressFixedGSYVideoPlayer player = video.findViewById(R.id.videoView);
        // The layout's player is the one GSYVideoManager reports to, and it plays right after
        // start.
        assertSame(player, gsy.listener());
        assertTrue(gsy.isPlaying());
        assertEquals("Title", player.getTitleTextView().getText().toString());
        video.onBackPressed();
        assertNotEquals(RESULT_OK, shadowOf(video).getResultCode());
        assertFalse(video.getSharedPreferences("key_vedio", 0).contains("time"));
    }

    /** Timed video: pauses player and count with the page; back saves id, playback and time for MainActivity. */
    @Test
    public void timesVideo() {
        android.starMovieActivityForTiming(MP4, "pic", "Title", 42, 7);
        VideoActivity video = AppRun.startNext(main, VideoActivity.class);
        AppRun.seconds(3);
        system.callActivityOnPause(video);
        // Pausing the activity pauses playback too, and resuming restarts it.
        assertFalse(gsy.isPlaying());
        AppRun.seconds(5);
        system.callActivityOnResume(video);
        assertTrue(gsy.isPlaying());
        video.onBackPressed();
        assertEquals(RESULT_OK, shadowOf(video).getResultCode());
        shadowOf(main).receiveResult(video.getIntent(), RESULT_OK, null);
        assertEquals(42, android.getStudyVideoId());
        assertEquals(7, android.getStudyVideoPlaybackTime());
        // Same counting as the timed PDF: the paused 5 seconds are left out, giving 4.
        assertEquals(4, android.getStudyVideoTime());
    }

    /** Offline, VideoActivity toasts and finishes, and the player's failed start toasts "no network". */
    @Test
    public void videoNeedsNetwork() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        android.starMovieActivity("https://v.example/b.mp4", "pic", "Title");
        VideoActivity video = AppRun.startNext(main, VideoActivity.class);
        assertTrue(video.isFinishing());
        // Two toasts: the activity's own first, then the player's failed start, which is the
        // latest.
        assertTrue(ShadowToast.showedToast("暂无网络"));
        assertEquals("没有网络连接，无法播放视频", ShadowToast.getTextOfLatestToast());
    }

    /** The player seeks by percent, to 1 instead of 0; an error while online does not toast. */
    @Test
    public void playerSeeksAndErrors() {
        ProgressFixedGSYVideoPlayer player = play().findViewById(R.id.videoView);
        SeekBar bar = new SeekBar(main);
        bar.setProgress(40);
        player.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        // 40 percent of 90000 ms is 36000.
        assertEquals(36000, gsy.getCurrentPosition());
        bar.setProgress(0);
        player.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        // 0 percent seeks to 1 ms instead of 0.
        assertEquals(1, gsy.getCurrentPosition());
        player.onError(1, 0);
        // Online, an error shows no toast; none was shown earlier in this test, so the latest is
        // null.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** PdfView loads the viewer with the path; its "java" top, bottom and scrolling set isTop and isBottom. */
    @Test
    public void pdfView() throws Exception {
        PdfView view = new PdfView(main);
        view.loadLocalPDF("/sdcard/a.pdf");
        assertEquals(VIEWER + "/sdcard/a.pdf", shadowOf(view).getLastLoadedUrl());
        view.loadOnlinePDF(PDF);
        assertEquals(VIEWER + PDF, shadowOf(view).getLastLoadedUrl());
        Object java = shadowOf(view).getJavascriptInterface("java");
        // Each entry names a method of the java object followed by the isTop and isBottom values
        // expected after it, e.g. bottom gives false true.
        for (String call : new String[]{"bottom false true", "scrolling false false", "top true false"}) {
            String[] c = call.split(" ");
            // setAccessible lets the call reach the method even if its declaring class is not
            // public.
            open(java.getClass().getMethod(c[0])).invoke(java);
            assertEquals(call, c[0] + " " + view.isTop + " " + view.isBottom);
        }
    }

    private VideoActivity play() {
        android.starMovieActivity(MP4, "pic", "Title");
        return AppRun.startNext(main, VideoActivity.class);
    }

    /**
     * Returns the member after making it accessible, so calls can be chained.
     */
    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    private static Object get(Object o, String field) throws Exception {
        return open(o.getClass().getDeclaredField(field)).get(o);
    }
}
