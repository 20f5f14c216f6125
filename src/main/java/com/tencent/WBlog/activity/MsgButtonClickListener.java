/*
 * Handles the two buttons under the main message. The left one calls btnActionBrocast for
 * anonymous messages and rebrocastMsg otherwise. The right one toggles the like at once, updating
 * the message, icon, counter and the account's liked set without waiting for the request to
 * answer. Both ignore taps until canClickFlag is set and mMsg is present.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.wbengine.MissionRequests;

class MsgButtonClickListener extends ClickHandlerBase
{

    final MessageDetailActivityV6 activity;

    MsgButtonClickListener(MessageDetailActivityV6 activity,
                            Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case R.id.button_left: 
            if (activity.canClickFlag && activity.mMsg != null)
            {
                if (activity.mMsg.isAnonymous > 0)
                {
                    activity.btnActionBrocast(activity.mMsg);
                } else
                {
                    activity.rebrocastMsg(activity.mMsg);
                }
            }
            break;

        case R.id.button_right: 
            if (activity.canClickFlag && activity.mMsg != null)
            {
                // isLikeMsg is flipped before the request is sent, so the next tap takes the
                // opposite branch; each request's sequence number is kept in seqSet.
                if (activity.mMsg.isLikeMsg)
                {
                    if (NetworkUtils.isNetworkAvailable())
                    {
                        activity.mMsg.isLikeMsg = false;
                        int seq = MissionRequests.getInstance().likeMessage(
                                activity.mMsg,
                                (byte) 1);
                        activity.seqSet.add(seq);
                        activity.mBtnGroup.setRightIcon(R.drawable.tl_menu_icon_prz_nor);
                        // Unliking clamps the count at zero, e.g. 1 becomes 0 and 0 stays 0.
                        activity.mMsg.likeCount = activity.mMsg.likeCount - 1 > 0 ? activity.mMsg.likeCount - 1
                                : 0;
                        activity.mMsgMainView.setLikeCount(activity.mMsg.likeCount);
                        activity.mApp.getAccountManager2().removeLikedMsg(activity.mMsg.msgId);
                        if (activity.mMsg != null
                                && activity.mMsg.msgId != 0
                                && activity.mMsg.likeCount >= 0)
                        {
                            // Message 1106 carries tab 3 and the count with the top bit set on
                            // this path and bit 30 on the like path. E.g. count 4 here sends 4 |
                            // 0x80000000, which is negative as an int.
                            Message msg = activity.mApp.getMessageHandler().obtainMessage(
                                    1106);
                            msg.obj = activity.mMsg.msgId;
                            msg.arg1 = 3;
                            msg.arg2 = activity.mMsg.likeCount
                                    | 0x80000000;
                            activity.mApp.getMessageHandler().dispatchMessage(msg);
                        }
                    } else
                    {
                        // Offline, unliking changes nothing but shows this toast.
                        activity.toast(R.string.street_view_loading_neterror_txt);
                    }
                } else
                {
                    if (NetworkUtils.isNetworkAvailable())
                    {
                        activity.mMsg.isLikeMsg = true;
                        int seq = MissionRequests.getInstance().likeMessage(
                                activity.mMsg,
                                (byte) 0);
                        activity.seqSet.add(seq);
                        activity.mBtnGroup.setRightIcon(R.drawable.tl_menu_icon_prz_press);
                        // Liking adds one with no upper clamp.
                        activity.mMsg.likeCount = activity.mMsg.likeCount + 1;
                        activity.mMsgMainView.setLikeCount(activity.mMsg.likeCount);
                        activity.mApp.getAccountManager2().addLikedMsg(activity.mMsg.msgId);
                        if (activity.mMsg != null
                                && activity.mMsg.msgId != 0
                                && activity.mMsg.likeCount >= 0)
                        {
                            Message msg = activity.mApp.getMessageHandler().obtainMessage(
                                    1106);
                            msg.obj = activity.mMsg.msgId;
                            msg.arg1 = 3;
                            msg.arg2 = activity.mMsg.likeCount
                                    | 0x40000000;
                            activity.mApp.getMessageHandler().dispatchMessage(msg);
                        }
                    } else
                    {
                        activity.toast(R.string.street_view_loading_neterror_txt);
                    }
                    // playLikeAnimation runs on the like path even when offline, because it sits outside the
                    // network check.
                    activity.mMsgMainView.playLikeAnimation();
                }
                // The button group is refreshed after every accepted tap, including offline ones.
                activity.updateBtnGroup(activity.mMsg);
            }
            break;
        }
    }

}
