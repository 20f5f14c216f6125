/*
 * Completion callback for the topic plaza load in DiscloseTopicAllMsgActivity. On finish it reads
 * the results from the app's explosion news plaza manager. If both the cover picture list and the
 * message item list are empty, it only logs in debug builds. Otherwise it copies the topic intro,
 * title and message amount into the activity and then calls initContents.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.SimpleCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

class TopicCallback extends SimpleCallbackAdapter {

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onFinish() {
		// Data counts as missing only when both lists are empty; one non-empty list is enough to
		// fill the screen.
		if (activity.mApp.getExplosionNewsPlazaManager().getCoverPicUrls().size() == 0
				&& activity.mApp.getExplosionNewsPlazaManager().getMsgItems().size() == 0) {
			if (DeviceInfo.isDebugBuild()) {
				DebugLog.logDebug("DiscloseTopicAllMsgActivity",
						"[GetExplosionNewsPlazaCallback GetExplosionNewsPlazaSuccess] data size is null..");
			}
		} else {
			DebugLog.logDebug("DiscloseTopicAllMsgActivity", "[GetExplosionNewsPlazaSuccess] " +
					"接受到请求...");

			activity.mTopicIntro = activity.mApp.getExplosionNewsPlazaManager()
					.getTopicIntro();
			activity.mTopicTitle = activity.mApp.getExplosionNewsPlazaManager()
					.getTopicTitle();
			activity.mTopicMsgAmount = activity.mApp.getExplosionNewsPlazaManager()
					.getTopicMsgAmount();

			activity.initContents();
		}
	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	TopicCallback(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
