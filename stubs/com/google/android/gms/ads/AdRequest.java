package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: an ad request; its Builder's a() builds.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
