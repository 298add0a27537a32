package com.talveren.greeyou.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内置字体，从 assets/fonts 加载一次后共用
 */
public class FontUtils {

    public static final String NOTO_SANS_MEDIUM = "NotoSans-Medium";

    private static FontUtils sInstance;

    /**
     * 字体名 -> 字体
     */
    public final Map<String, Typeface> mFontTypeFaces = new HashMap<>();

    private FontUtils(Context context) {
        // The font is loaded in the constructor. A missing asset makes createFromAsset throw, and
        // no instance is kept.
        mFontTypeFaces.put(NOTO_SANS_MEDIUM,
                Typeface.createFromAsset(context.getAssets(), "fonts/" + NOTO_SANS_MEDIUM + ".ttf"));
    }

    /**
     * Lazily created on first call; not synchronized, so use from the main thread.
     */
    public static FontUtils getInstance(Context context) {
        if (sInstance == null) {
            // Uses the application context, since the instance outlives any activity that asks for
            // it.
            sInstance = new FontUtils(context.getApplicationContext());
        }
        return sInstance;
    }
}
