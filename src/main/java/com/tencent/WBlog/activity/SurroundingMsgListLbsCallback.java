/*
 * Starts the first around-message request once location data for the activity's own request
 * arrives, and ends the refresh with code -1 when location loading fails.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class SurroundingMsgListLbsCallback extends PoiCallbackAdapter{
	final SurroundingMsgListActivity activity;
	
	SurroundingMsgListLbsCallback(SurroundingMsgListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPoiBatchLoaded(boolean isSuccess, List<Integer> requestIds, byte[] datas, boolean flag1, boolean flag2) {

		// Batches for other requests return here, so neither branch runs for them.
		if(!requestIds.contains(activity.startLocationSeq))
			return;

		if(isSuccess)
		{
			activity.mLbsData = datas;
			int req = activity.mApp.getMessageManager().getAroundMsgList(
					0L, activity.mLbsData, 10, -1L, -1, -1L, (byte)-1, activity.requestFrom, 0);
			activity.mSeqMap.put(req, 0);
		}
		else
		{
			activity.mMsgPage.finishRefreshWithCode(
					false,
					false, 
					-1);
		}
	
	}
}
