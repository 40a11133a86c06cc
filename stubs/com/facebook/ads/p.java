package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK's native banner renderer: a plain empty view of
 * the asked height.
 */
public class p {
    public enum a {
        HEIGHT_100
    }

    public static View a(Context context, o ad, a height) {
        return new View(context);
    }
}
