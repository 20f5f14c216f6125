/*
 * Dialog click handler that asks the application's message manager to delete the message whose id
 * it was built with.
 */
package com.tencent.WBlog.msglist;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class MessagePageV6DeleteListener
        implements DialogInterface.OnClickListener {
    final MessagePageV6 page;

    MessagePageV6DeleteListener(MessagePageV6 page, long id) {
        this.page = page;
        this.itemId = id;
    }

    final long itemId;

    @Override
    public void onClick(DialogInterface dialog, int res) {
        // The button index is not checked, so any button wired to this handler deletes the
        // message.
        MicroblogAppInterface.getInstance().getMessageManager().deleteMsg(this.itemId);
    }
}
