/*
 * Toggles the like on the current picture. It reports the click, sends a like request with the
 * current state and, if the request is accepted, flips the state at once. The button then stays
 * disabled until the like callback re-enables it.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.stat.StatReporter;

class NewPictrueLikeClickListener extends ClickHandlerBase
{

    final NewPictrueActivity activity;

    @Override
    public void handleClick(View view)
    {
        StatReporter.reportClick(370, 3703);
        NewPictrueActivity newpictrueactivity = activity;
        byte byte0;
        // The request carries the state before the toggle: 1 when already liked, 0 when not.
        if(activity.mILike)
            byte0 = 1;
        else
            byte0 = 0;
        newpictrueactivity.mLikeSeq = activity.mApp.getMessageManager().like(activity.mMsgId, byte0, DisplayUtils.appendDefaultSize(activity.mAdapter.getPicInf(activity.currentPos).picUrl));
        // A sequence of zero or below means no request went out, so nothing changes. Example:
        // liked with count 5 becomes unliked with count 4.
        if(activity.mLikeSeq > 0)
        {
            activity.mILike = !activity.mILike;
            NewPictrueActivity newpictrueactivity1 = activity;
            int i = activity.mLikeCount;
            int j;
            if(activity.mILike)
                j = 1;
            else
                j = -1;
            newpictrueactivity1.mLikeCount = j + i;
            activity.reflashBtnAnim(true);
            activity.mLikeBtn.setEnabled(false);
        }
    }

    NewPictrueLikeClickListener(NewPictrueActivity newpictrueactivity, Context context)
    {
        super(context);
        activity = newpictrueactivity;
    }
}
