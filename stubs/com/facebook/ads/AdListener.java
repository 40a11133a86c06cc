package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: a(ad) is called when an ad has loaded.
 */
public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
