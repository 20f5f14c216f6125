/*
 * Implements a dialog callback: when its confirm button is clicked, it opens the conversation for
 * the held message through MessageOpener, passing an empty room id.
 */
package com.tencent.WBlog.utils;

import android.content.Context;

import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.model.MsgItem;

final class MessageForwardAction extends ActionCallback {
    final Context context;
    final MsgItem item;

    MessageForwardAction(Context context, MsgItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onConfirmClicked() {
        MessageOpener.openConversation(context, item, "");
    }
}
