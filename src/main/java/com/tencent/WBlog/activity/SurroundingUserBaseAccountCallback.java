/*
 * Account callback for the surrounding user screens: it forwards nearby user results for the
 * activity's own requests and reports the outcome of a location removal request tracked in
 * seqList.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GpsInf;

import java.util.List;

class SurroundingUserBaseAccountCallback extends AccountCallbackAdapter{
	final SurroundingUserBaseActivity activity;
	
	SurroundingUserBaseAccountCallback(SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNearbyUsersLoaded(int req, boolean isSuccess,
			boolean hasNext, List<DistanceUserItem> datas, byte[] data,
			GpsInf gps) {
		if(activity.mSeqMap.containsKey(req))
		{
			// GPS is replaced only on success; failed replies still reach onSurroundingGet and the
			// title update.
			if(isSuccess)
				activity.mGps = gps;
			activity.onSurroundingGet(req, isSuccess, hasNext, datas, data, gps);
			activity.mHeader.setTitle(activity.mTitels[activity.mCurrentGender], true);
		}
	
	}

	@Override
	public void onOperationResult(int req, boolean isSuccess) {
		DebugLog.logDebug(
				"SurroundingUserBaseActivity",
				"[onRemoveLocation]" + " req:" + req
						+ " isSuccss:" + isSuccess);

		// Only ids added to seqList are handled, and each is removed on first use so a repeated
		// reply is ignored; a successful removal closes the screen.
		if (activity.seqList.contains(Integer
				.valueOf(req))) {
			activity.seqList
					.remove(Integer.valueOf(req));

			if (isSuccess) {
				activity.toast(R.string.remove_location_succ);
				activity.finish();
			} else {
				activity.toast(R.string.remove_location_fail);
			}
		}
	}
}
