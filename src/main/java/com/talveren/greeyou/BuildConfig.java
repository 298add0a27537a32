package com.talveren.greeyou;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.talveren.greeyou";
    public static final String BASE_UPDATE_URL_URL = "https://update.example/api/";
    public static final String BASE_URL_ACCOUNT = "https://account.example/home";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 27;
    public static final String VERSION_NAME = "2.0.7_230419";
}
