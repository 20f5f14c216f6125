/*
 * Applies a like result from the message manager to the zoom screen. It stores the returned count
 * and flag in the activity's like cache for the current image and brings the like button back.
 * Each result is matched to its request by sequence number through mLikeRequest.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.weibo.cannon.local.LikeData;

class ImageZoomLikeCallback extends MsgCallbackAdapter
{

    final ImageZoomActivity activity;

    @Override
    public void onIntStringError(int i, boolean flag, int j, String s)
    {
label0:
        {
            long l;
            ImageInfo imageinfo = activity.mImageInfos.get(activity.mCurrentPosition);
            // A positive rootMsgId is used as the cache key in place of msgId.
            if(imageinfo.rootMsgId > 0L)
                l = imageinfo.rootMsgId;
            else
                l = imageinfo.msgId;
            // Results with an unknown sequence number, or made for an image other than the current
            // one, are dropped. The entry is removed whenever it is present, even when the id does
            // not match, so a second result for the same sequence is ignored.
            if(!activity.mLikeRequest.containsKey(i) || l != activity.mLikeRequest.remove(Integer.valueOf(i)).longValue())
                break label0;
            LikeData likedata = activity.mLikeDatas.get(l);
            if(likedata == null)
            {
                likedata = new LikeData();
                activity.mLikeDatas.put(l, likedata);
            }
            likedata.likeCount = j;
            likedata.iLike = flag;
            if(activity.mBtnLeft.getVisibility() != View.VISIBLE)
            {
                activity.mBtnLeft.setVisibility(View.VISIBLE);
                activity.checkLikeButton(l, imageinfo.url);
                AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
                alphaanimation.setDuration(400L);
                activity.mBtnLeft.startAnimation(alphaanimation);
            }
            activity.mBtnLeft.setEnabled(true);
        }
    }

    ImageZoomLikeCallback(ImageZoomActivity imagezoomactivity)
    {
        super();
        activity = imagezoomactivity;
    }
}
