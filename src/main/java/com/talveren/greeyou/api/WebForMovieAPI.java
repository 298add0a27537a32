/*
 * Lets the movie page switch the hosting activity between portrait and landscape; the
 * constructor's context must be an Activity because every call casts it.
 */
package com.talveren.greeyou.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;

/**
 * Android 供 Movie WebView 调用的本地界面控制类
 */
public class WebForMovieAPI {
    private Context mContext;

    public WebForMovieAPI(Context mContext) {
        this.mContext = mContext;
    }


    @JavascriptInterface
    public void changeScreenOrientation(boolean isPortrait) {
        // The orientation is fixed rather than sensor-driven, so the screen stays put until the
        // page calls again.
        if (isPortrait) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
