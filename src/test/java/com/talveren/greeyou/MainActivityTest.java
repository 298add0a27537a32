package com.talveren.greeyou;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;


import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnSupportedModel() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talveren.greeyou");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        FrameLayout layout = activity.findViewById(R.id.webViewLayout);
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) layout.getChildAt(0)).getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(BuildConfig.BASE_URL_ACCOUNT, shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("android") instanceof WebForAndroidAPI);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startPageLayout).getVisibility());
        shadow.getWebViewClient().onPageFinished(web, BuildConfig.BASE_URL_ACCOUNT);
        assertEquals(View.GONE, activity.findViewById(R.id.startPageLayout).getVisibility());
    }
}
