package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK's banner view: a plain empty view; a() loads.
 */
public class g extends View implements Ad {
    private AdListener listener;

    public g(Context context, String placementId, f size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Loader.loaded(this, listener);
    }
}
