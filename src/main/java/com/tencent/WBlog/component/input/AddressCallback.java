/*
 * Runs when the address lookup that PoiListCallback starts for a successful POI reply with an
 * empty address comes back. It stores the joined parts as the attach item's region id, and
 * rebuilds the reply from the split name and address.
 */
package com.tencent.WBlog.component.input;

import com.tencent.WBlog.manager.StringArrayCallback;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;

/**
 * Fills in the address for a POI reply that came without one, then queues that reply to editBoxHandler
 * as message 2.
 */
class AddressCallback implements StringArrayCallback {
	final PoiListCallback parent;
	final GetPOIListResponse response;

	AddressCallback(PoiListCallback parent, GetPOIListResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onResult(String[] addressParts) {
		// Nothing happens when the attach item or its GPS info is null, so no message 2 is sent
		// for this reply.
		if (parent.owner.attachItem != null) {
			String regionId = WBlogUtils.joinWithPipe(addressParts);
			parent.owner.attachItem.regionId = regionId;
			// The parsed array must hold at least two entries: index 0 becomes the merchant name
			// and index 1 the address.
			String[] parsed = WBlogUtils.splitAddressParts(addressParts);
			if (parent.owner.attachItem.gpsInf != null) {
				parent.owner.attachItem.gpsInf.MchtName = parsed[0];
				parent.owner.attachItem.gpsInf.Address = parsed[1];
				GetPOIListResponse resp = new GetPOIListResponse();
				// The new reply reuses the original reply's gpsinf object, not a copy, so the name
				// and address set next also change the stored response.
				resp.gpsinf = response.gpsinf;
				resp.gpsinf.MchtName = parent.owner.attachItem.gpsInf.MchtName;
				resp.gpsinf.Address = parent.owner.attachItem.gpsInf.Address;
				resp.regionId = regionId;
				parent.owner.editBoxHandler.obtainMessage(2, resp).sendToTarget();
			}
		}
	}
}
