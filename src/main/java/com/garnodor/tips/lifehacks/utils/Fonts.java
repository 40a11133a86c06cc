/*
 * Loads Typefaces from the app's assets folder through AppContext. Nothing is cached, so every
 * call reads the font file again, and AppContext must be initialized first.
 */
package com.garnodor.tips.lifehacks.utils;

import android.graphics.Typeface;

import com.context.AppContext;

public class Fonts {

    public static Typeface getCalibriBold() {
        return Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/calibrib.otf");
    }

    public static Typeface getCalibri() {
        return Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/Calibri.otf");
    }

    public static Typeface getMuseoSans() {
        return Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/MuseoSans_500.otf");
    }
}
