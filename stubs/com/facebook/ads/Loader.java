package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: every load succeeds, and the listener hears of
 * it on the main thread, as the real SDK calls back.
 */
class Loader {
    static void loaded(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ad);
                }
            }
        });
    }
}
