package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial: a() loads, b() shows nothing.
 */
public class InterstitialAd implements Loader.Source {
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Loader.load(this, context);
    }

    public void b() {
    }

    @Override
    public AdListener listener() {
        return listener;
    }
}
