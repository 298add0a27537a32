package com.talveren.greeyou.utils.preferences;

public class PreferenceStrings {

    /**
     * Default preference file name
     */
    public static String FILE_NAME = "preference.xml";
}
