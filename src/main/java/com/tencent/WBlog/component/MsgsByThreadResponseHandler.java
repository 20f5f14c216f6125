/*
 * Handles two kinds of callback for a PictureScannerItemView: thread message lists and like
 * results. Thread lists are accepted only for request ids in the view's alRequestId, and are
 * posted as a MsgsByThreadResultTask. Like results arrive through onIntStringError. There the
 * count and flag are stored in the view's LikeData, which is created if needed. The like button is
 * then either revealed with a fade or redrawn.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;
import com.tencent.weibo.cannon.local.LikeData;

import java.util.List;

class MsgsByThreadResponseHandler extends MsgCallbackAdapter
{
    final PictureScannerItemView view;

    MsgsByThreadResponseHandler(PictureScannerItemView itemView)
    {
        super();
        view = itemView;
    }

    @Override
    public void onThreadMsgList(int requestId, boolean success, long l, GetMsgsByThreadResponse response, List<MsgItem> msgs)
    {
        // Ids not in alRequestId were not issued by this view, so their lists are dropped.
        if(!view.alRequestId.contains(Integer.valueOf(requestId)))
        	return;
         view.post(new MsgsByThreadResultTask(this, success, response, msgs));
    }

    @Override
    public void onIntStringError(int i, boolean flag, int j, String s)
    {
    	// Returns only when the id differs from likeRequestId and s does not contain the item's
    	// image URL; a matching id or a matching URL goes on.
    	if(view.likeRequestId != i && !s.contains(view.msgItem.imageUrl))
    		return;
    	LikeData likedata = view.likeData;
    	if(likedata == null)
    	{
    		likedata = new LikeData();
    		view.likeData = likedata;
    	}
    	// Stores the root message id when rootMsgId is positive, otherwise the message's own id;
    	// for example, rootMsgId 0 and msgId 42 store 42.
    	likedata.msgId = view.msgItem.rootMsgId > 0L ? view.msgItem.rootMsgId : view.msgItem.msgId;
    	likedata.likeCount = j;
    	likedata.iLike = flag;
    	// A hidden button is shown, refreshed and faded in from 10% opacity over 400 ms. A visible
    	// one is redrawn with updateLikeView only when the result came from another request about
    	// the same image.
    	if(view.likeButton.getVisibility() != View.VISIBLE)
    	{
    		view.likeButton.setVisibility(View.VISIBLE);
    		view.refreshLike();
	        AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
	        alphaanimation.setDuration(400L);
	        view.likeButton.startAnimation(alphaanimation);
    	} else if(view.likeRequestId != i && s.contains(view.msgItem.imageUrl))
    	{
	    	view.likeButton.setEnabled(false);
	    	view.updateLikeView(likedata.likeCount, likedata.iLike, false);
    	}
    	// The button ends enabled on every path past the early return, including right after the
    	// disable above.
    	view.likeButton.setEnabled(true);
    }
}
