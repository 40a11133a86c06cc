/*
 * TextView that applies the same MuseoSans 500 asset as BoldTextView in every constructor, so
 * instances built in code and from XML match. Each call loads a new Typeface through Fonts.
 */
package com.garnodor.tips.lifehacks.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garnodor.tips.lifehacks.utils.Fonts;

public class LightTextView extends AppCompatTextView {
    public LightTextView(Context context) {
        super(context);
        this.setTypeface(Fonts.getMuseoSans());
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Fonts.getMuseoSans());
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(Fonts.getMuseoSans());
    }
}
