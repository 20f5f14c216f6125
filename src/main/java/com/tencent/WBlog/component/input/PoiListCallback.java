/*
 * Receives POI list replies for requests tracked in the edit box's requestIndexMap, which maps
 * request id to POI type 1 or 2. A success stores the GPS info and region id and finishes through
 * onPoiRequestDone, or through AddressCallback when the address is empty. A failure records the
 * type in requestIds and then either retries as type 2 with pendingBytes or sends message 1.
 */
package com.tencent.WBlog.component.input;

import android.text.TextUtils;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.GetPOIListResponse;

class PoiListCallback extends InitCallbackAdapter {
	final MicroBlogInputEditBox owner;

	PoiListCallback(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onPoiList(int requestId, boolean success,
			GetPOIListResponse response) {
		// Replies for unknown ids, or those arriving after locating stops, are dropped; removing
		// the id makes any repeat reply for it ignored.
		if (owner.requestIndexMap.containsKey(requestId) && owner.locating) {
			int poiType = owner.requestIndexMap.remove(requestId)
					.intValue();
			if (success) {
				owner.attachItem.gpsInf = response.gpsinf;
				owner.attachItem.regionId = response.regionId;
				if (owner.attachItem.gpsInf != null
						&& TextUtils.isEmpty(owner.attachItem.gpsInf.Address)) {
					owner.appInterface
							.getMessageManager()
							.startSyncThread(owner.attachItem.gpsInf.Latitude,
									owner.attachItem.gpsInf.Longitude,
									new AddressCallback(this, response));
					return;
				}
				owner.onPoiRequestDone(response);
				return;
			}
			// Recording the failed type lets LocationCallback decide whether to wait, retry or
			// give up.
			owner.requestIds.add(Integer.valueOf(poiType));
			if (poiType == 1) {
				// A failed type-1 request with fix data kept is retried as type 2; with no data it
				// gives up only when neither GPS nor network location is active.
				if (owner.pendingBytes != null) {
					owner.requestPoiBytes(2, owner.pendingBytes);
				} else if (!owner.appInterface.getLocationManager2().isGpsActive()
						&& !owner.appInterface.getLocationManager2().isNetworkActive()) {
					owner.editBoxHandler.sendEmptyMessage(1);
				}
			} else {
				owner.editBoxHandler.sendEmptyMessage(1);
			}
		}
	}
}
