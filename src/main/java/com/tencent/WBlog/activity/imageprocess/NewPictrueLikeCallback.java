/*
 * Handles the like result for the picture screen and ignores any result whose sequence number
 * differs from the activity's last like request.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class NewPictrueLikeCallback extends MsgCallbackAdapter
{

    final NewPictrueActivity activity;

    @Override
    public void onIntStringError(int i, boolean flag, int j, String s)
    {
        if(activity.mLikeSeq == i)
        {
            // Only a hidden button is faded in and given the server's flag and count. When the
            // button is already visible, the local state set at click time stays and the button is
            // only re-enabled.
            if(activity.mLikeBtn.getVisibility() != View.VISIBLE)
            {
                activity.mLikeBtn.setVisibility(View.VISIBLE);
                AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
                alphaanimation.setDuration(400L);
                activity.mLikeBtn.startAnimation(alphaanimation);
                activity.mILike = flag;
                activity.mLikeCount = j;
                activity.reflashBtnAnim(false);
            }
            activity.mLikeBtn.setEnabled(true);
        }
    }

    NewPictrueLikeCallback(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
