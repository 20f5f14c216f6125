/*
 * Runs when the first like-button animation ends. It swaps the like icon to the on or off drawable
 * chosen by the constructor flag, then grows and fades the icon back in. When the like count is
 * exactly 1 it also fades in the like text. The flag and count are fixed when the listener is
 * built, so each like change needs a new listener.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.tencent.WBlog.R;

class ImageZoomLikeAnimListener implements android.view.animation.Animation.AnimationListener
{

    final ImageZoomActivity activity;
    final boolean iLike;
    final int likeCount;

    public void onAnimationEnd(Animation animation)
    {
        int background;
        if(iLike)
            background = R.drawable.wb_album_icon_likeon;
        else
            background = R.drawable.wb_album_icon_likeoff;
        activity.mLikeBtnImg.setBackgroundResource(background);
        AnimationSet animationset = new AnimationSet(true);
        // The icon grows from 2% to full size about its own centre, because pivot type 1 is
        // Animation.RELATIVE_TO_SELF and 0.5 means half the view's own width and height.
        ScaleAnimation scaleanimation = new ScaleAnimation(0.02F, 1.0F, 0.02F, 1.0F, 1, 0.5F, 1, 0.5F);
        scaleanimation.setDuration(400L);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.5F, 1.0F);
        alphaanimation.setDuration(400L);
        animationset.addAnimation(scaleanimation);
        animationset.addAnimation(alphaanimation);
        activity.mLikeBtnImg.startAnimation(animationset);
        // The text is shown only when the count is 1; other counts leave its visibility as it is.
        if(likeCount == 1)
        {
            AlphaAnimation alphaanimation1 = new AlphaAnimation(0.01F, 1.0F);
            alphaanimation1.setDuration(500L);
            activity.mLikeBtnTxt.setVisibility(View.VISIBLE);
            activity.mLikeBtnTxt.startAnimation(alphaanimation1);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    ImageZoomLikeAnimListener(ImageZoomActivity imagezoomactivity, boolean flag, int i)
    {
        super();
        activity = imagezoomactivity;
        iLike = flag;
        likeCount = i;
    }
}
