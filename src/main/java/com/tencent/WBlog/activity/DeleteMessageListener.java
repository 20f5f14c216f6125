/*
 * Confirm action of a delete dialog. It checks connectivity first: offline it shows a
 * network-error toast, and online it hands the message to the detail activity's deleteMessage.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class DeleteMessageListener extends ActionCallback
{

    final MessageDetailActivityV6 activity;
    final MsgItem msgItem;

    DeleteMessageListener(MessageDetailActivityV6 activity,
                            MsgItem msgItem)
    {
        this.activity = activity;
        this.msgItem = msgItem;
    }

    @Override
    public void onConfirmClicked()
    {
        // Offline taps only show the toast and the delete is not kept for later, so the user has
        // to confirm again once connected.
        if (!NetworkUtils.isNetworkAvailable())
        {
            WBlogUtils.showResToastIf(
                    activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else
        {
            activity.deleteMessage(msgItem);
        }
    }
}
