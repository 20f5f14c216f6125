/*
 * Passes a mission statistics response to the registered MissionStatisticsCallback listeners.
 * onResponse casts the body before it checks the code and returns when the body is null, so a null
 * body notifies nobody whatever the code. Only code 1000 dispatches MissionStatisticsNotifier.
 * Every other code is ignored, with no failure notice.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.MissionStatisticsCallback;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMissionStatisticsResponse;

public class MissionStatisticsManager extends TaggedBase {
	private final String tag = "HallMissionManager";
	private CallbackRegistry<MissionStatisticsCallback> listeners;
	private ProtocolManager protocolManager;
	
	public MissionStatisticsManager() {
		super();
		protocolManager = ProtocolManager.getInstance();
		listeners = new CallbackRegistry<MissionStatisticsCallback>();
	}
	public void register(MissionStatisticsCallback listener){
		listeners.register(listener);
	}
	public void removeListener(MissionStatisticsCallback listener){
		listeners.unregister(listener);
	};
	public void onResponse(ProtocolResult result) {
		if (result != null){
			GetMissionStatisticsResponse response = (GetMissionStatisticsResponse)result.jceBody;
			if(response == null)
				return;
			switch (result.resultCode) {
			case 1000:
				listeners.dispatch(new MissionStatisticsNotifier(this, response));
				break;
			default:
				break;
			}
		}
	}
}
