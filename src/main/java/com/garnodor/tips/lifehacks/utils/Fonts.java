package com.garnodor.tips.lifehacks.utils;

import android.graphics.Typeface;

import com.d.a_2;

/**
 * Each call creates a new Typeface from its asset file. Nothing is cached.
 */
public class Fonts {

    public static Typeface getCalibriBold() {
        return Typeface.createFromAsset(a_2.c(), "fonts/calibrib.otf");
    }

    public static Typeface getCalibri() {
        return Typeface.createFromAsset(a_2.c(), "fonts/Calibri.otf");
    }

    public static Typeface getMuseoSans() {
        return Typeface.createFromAsset(a_2.c(), "fonts/MuseoSans_500.otf");
    }
}
