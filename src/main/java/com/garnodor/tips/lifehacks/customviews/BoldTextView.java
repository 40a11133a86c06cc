/*
 * TextView that applies the MuseoSans 500 asset font in every constructor, so instances built in
 * code and instances inflated from XML both get it. Each call loads a new Typeface through Fonts.
 */
package com.garnodor.tips.lifehacks.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garnodor.tips.lifehacks.utils.Fonts;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        this.setTypeface(Fonts.getMuseoSans());
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Fonts.getMuseoSans());
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(Fonts.getMuseoSans());
    }
}
