/*
 * Animates card depth while the user swipes a ViewPager. Each onPageScrolled call finds the card
 * being left and the card coming in, then shifts elevation, and scale when enlarged, between them
 * in proportion to the swipe. Cards, count and base elevation come from a CardProvider. The
 * constructor registers this object as the pager's page change listener. lastOffset carries the
 * scroll direction from one call to the next, and setEnlarged animates the current card when the
 * scale mode flips.
 */
package com.garnodor.tips.lifehacks.adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardProvider provider;
    private ViewPager viewPager;
    /**
     * Offset from the previous call; comparing it with the new one tells the scroll direction.
     */
    private float lastOffset;
    private boolean enlarged;


    public CardTransformer(ViewPager pager, CardProvider provider) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(this);
        this.provider = provider;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int currentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = provider.getBaseElevation();

        // Scrolling backwards: the card on the right is the one being left
        if (lastOffset > offset) {
            // Example: position 2 with offset 0.4 after 0.6 leaves card 3, enters card 2, and
            // gives realOffset 0.6.
            currentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - offset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            realOffset = offset;
        }

        // Past the last page there is no neighbour card, so nothing changes.
        if (nextPosition > provider.getCount() - 1 || currentPosition > provider.getCount() - 1) {
            return;
        }

        CardView start = provider.getCardView(currentPosition);
        if (start != null) {
            if (enlarged) {
                // The leaving card shrinks from 1.1 to 1.0 as realOffset goes from 0 to 1.
                start.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                start.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            // Example: base 2 and realOffset 0.25 give the start card 2+10*0.75=9.5 and the end
            // card 2+10*0.25=4.5.
            start.setCardElevation(baseElevation + baseElevation * 5 * (1 - realOffset));
        }

        CardView end = provider.getCardView(nextPosition);
        if (end != null) {
            if (enlarged) {
                end.setScaleX((float) (1 + 0.1 * realOffset));
                end.setScaleY((float) (1 + 0.1 * realOffset));
            }
            end.setCardElevation(baseElevation + baseElevation * 5 * (realOffset));
        }

        this.lastOffset = offset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void transformPage(View page, float position) {

    }

    public void setEnlarged(boolean enabled) {
        // Only a change of the flag animates anything; repeating the same value just stores it
        // again.
        if (this.enlarged && !enabled) {
            CardView currentCard = provider.getCardView(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.f);
                currentCard.animate().scaleX(1.f);
            }
        } else if (!this.enlarged && enabled) {
            CardView currentCard = provider.getCardView(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        this.enlarged = enabled;
    }
}
