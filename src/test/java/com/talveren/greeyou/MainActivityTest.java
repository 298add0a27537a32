package com.talveren.greeyou;

import android.view.View;

import com.talveren.greeyou.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnSupportedModel() {
        MainActivity activity = AppRun.launchMain();
        android.webkit.WebView web = AppRun.web(activity, R.id.webViewLayout);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(BuildConfig.BASE_URL_ACCOUNT, shadow.getLastLoadedUrl());
        assertNotNull(AppRun.bridge(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startPageLayout).getVisibility());
        shadow.getWebViewClient().onPageFinished(web, BuildConfig.BASE_URL_ACCOUNT);
        assertEquals(View.GONE, activity.findViewById(R.id.startPageLayout).getVisibility());
    }
}
