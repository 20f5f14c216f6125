/*
 * Passes a tap on the other party's message picture to the chat adapter's action listener as
 * onShowImage. Nothing happens while no listener is set.
 */
package com.tencent.twisper.activity.adapter;

import android.view.View;

import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * A tap on the picture of the other party's message shows it large.
 */
class ImageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatViewHolder holder;
    final View list;
    /**
     * The message is fixed when the listener is made; it is not looked up by row when the tap
     * comes.
     */
    final WhisperChatInfoBean message;

    ImageClickListener(ChatListAdapter adapter, ChatViewHolder holder, View list, WhisperChatInfoBean message) {
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
        this.message = message;
    }

    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onShowImage(message);
        }
    }
}
