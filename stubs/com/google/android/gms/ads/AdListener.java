package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's listener: b() when an ad has loaded, c() when it
 * closes. loaded() is the stand-in's own: every load succeeds, called back on the main thread.
 */
public abstract class AdListener {
    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    interface Holder {
        AdListener listener();
    }

    static void loaded(final Holder ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() != null) {
                    ad.listener().b();
                }
            }
        });
    }
}
