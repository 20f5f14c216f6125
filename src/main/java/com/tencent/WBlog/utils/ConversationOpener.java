/*
 * Implements a confirm-dialog listener: when the user confirms, onConfirm opens
 * ConversationActivityV6 from the saved context. The saved message item goes in under
 * "para_conversation_data" and the room id under "roomId".
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.activity.ConversationActivityV6;
import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.model.MsgItem;

final class ConversationOpener extends ConfirmListener {
    final Context context;
    final MsgItem item;
    final String roomId;

    ConversationOpener(Context context, MsgItem item, String roomId) {
        this.context = context;
        this.item = item;
        this.roomId = roomId;
    }

    @Override
    public void onConfirm() {
        // The three fields are fixed at construction, so the activity gets the values from when
        // the dialog was set up.
        Intent intent = new Intent(context, ConversationActivityV6.class);
        intent.putExtra("para_conversation_data", item);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }
}
