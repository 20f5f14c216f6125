/*
 * Starts the gallery's first around-message request once location data for the activity's own
 * location request arrives, and tags it as a refresh.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class SurroundingMsgListGalleryLbsCallback extends PoiCallbackAdapter{
	final SurroundingMsgListGalleryActivity activity;
	
	SurroundingMsgListGalleryLbsCallback(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPoiBatchLoaded(boolean isSuccess, List<Integer> requestIds, byte[] lbsData,
			boolean forceRefresh, boolean changed) {
		// Batches whose request ids do not include startLocationSeq are ignored, and a failed
		// batch sends no request and changes no state.
		if(requestIds.contains(activity.startLocationSeq))
		{
			if(isSuccess)
			{
				activity.mLbsData = lbsData;
				int req = activity.mApp.getMessageManager().getAroundMsgList(
						activity.mSeqCookie, activity.mLbsData, 24, -1L, -1, -1L, (byte)-1, activity.requestFrom, 1);
				// Storing 0 for the new request id makes the response handler treat its reply as a
				// refresh.
				activity.mSeqMap.put(req, 0);
			}
		}
	
	}
}
