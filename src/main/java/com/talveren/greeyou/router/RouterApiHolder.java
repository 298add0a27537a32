/*
 * Static helpers that open the PDF, movie and video screens through ARouter, putting arguments
 * into extras named by IntentConstants. The PDF and video helpers start their screen for a result
 * under separate request codes. The movie helper starts its screen without one.
 */
package com.talveren.greeyou.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterApiHolder {


    public static void jumpPdfActivity(Context context, String url, String name, String title, int id, int playbackTime, boolean timing) {
        // The literal string "undefined" is turned into null, so the screen gets no info text.
        if (name!=null&&name.equals("undefined")) name=null;
        // The context is cast to Activity, so any non-Activity context such as the application
        // context throws ClassCastException.
        ARouter.getInstance().build(RouterApiConstant.PDF_ACTIVITY)
                .withString(IntentConstants.KEY_PDF_URL, url)
                .withString(IntentConstants.KEY_PDF_INFO, name)
                .withString(IntentConstants.KEY_PDF_TITLE, title)
                .withInt(IntentConstants.KEY_PDF_ID, id)
                .withInt(IntentConstants.KEY_PDF_PLAYBACK_TIME, playbackTime)

                .withBoolean(IntentConstants.KEY_PDF_TIMING, timing)

                .navigation((Activity) context, IntentConstants.PDF_ACTIVITY_REQUESTCODE);
    }

    public static void jumpMovieActivity(String url) {
        // No request code is given, so no result returns to the caller.
        ARouter.getInstance().build(RouterApiConstant.MOVIE_ACTIVITY)
                .withString(IntentConstants.KEY_MOVIE_URL, url)
                .navigation();
    }

    /**
     * Unlike the PDF helper, every string is passed through as given.
     */
    public static void jumpVedioActivity(Context context, String videoUrl, String pictureUrl, String title, int id, int playbackTime, boolean timing) {
        ARouter.getInstance().build(RouterApiConstant.VEDIO_ACTIVITY)
                .withString(IntentConstants.KEY_VEDIO_URL, videoUrl)
                .withString(IntentConstants.KEY_VEDIO_BITMAP_URL, pictureUrl)
                .withString(IntentConstants.KEY_VEDIO_TITLE, title)
                .withInt(IntentConstants.KEY_VEDIO_ID, id)
                .withInt(IntentConstants.KEY_VEDIO_PLAYBACK_TIME, playbackTime)
                .withBoolean(IntentConstants.KEY_VEDIO_TIMING, timing)
                .navigation((Activity) context, IntentConstants.VIDEO_ACTIVITY_REQUESTCODE);
    }
}
