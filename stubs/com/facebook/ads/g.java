package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Facebook Audience Network SDK's banner view: a plain empty view, 50 dp high; a() loads.
 */
public class g extends View implements Loader.Source {
    private AdListener listener;

    public g(Context context, String placementId, f size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Loader.load(this, getContext());
    }

    @Override
    public AdListener listener() {
        return listener;
    }
}
