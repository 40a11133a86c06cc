/*
 * Holds the Facebook and AdMob placement and unit IDs as mutable static strings that the
 * activities read when they request ads.
 */
package com.garnodor.tips.lifehacks;

public class AdIds {

    public static String fbBannerId = "YOUR_FB_BANNER_PLACEMENT_ID", fbInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID", fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static String adMobBannerId = "YOUR_ADMOB_BANNER_UNIT_ID", adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

}
