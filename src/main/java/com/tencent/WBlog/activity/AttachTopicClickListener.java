/*
 * Click handler that opens the disclose-with-topic screen from DiscloseTopicAllMsgActivity,
 * passing null for both the attachment item and the topic string.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class AttachTopicClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		IntentUtils.openDiscloseWithTopic((Context) activity,
				(PostMsgAttachItemV2) null,
				(String) null);
	}
	
	/**
	 * Owning activity, cast to Context for the launch.
	 */
	final DiscloseTopicAllMsgActivity activity;
	
	AttachTopicClickListener(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
