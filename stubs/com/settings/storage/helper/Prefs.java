package com.settings.storage.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the preferences helper library: static reads and writes on the SharedPreferences
 * that Global configures once through the Builder.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Takes the context, the mode, the file name and whether to use the default preferences
     * instead of that file; a() builds.
     */
    public static class Builder {
        private Context context;
        private int mode;
        private String name;
        private boolean useDefault;

        public Builder a(Context context) {
            this.context = context;
            return this;
        }

        public Builder a(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder a(String name) {
            this.name = name;
            return this;
        }

        public Builder a(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void a() {
            preferences = useDefault ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(name, mode);
        }
    }
}
