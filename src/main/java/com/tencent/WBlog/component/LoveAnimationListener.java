/*
 * Chains a second animation onto the like icon of a PictureScannerItemView once a first animation
 * ends. The icon switches to the hover or the normal love drawable according to liked. It then
 * grows from 2% to full size about its centre over 400 ms. For type 1, the like count text is also
 * made visible and faded in over 500 ms. The start and repeat callbacks do nothing.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.tencent.WBlog.R;

class LoveAnimationListener implements Animation.AnimationListener {
    final PictureScannerItemView view;
    final boolean liked;
    final int type;

    LoveAnimationListener(PictureScannerItemView itemView, boolean liked,
            int type) {
        view = itemView;
        this.liked = liked;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.likeImage
                .setBackgroundResource(liked ? R.drawable.wb_icon_album_love_hover
                        : R.drawable.wb_icon_album_love_nor);
        AnimationSet animationSet = new AnimationSet(true);
        // Pivot type 1 is RELATIVE_TO_SELF, so the 0.5 values place the pivot at the icon's
        // centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.02F, 1.0F,
                0.02F, 1.0F, 1, 0.5F, 1, 0.5F);
        scaleAnimation.setDuration(400L);
        animationSet.addAnimation(scaleAnimation);
        view.likeImage.startAnimation(animationSet);
        if (type == 1) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.01F, 1.0F);
            alphaAnimation.setDuration(500L);
            // The count text is made visible before its fade starts, so the alpha animation is
            // drawn rather than running on a hidden view.
            view.likeCountText.setVisibility(View.VISIBLE);
            view.likeCountText.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
