/*
 * Shared names for extras passed to the PDF, video and movie screens, plus the request codes used
 * to start them for a result. It also holds stored-value group and field names, and three more
 * integer codes.
 */
package com.talveren.greeyou.router;

public interface IntentConstants {

    String KEY_PDF_URL = "KEY_PDF_URL";
    String KEY_PDF_INFO = "KEY_PDF_INFO";
    String KEY_PDF_TITLE = "KEY_PDF_TITLE";
    String KEY_PDF_ID = "KEY_PDF_ID";
    String KEY_PDF_PLAYBACK_TIME = "KEY_PDF_PLAYBACK_TIME";
    String KEY_PDF_TIMING = "KEY_PDF_TIMING";
    /**
     * Distinct request codes (1001 PDF, 1000 video) let the caller tell the two results apart.
     */
    int PDF_ACTIVITY_REQUESTCODE = 1001;

    String KEY_VEDIO_URL = "KEY_VEDIO_URL";
    String KEY_VEDIO_BITMAP_URL = "KEY_VEDIO_BITMAP_URL";
    String KEY_VEDIO_TITLE = "KEY_VEDIO_TITLE";
    String KEY_VEDIO_ID = "KEY_VEDIO_ID";
    String KEY_VEDIO_PLAYBACK_TIME = "KEY_VEDIO_PLAYBACK_TIME";
    String KEY_VEDIO_TIMING = "KEY_VEDIO_TIMING";
    int VIDEO_ACTIVITY_REQUESTCODE = 1000;

    String KEY_MOVIE_URL = "KEY_MOVIE_URL";

    // sp
    String KEY_PDF = "key_pdf";
    /**
     * The PDF and video field names are the same strings, so they can be told apart only through
     * the KEY_PDF or KEY_VEDIO group.
     */
    String SP_PDF_ID = "id";
    String SP_PDF_PLAYBACK_TIME = "playback_time";
    String SP_PDF_TIMING = "time";

    String KEY_VEDIO = "key_vedio";
    String SP_VEDIO_ID = "id";
    String SP_VEDIO_PLAYBACK_TIME = "playback_time";
    String SP_VEDIO_TIMING = "time";

    /**
     * Values differ from both request codes above.
     */
    int SEND_FILE = 10001;
    int SEND_PHOTO = 10002;
    int DELETE_TEMP_CACHE = 10003;

}
