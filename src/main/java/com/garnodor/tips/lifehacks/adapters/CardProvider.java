/*
 * Lets CardTransformer read the page count, the card for a position (which may be null), and the
 * base elevation.
 */
package com.garnodor.tips.lifehacks.adapters;

import android.support.v7.widget.CardView;

public interface CardProvider {

    int getCount();

    CardView getCardView(int position);

    float getBaseElevation();
}
