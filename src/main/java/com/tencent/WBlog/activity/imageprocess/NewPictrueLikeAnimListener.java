/*
 * Finishes the like-button animation on the picture screen. It sets the icon that matches the
 * activity's like state, plays a grow-and-fade-in on it, and then shows or hides the like text.
 * mILike and mLikeCount are read from the activity at the moment the animation ends, not when it
 * starts, so any change made while it runs is what gets shown.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.tencent.WBlog.R;

class NewPictrueLikeAnimListener implements android.view.animation.Animation.AnimationListener
{

    final NewPictrueActivity activity;

    public void onAnimationEnd(Animation animation)
    {
        int j;
        float f;
        AlphaAnimation alphaanimation;
        if(activity.mILike)
            j = R.drawable.wb_album_only_icon_likeon;
        else
            j = R.drawable.wb_album_only_icon_likeoff;
        activity.mLikeBtnImg.setBackgroundResource(j);
        AnimationSet animationset = new AnimationSet(true);
        // This is the horizontal pivot. With a count of 1 the icon grows from 80% of its own
        // width, otherwise from its centre, because pivot type 1 is RELATIVE_TO_SELF.
        if(activity.mLikeCount == 1)
            f = 0.8F;
        else
            f = 0.5F;
        ScaleAnimation scaleanimation = new ScaleAnimation(0.02F, 1.0F, 0.02F, 1.0F, 1, f, 1, 0.5F);
        scaleanimation.setDuration(400L);
        alphaanimation = new AlphaAnimation(0.5F, 1.0F);
        alphaanimation.setDuration(400L);
        animationset.addAnimation(scaleanimation);
        animationset.addAnimation(alphaanimation);
        activity.mLikeBtnImg.startAnimation(animationset);
        // Count 1 fades the text in, and count 0 hides it (GONE). Any other count leaves
        // its visibility as it is.
        if(activity.mLikeCount == 1)
        {
            AlphaAnimation alphaanimation1 = new AlphaAnimation(0.01F, 1.0F);
            alphaanimation1.setDuration(500L);
            activity.mLikeBtnText.setVisibility(View.VISIBLE);
            activity.mLikeBtnText.startAnimation(alphaanimation1);
        } else
        if(activity.mLikeCount == 0)
            activity.mLikeBtnText.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    NewPictrueLikeAnimListener(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
