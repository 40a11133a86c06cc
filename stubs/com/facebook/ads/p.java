package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Facebook Audience Network SDK's native banner renderer: a plain empty view,
 * 100 dp high as asked.
 */
public class p {
    public enum a {
        HEIGHT_100
    }

    public static View a(Context context, o ad, a height) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (100 * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
