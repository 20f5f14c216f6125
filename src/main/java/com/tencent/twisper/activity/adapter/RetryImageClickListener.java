package com.tencent.twisper.activity.adapter;

import android.view.View;

import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * A tap on the picture of the user's own message: a picture that did not load is loaded again,
 * one that did is shown large.
 */
class RetryImageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatViewHolder holder;
    final View list;
    final WhisperChatInfoBean message;

    RetryImageClickListener(ChatListAdapter adapter, ChatViewHolder holder, View list, WhisperChatInfoBean message) {
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
        this.message = message;
    }

    public void onClick(View v) {
        if (message.imagePath != null && holder.rightImage.needsReload(message.imagePath)) {
            if (holder.loadTask != null) {
                holder.loadTask.cancel();
            }
            holder.loadTask = adapter.imageLoader.submit(new ImageLoadTask(adapter, message.imagePath),
                    new ImageLoadCallback(adapter, holder, message.imagePath, adapter.messages.indexOf(message)));
        } else if (adapter.actionListener != null) {
            adapter.actionListener.onShowImage(message);
        }
    }
}
