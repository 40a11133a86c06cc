package com.like;

/**
 * Stand-in for the LikeButton library's listener: a(button) when liked, b(button) when unliked.
 */
public interface OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
