package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's listener: b() when an ad has loaded, c() when it
 * closes. load() is the stand-in's own: a load succeeds while the device is online and fails with
 * the network error code a second later while it is offline, called back on the main thread.
 */
public abstract class AdListener {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    interface Holder {
        AdListener listener();
    }

    static void load(final Holder ad, Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() == null) {
                    return;
                }
                if (online) {
                    ad.listener().b();
                } else {
                    ad.listener().onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, online ? 0 : 1000);
    }
}
