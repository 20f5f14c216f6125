package com.tencent.twisper.activity.adapter;

import android.view.View;

import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * A tap on the error mark of a message that failed sends it again.
 */
class ErrorResendListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final int position;

    ErrorResendListener(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.actionListener != null && position < adapter.getCount()) {
            adapter.actionListener.onResend((WhisperChatInfoBean) adapter.getItem(position));
        }
    }
}
