package com.tencent.twisper.activity.adapter;

import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * What the chat list asks of its screen.
 */
public interface ChatActionListener {
    /** Send a message that failed again. */
    void onResend(WhisperChatInfoBean bean);

    /** Show the picture of a message large. */
    void onShowImage(WhisperChatInfoBean bean);
}
