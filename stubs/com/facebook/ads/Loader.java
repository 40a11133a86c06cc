package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: every load succeeds, and the listener that the
 * ad holds by then hears of it on the main thread, as the real SDK calls back.
 */
class Loader {
    interface Source extends Ad {
        AdListener listener();
    }

    static void loaded(final Source ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() != null) {
                    ad.listener().a(ad);
                }
            }
        });
    }
}
