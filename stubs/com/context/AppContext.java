package com.context;

import android.content.Context;

/**
 * Stand-in for the app-context helper library: holds the Application that Global hands it at
 * start, for code that has no Context of its own.
 */
public class AppContext {

    private static Context context;

    public static void a(Context application) {
        context = application;
    }

    public static Context get() {
        return context;
    }
}
