/*
 * Starts the first surrounding user request once location data for the activity's single request
 * arrives; when loading fails, it hides the loading view and shows the refresh info.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class SurroundingUserBaseLbsCallback extends PoiCallbackAdapter{
	final SurroundingUserBaseActivity activity;
	
	SurroundingUserBaseLbsCallback(SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPoiBatchLoaded(boolean isSuccess, List<Integer> requestIds, byte[] mDeviceData,
			boolean flag1, boolean flag2) {
		// The cast boxes the request id, so contains compares it by value with the list's Integer
		// ids.
		if(requestIds.contains( (Integer) (activity.mCurrentSingelRequestId)))
		{
			if(isSuccess)
			{
				activity.mDeviceData = mDeviceData;
				int req = activity.mApp.getAccountManager().getSurroundingUserList(
						1, 10, mDeviceData, activity.mCurrentGender, activity.contextData, activity.requestType);
				
				activity.mSeqMap.put(req, 0);
			}
			else
			{
				// The refresh info appears only while the loading view is still visible, and
				// hiding the view means a second failure does not show it again.
				if(activity.loadingView.getVisibility() == View.VISIBLE)
				{
					activity.loadingView.setVisibility(View.GONE);
					activity.showRefreshInfo();
				}
			}
		}
	}
}
