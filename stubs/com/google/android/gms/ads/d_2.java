package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's banner sizes.
 */
public class d_2 {
    public static final d_2 g = new d_2();
}
