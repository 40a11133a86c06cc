package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: the interstitial's listener.
 */
public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
