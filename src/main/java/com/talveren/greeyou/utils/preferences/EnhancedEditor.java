package com.talveren.greeyou.utils.preferences;

import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * Enhanced Key-Value Editor
 */
public interface EnhancedEditor extends SharedPreferences.Editor {
    /**
     * Store a serializable object
     *
     * @param key   Key
     * @param value Serializable object
     * @return Editor
     */
    EnhancedEditor putSerializable(String key, Serializable value);
}
