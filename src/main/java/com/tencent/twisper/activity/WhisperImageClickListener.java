package com.tencent.twisper.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

/**
 * A tap on the whisper's picture beside the chat shows it large.
 */
class WhisperImageClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    WhisperImageClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.whisperData.headUrl)) {
            IntentUtils.openPictureViewer(activity, activity.whisperData.headUrl, false);
        }
    }
}
