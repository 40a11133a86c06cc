package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK's native banner ad: b() loads.
 */
public class o implements Loader.Source {
    private final Context context;
    private AdListener listener;

    public o(Context context, String placementId) {
        this.context = context;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void b() {
        Loader.load(this, context);
    }

    @Override
    public AdListener listener() {
        return listener;
    }
}
