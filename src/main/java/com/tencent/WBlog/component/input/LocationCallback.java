package com.tencent.WBlog.component.input;

import android.text.TextUtils;

import java.util.List;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.WBlog.utils.NetworkUtils;

class LocationCallback extends PoiCallbackAdapter {
	final MicroBlogInputEditBox owner;

	LocationCallback(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onPoiBatchLoaded(boolean gpsAvailable, List<Integer> regionIds,
			byte[] data, boolean containsGps, boolean containsAddr) {
		// Batches without the owner's locationRequestId are ignored. With no GPS or no network, message 1 is
		// sent; otherwise a type-1 request uses the batch data.
		if (regionIds.contains(owner.locationRequestId)) {
			if (!gpsAvailable) {
				owner.editBoxHandler.sendEmptyMessage(1);
			} else if (!NetworkUtils.isNetworkConnected(owner.getContext())) {
				owner.editBoxHandler.sendEmptyMessage(1);
			} else {
				owner.requestPoiBytes(1, data);
			}
		}
	}

	@Override
	public void onPoiBytesLoaded(String provider, byte[] fixDeviceData) {
		if (owner.locating) {
			// Only GPS bytes are stored on the post item; other providers' bytes are used only for
			// the requests below.
			if (provider.equals("gps")) {
				owner.attachItem.fixDeviceData = fixDeviceData;
			}
			// Nothing more is done once the post already has an address.
			if (owner.attachItem.gpsInf == null
					|| TextUtils.isEmpty(owner.attachItem.gpsInf.Address)) {
				// pendingBytes is what PoiListCallback uses for its type-2 retry after a type-1
				// failure.
				if (owner.requestIndexMap.containsValue(Integer.valueOf(1))
						&& !owner.requestIds.contains(Integer.valueOf(1))) {
					// keep the fix data until the pending type-1 request has answered
					owner.pendingBytes = fixDeviceData;
				} else if (owner.requestIds.contains(Integer.valueOf(2))) {
					// After a type-2 failure no further request is made. Below, a new type-2
					// request starts only if none is pending.
					owner.editBoxHandler.sendEmptyMessage(1);
				} else if (!owner.requestIndexMap.containsValue(Integer
						.valueOf(2))) {
					owner.requestPoiBytes(2, fixDeviceData);
				}
			}
		}
	}

	@Override
	public void onPoiTag(String provider) {
		// Message 1 is sent only after both GPS and another provider have reported and there is
		// still no address.
		if (owner.locating) {
			if (provider.equals("gps")) {
				owner.gpsReady = true;
			} else {
				owner.otherReady = true;
			}
			if (owner.gpsReady && owner.otherReady
					&& (owner.attachItem.gpsInf == null
							|| TextUtils.isEmpty(owner.attachItem.gpsInf.Address))) {
				owner.editBoxHandler.sendEmptyMessage(1);
			}
		}
	}
}
