/*
 * Drives the V6 box's POI lookup from location callbacks. It shares requestPageMap (pages in
 * flight), requestedIds (pages that failed) and fixDeviceData with PoiResultCallback. Every
 * failure path sends what 1 to delayHandler.
 */
package com.tencent.WBlog.component.input;

import android.text.TextUtils;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.WBlog.utils.NetworkUtils;

import java.util.List;

class LocationStateCallback extends PoiCallbackAdapter {

	LocationStateCallback(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
		super();
		editBoxV6 = microblogInputbox_v6;
	}

	@Override
	public void onPoiBatchLoaded(boolean success, List<Integer> list, byte lbsData[], boolean flag1,
			boolean flag2) {
		// Batches that do not list this box's requestId are ignored.
		if (list.contains(editBoxV6.requestId)) {
			if (success) {
				if (!NetworkUtils
						.isNetworkConnected(editBoxV6.getContext())) {
					// A successful batch without network is treated as a failure instead of
					// requesting page 1.
					editBoxV6.delayHandler.sendEmptyMessage(1);
				} else {
					editBoxV6.requestPoi(1, lbsData);
				}
			} else {
				editBoxV6.delayHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onPoiBytesLoaded(String provider, byte fixDeviceData[]) {
		if (!editBoxV6.locationSet)
			return;
		if (provider.equals("gps")) {
			editBoxV6.postMsg.fixDeviceData = fixDeviceData;
		}
		if (editBoxV6.postMsg.gpsInf != null
				&& !TextUtils.isEmpty(editBoxV6.postMsg.gpsInf.Address))
			return;
		// Page 1 is in flight and has not failed, so the bytes are saved for PoiResultCallback to
		// use for page 2 if page 1 fails.
		if (editBoxV6.requestPageMap.containsValue(Integer.valueOf(1))
				&& !editBoxV6.requestedIds.contains(Integer.valueOf(1))) {
			editBoxV6.fixDeviceData = fixDeviceData;
		} else {
			// If page 2 already failed there is no fallback left; if it is already in flight,
			// nothing more is done.
			if (editBoxV6.requestedIds.contains(Integer.valueOf(2))) {
				editBoxV6.delayHandler.sendEmptyMessage(1);
			} else if (!editBoxV6.requestPageMap.containsValue(Integer.valueOf(2))) {
				// page 2 has not been requested yet, request it now
				editBoxV6.requestPoi(2, fixDeviceData);
			}
		}
	}

	@Override
	public void onPoiTag(String provider) {
		if (!editBoxV6.locationSet)
			return;
		// A gps tag sets pendingLocation and a tag from any other provider sets locationReady.
		// Failure is signalled only after both have arrived and there is still no address.
		if (provider.equals("gps"))
			editBoxV6.pendingLocation = true;
		else
			editBoxV6.locationReady = true;
		if (editBoxV6.pendingLocation
				&& editBoxV6.locationReady
				&& (editBoxV6.postMsg.gpsInf == null || TextUtils
						.isEmpty(editBoxV6.postMsg.gpsInf.Address)))
			editBoxV6.delayHandler.sendEmptyMessage(1);

	}

	final MicroBlogInputEditBoxV6 editBoxV6;
}
