package com.talveren.greeyou.utils.preferences;

import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * Enhanced Shared Preferences
 */

public interface EnhancedSharedPreferences extends SharedPreferences {
    /**
     * Get a serializable object
     *
     * @param key   Key
     * @param value Default value
     * @return Return serializable object associated with the specified key,
     * returns <code>value</code> if no such key exists
     */
    Serializable getSerializable(String key, Serializable value);

}
