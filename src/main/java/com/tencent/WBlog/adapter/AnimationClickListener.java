package com.tencent.WBlog.adapter;

/**
 * Told when a picture page is tapped, so the viewer can close with its exit animation.
 */
public interface AnimationClickListener {
    void onAnimationClick();
}
