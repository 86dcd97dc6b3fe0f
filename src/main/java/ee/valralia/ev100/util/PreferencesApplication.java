package ee.valralia.ev100.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Base Application with one private preferences file and one shared editor. Every accessor needs
 * onCreate to have run first.
 */
public abstract class PreferencesApplication extends Application {

    private static final String PREFERENCES_KEY = "PREFERENCES_KEY";
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate() {
        super.onCreate();

        preferences = getApplicationContext().getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        // This single editor is reused by every setter. Edits that callers make through
        // getPreferencesEditor() without applying are written by the next setter's apply.
        preferencesEditor = preferences.edit();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getPreferencesEditor() {
        return preferencesEditor;
    }

    /**
     * Saves boolean under given key in preferences.
     *
     * @param key   to save under and restore
     * @param value to save
     */
    public void setBoolean(@NonNull final String key, final boolean value) {
        // A null or empty key is ignored and nothing is written. The same rule holds for every
        // setter.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferencesEditor.putBoolean(key, value).apply();
    }

    /**
     * Saves integer under given key in preferences.
     *
     * @param key   to save under and restore
     * @param value to save
     */
    public void setInt(@NonNull final String key, final int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferencesEditor.putInt(key, value).apply();
    }

    /**
     * Saves long under given key in preferences.
     *
     * @param key   to save under and restore
     * @param value to save
     */
    public void setLong(@NonNull final String key, final long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferencesEditor.putLong(key, value).apply();
    }

    /**
     * Saves String under given key in preferences.
     *
     * @param key   to save under and restore
     * @param value to save
     */
    public void setString(@NonNull final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferencesEditor.putString(key, value).apply();
    }

    /**
     * Saves double under given key in preferences.
     *
     * @param key   to save under and restore
     * @param value to save
     */
    public void setDouble(@NonNull final String key, final double value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The double is stored as its raw long bits. For example, 1.0 is stored as
        // 0x3FF0000000000000, so read it with getDouble, not getLong.
        preferencesEditor.putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Retrieved saved boolean under given key in preferences.
     *
     * @param key      of value to restore
     * @param defValue default value to return if no value is saved
     * @return the value
     */
    public boolean getBoolean(@NonNull final String key, final boolean defValue) {
        // Getters do not check the key. A key stored under another type makes SharedPreferences
        // throw ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Retrieved saved integer under given key in preferences.
     *
     * @param key      of value to restore
     * @param defValue default value to return if no value is saved
     * @return the value
     */
    public int getInt(@NonNull final String key, final int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Retrieved saved long under given key in preferences.
     *
     * @param key      of value to restore
     * @param defValue default value to return if no value is saved
     * @return the value
     */
    public long getLong(@NonNull final String key, final long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Retrieves saved String under given key in preferences.
     *
     * @param key      of value to restore
     * @param defValue default value to return if no value is saved
     * @return the value
     */
    public String getString(@NonNull final String key, final String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Retrieves saved double under given key in preferences.
     *
     * @param key      of value to restore
     * @param defValue default value to return if no value is saved
     * @return the value
     */
    public double getDouble(@NonNull final String key, final double defValue) {
        // The default is converted to bits, so a missing key returns defValue unchanged.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defValue)));
    }

    /**
     * Remove values with given keys from preferences.
     *
     * @param keys of values to remove
     */
    public void removeValues(String... keys) {
        // Empty keys are skipped, and all removals are written by a single apply.
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                preferencesEditor.remove(key);
            }
        }
        preferencesEditor.apply();
    }

    /**
     * Removes all values from preferences.
     */
    public void removeAllValues() {
        // This clears every key in this preferences file, not only keys written through these
        // setters.
        preferencesEditor.clear().apply();
    }
}
