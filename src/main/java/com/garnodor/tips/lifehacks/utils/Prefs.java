/*
 * Wraps the default SharedPreferences. saveAdCount stores the count under "adcount" with commit,
 * which writes synchronously and blocks the caller until the value is saved.
 */
package com.garnodor.tips.lifehacks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveAdCount(Context context, int adcount) {
        SharedPreferences.Editor edit = getPreferences(context).edit();

        edit.putInt("adcount", adcount);
        edit.commit();
    }

}
