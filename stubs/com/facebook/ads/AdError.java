package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: a load error, as when the device is offline.
 */
public class AdError {
}
