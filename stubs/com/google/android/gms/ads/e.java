package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: a plain empty view, 50 dp high; a(request) loads.
 */
public class e extends View implements AdListener.Holder {
    private AdListener listener;

    public e(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(AdRequest request) {
        AdListener.load(this, getContext());
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener listener() {
        return listener;
    }
}
