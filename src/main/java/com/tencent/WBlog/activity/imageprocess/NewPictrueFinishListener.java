/*
 * Closes the picture screen when the animated click fires, by finishing the activity.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.adapter.AnimationClickListener;

class NewPictrueFinishListener
    implements AnimationClickListener
{

    final NewPictrueActivity activity;

    @Override
    public void onAnimationClick()
    {
        activity.finish();
    }

    NewPictrueFinishListener(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
