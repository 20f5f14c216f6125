/*
 * Click handler on the topic header that logs the tap and opens the photo-message view of the same
 * topic with its id, title, intro and message amount.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.protocol.ParameterEnums.ExplosionTopicMsgType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;

class PhotoClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		DebugLog.logDebug("DiscloseTopicAllMsgActivity", "[initHeader]单击看图..");
		IntentUtils.openDiscloseTopicMsgs(activity.mContext,
				ExplosionTopicMsgType.PHOTO_MSG,
				activity.mTopicId, activity.mTopicTitle, activity.mTopicIntro, activity.mTopicMsgAmount);
		// Finishing after the launch leaves the photo view in place of this screen.
		activity.finish();
	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	PhotoClickListener(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
