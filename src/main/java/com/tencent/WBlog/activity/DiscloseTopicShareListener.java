/*
 * Click listener that opens the topic's full message list (type ALL) using the id, title, intro
 * and message count held by the photo screen. It then finishes that screen, so the new list
 * replaces it rather than stacking above it.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.IntentUtils;

class DiscloseTopicShareListener implements View.OnClickListener {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicShareListener(DiscloseTopicPhotoMsgActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view)
    {
        IntentUtils.openDiscloseTopicMsgs(activity.mContext, ParameterEnums.ExplosionTopicMsgType.ALL, activity.mTopicId, activity.mTopicTitle, activity.mTopicIntro, activity.mTopicMsgAmount);
        activity.finish();
    }
}
