package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (no ads are fetched): a(context, appId) starts it.
 */
public class i {
    public static void a(Context context, String appId) {
    }
}
