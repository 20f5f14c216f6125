package com.tencent.twisper.activity;

import android.text.TextUtils;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.twisper.activity.adapter.ChatActionListener;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * What the chat list asks of its screen: send a failed message again, show a picture large.
 */
class AdapterDataCallback implements ChatActionListener {
    final TWChatActivity activity;

    AdapterDataCallback(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onResend(WhisperChatInfoBean bean) {
        activity.sendMsg(bean);
    }

    public void onShowImage(WhisperChatInfoBean bean) {
        String image = !TextUtils.isEmpty(bean.imageUrl) ? bean.imageUrl : bean.imagePath;
        if (!TextUtils.isEmpty(image)) {
            IntentUtils.openPictureViewer(activity, image, false);
        }
    }
}
