package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (no ads are fetched): any ad.
 */
public interface Ad {
}
