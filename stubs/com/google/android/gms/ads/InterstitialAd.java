package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: loadAd loads, a() shows nothing.
 */
public class InterstitialAd implements AdListener.Holder {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignores the id, which the real SDK requires before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdListener.load(this, context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    public void a() {
    }
}
