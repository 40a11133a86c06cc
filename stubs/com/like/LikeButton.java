package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the LikeButton library's animated heart: a button that shows "Like" or "Liked" in
 * its own colour, toggles when tapped and then tells its listener.
 */
public class LikeButton extends TextView implements View.OnClickListener {

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        setText(liked ? "Liked" : "Like");
        setBackgroundColor(liked ? 0xFFF48FB1 : 0xFFE0E0E0);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (listener != null) {
            if (liked) {
                listener.a(this);
            } else {
                listener.b(this);
            }
        }
    }
}
