/*
 * Handles POI results for the V6 box's page requests. On success it stores gps info and region on
 * the post and passes the response on, first resolving names through startSyncThread and
 * RegionCallback when the address is empty. On failure it records the page in requestedIds, then
 * either retries as page 2 with saved fix bytes or sends what 1 to delayHandler.
 */
package com.tencent.WBlog.component.input;

import android.text.TextUtils;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.GetPOIListResponse;

class PoiResultCallback extends InitCallbackAdapter {

	PoiResultCallback(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
		super();
		editBoxV6 = microblogInputbox_v6;
	}

	@Override
	public void onPoiList(final int requestId, boolean success,
			final GetPOIListResponse response) {
		// Unknown ids, or results that arrive after locationSet is cleared, return before the map
		// entry is removed.
		if (!editBoxV6.requestPageMap.containsKey(requestId)
				|| !editBoxV6.locationSet)
			return;
		int pageNum = editBoxV6.requestPageMap.remove(Integer.valueOf(requestId))
				.intValue();
		if (success) {
			editBoxV6.postMsg.gpsInf = response.gpsinf;
			editBoxV6.postMsg.regionId = response.regionId;
			// Only a present gpsInf with an empty address needs the region lookup; a null gpsInf
			// is passed on directly.
			if (editBoxV6.postMsg.gpsInf == null
					|| !TextUtils.isEmpty(editBoxV6.postMsg.gpsInf.Address)) {
				editBoxV6.dispatchPoiResult(response);
			} else {
				editBoxV6.appInterface.getMessageManager().startSyncThread(
						editBoxV6.postMsg.gpsInf.Latitude,
						editBoxV6.postMsg.gpsInf.Longitude,
						new RegionCallback(this, response));
			}
		} else {
			editBoxV6.requestedIds.add(Integer.valueOf(pageNum));
			if (pageNum == 1) {
				if (editBoxV6.fixDeviceData != null) {
					byte bytes[] = editBoxV6.fixDeviceData;
					editBoxV6.requestPoi(2, bytes);
				} else {
					// Without saved bytes, failure is sent only when neither gps nor network
					// location is active. Otherwise a later onPoiBytesLoaded finds page 1 failed
					// and requests page 2.
					boolean locationActive = false;
					if (editBoxV6.appInterface.getLocationManager2()
							.isGpsActive()
							|| editBoxV6.appInterface
									.getLocationManager2()
									.isNetworkActive())
						locationActive = true;
					if (!locationActive)
						editBoxV6.delayHandler.sendEmptyMessage(1);
				}
			} else {
				editBoxV6.delayHandler.sendEmptyMessage(1);
			}
		}
	}

	final MicroBlogInputEditBoxV6 editBoxV6;
}
