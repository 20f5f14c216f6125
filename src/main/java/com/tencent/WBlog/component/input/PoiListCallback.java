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
		// Unknown ids are ignored, and so are replies while the box is inactive. A matched id is
		// removed, so a repeat reply for it is ignored.
		if (owner.pendingRequests.containsKey(requestId) && owner.active) {
			int poiType = ((Integer) owner.pendingRequests.remove(requestId))
					.intValue();
			if (success) {
				owner.postItem.gpsInf = response.gpsinf;
				owner.postItem.regionId = response.regionId;
				// When the reply has coordinates but no address, the address is looked up first,
				// and AddressCallback shows the result instead.
				if (owner.postItem.gpsInf != null
						&& TextUtils.isEmpty(owner.postItem.gpsInf.Address)) {
					owner.appInterface
							.getTimerManager()
							.queryAddress(owner.postItem.gpsInf.Latitude,
									owner.postItem.gpsInf.Longitude,
									new AddressCallback(this, response));
					return;
				}
				MicroBlogInputEditBox.handlePoiResponse(owner, response);
				return;
			}
			// The failed type is recorded. A failed type 1 retries as type 2 if fix data was kept.
			// Otherwise it sends message 1 only when both GPS and network are off, and any other
			// failed type sends message 1 at once.
			owner.failedTypes.add(Integer.valueOf(poiType));
			if (poiType == 1) {
				if (owner.pendingFixData != null) {
					owner.requestLocation(2, owner.pendingFixData);
				} else if (!owner.appInterface.getSessionManager().isGpsEnabled()
						&& !owner.appInterface.getSessionManager().isNetworkEnabled()) {
					owner.uiHandler.sendEmptyMessage(1);
				}
			} else {
				owner.uiHandler.sendEmptyMessage(1);
			}
		}
	}
}
