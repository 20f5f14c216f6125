/*
 * Hands the response captured at construction to each listener's onStatisticsLoaded, so later
 * responses don't change what this instance delivers.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MissionStatisticsCallback;
import com.tencent.weibo.cannon.GetMissionStatisticsResponse;

class MissionStatisticsNotifier implements CallbackAction<MissionStatisticsCallback> {
	final MissionStatisticsManager manager;
	final GetMissionStatisticsResponse response;

	MissionStatisticsNotifier(MissionStatisticsManager manager, GetMissionStatisticsResponse response) {
			this.manager = manager;
			this.response = response;
	}
	@Override
	public void invoke(MissionStatisticsCallback listener) {
		listener.onStatisticsLoaded(response);
	}
}
