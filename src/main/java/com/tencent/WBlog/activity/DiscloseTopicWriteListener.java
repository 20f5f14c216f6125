/*
 * Click listener that opens the compose flow for a disclosure tied to a topic, started from the
 * photo screen's context.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;

class DiscloseTopicWriteListener implements View.OnClickListener {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicWriteListener(DiscloseTopicPhotoMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        DebugLog.logDebug("DiscloseTopicPhotoMsgActivity", "[initBottomLayout]打开写操作...");
        // Both the attachment and the string argument are passed as null, so nothing beyond the
        // context is handed over from this screen.
        IntentUtils.openDiscloseWithTopic((Context) activity, (PostMsgAttachItemV2) null, (String) null);
    }
}
