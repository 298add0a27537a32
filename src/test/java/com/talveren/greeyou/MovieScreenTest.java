/*
 * Opens the movie screen through the main screen's bridge and checks the URL it loads and how it
 * handles full-screen video: the custom view is added inside the web view's layout with landscape
 * orientation, then removed again with portrait. It then takes the object registered as android on
 * that web view and calls its changeScreenOrientation by reflection, checking the method carries
 * @JavascriptInterface so a page can reach it.
 */
package com.talveren.greeyou;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.activity.MovieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Alone in its class: ARouter, initialised once per JVM, starts it from the first application. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreenTest {
    /**
     * Movie page loads the address; web full screen turns it landscape, leaving it portrait, and
     * the page's own "android" bridge turns it too.
     */
    @Test
    public void showsMovie() throws Exception {
        MainActivity main = AppRun.launchMain();
        AppRun.bridge(main).starMovieActivity("https://m.example/");
        MovieActivity movie = AppRun.startNext(main, MovieActivity.class);
        WebView web = AppRun.web(movie, R.id.pdf_webViewLayout);
        assertEquals("https://m.example/", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View full = new View(movie);
        // The callback is null; only where the view is placed and the orientation are checked.
        chrome.onShowCustomView(full, null);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, movie.getRequestedOrientation());
        assertSame(movie.findViewById(R.id.pdf_webViewLayout), full.getParent());
        chrome.onHideCustomView();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, movie.getRequestedOrientation());
        assertNull(full.getParent());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method turn = bridge.getClass().getMethod("changeScreenOrientation", boolean.class);
        assertNotNull(turn.getAnnotation(JavascriptInterface.class));
        // false asks for landscape, as full screen does.
        turn.invoke(bridge, false);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, movie.getRequestedOrientation());
    }
}
