/*
 * Confirms deletion of the @ message captured when the menu was built: it deletes by the message's
 * rootId through the host and records the returned sequence in host.requestIds.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;

import com.tencent.WBlog.model.MsgItem;

class AnonyAtDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AnonyAtMsgFragment host;
    final MsgItem msgItem;

    AnonyAtDeleteConfirmListener(AnonyAtMsgFragment anonyAtMsgFragment, MsgItem msgItem) {
        host = anonyAtMsgFragment;
        this.msgItem = msgItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null item makes the confirmation do nothing.
        if (msgItem != null) {
            int seq = host.deleteMessages(msgItem.rootId);
            host.requestIds.add(Integer.valueOf(seq));
        }
    }
}
