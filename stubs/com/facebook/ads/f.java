package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's banner sizes.
 */
public class f {
    public static final f c = new f();
}
