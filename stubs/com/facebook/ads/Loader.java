package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: a load succeeds while the device is online and
 * fails a second later while it is offline, and the listener that the ad holds by then hears of it
 * on the main thread, as the real SDK calls back.
 */
class Loader {
    interface Source extends Ad {
        AdListener listener();
    }

    static void load(final Source ad, Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() == null) {
                    return;
                }
                if (online) {
                    ad.listener().a(ad);
                } else {
                    ad.listener().onError(ad, new AdError());
                }
            }
        }, online ? 0 : 1000);
    }
}
