/*
 * Wraps one private SharedPreferences file as an EnhancedSharedPreferences, forwarding plain
 * reads, writes and listener calls unchanged. Serializable values go through the editor's
 * putSerializable, which stores the Java serialization bytes as a NO_WRAP Base64 string under the
 * key. getSerializable reverses this and falls back to the caller's default when nothing usable is
 * stored. init creates the shared instance and replaces any earlier one over the same file. Edits
 * reach the file only after commit or apply on the editor from edit.
 */
package com.talveren.greeyou.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences over the PreferenceStrings.FILE_NAME store that also keeps Serializable
 * objects, written as Base64 text of their Java serialization.
 */
public class FSharedPreferences implements EnhancedSharedPreferences {

    /**
     * Set only by init, and each call overwrites it.
     */
    private static FSharedPreferences sInstance;

    private final SharedPreferences mPreferences;

    private FSharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PreferenceStrings.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 在 Application.onCreate 中调用一次；返回新建的实例
     */
    public static FSharedPreferences init(Context context) {
        // Taking the application context keeps this long-lived instance from holding on to an
        // Activity.
        sInstance = new FSharedPreferences(context.getApplicationContext());
        return sInstance;
    }

    @Override
    public Serializable getSerializable(String key, Serializable value) {
        // An absent key returns the default without any decoding. A key stored under a non-string
        // type makes getString throw ClassCastException, which is not caught here.
        String text = mPreferences.getString(key, null);
        if (text == null) {
            return value;
        }
        // Reverses putSerializable: Base64 text back to bytes, then readObject. The cast assumes a
        // Serializable was stored.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return value;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mPreferences.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mPreferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    @Override
    public EnhancedEditor edit() {
        // Each call wraps a new platform editor, so changes from two edit calls stay separate
        // until each one is committed or applied.
        return new Editor(mPreferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Forwards every change to the wrapped platform editor and returns itself so calls can chain.
     * Nothing reaches the file until commit or apply.
     */
    private static class Editor implements EnhancedEditor {
        private final SharedPreferences.Editor mEditor;

        Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        @Override
        public EnhancedEditor putSerializable(String key, Serializable value) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream before toByteArray flushes the serialization's buffered data into
            // the bytes.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                // An object graph holding a non-serializable object fails here and is rethrown
                // with the key named. The editor is left unchanged because putString is never
                // reached.
                throw new IllegalArgumentException("Cannot serialize the value of " + key, e);
            }
            // Stored as an ordinary string, so getString on the same key returns the Base64 text
            // and getAll lists it as a String.
            mEditor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            return this;
        }

        @Override
        public EnhancedEditor putString(String key, @Nullable String value) {
            mEditor.putString(key, value);
            return this;
        }

        @Override
        public EnhancedEditor putStringSet(String key, @Nullable Set<String> values) {
            mEditor.putStringSet(key, values);
            return this;
        }

        @Override
        public EnhancedEditor putInt(String key, int value) {
            mEditor.putInt(key, value);
            return this;
        }

        @Override
        public EnhancedEditor putLong(String key, long value) {
            mEditor.putLong(key, value);
            return this;
        }

        @Override
        public EnhancedEditor putFloat(String key, float value) {
            mEditor.putFloat(key, value);
            return this;
        }

        @Override
        public EnhancedEditor putBoolean(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public EnhancedEditor remove(String key) {
            mEditor.remove(key);
            return this;
        }

        @Override
        public EnhancedEditor clear() {
            mEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // commit writes synchronously and reports whether it succeeded. apply below returns at
            // once and writes in the background.
            return mEditor.commit();
        }

        @Override
        public void apply() {
            mEditor.apply();
        }
    }
}
