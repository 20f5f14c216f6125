/*
 * Finishes a POI result whose address was empty. The region strings are joined with pipes into the
 * post's regionId and split into merchant name and address on its gps info. A new response
 * carrying them goes to delayHandler as what 2.
 */
package com.tencent.WBlog.component.input;

import com.tencent.WBlog.manager.StringArrayCallback;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;

class RegionCallback implements StringArrayCallback {

	RegionCallback(PoiResultCallback poiresultcallback, GetPOIListResponse getpoilistresponse) {
		parent = poiresultcallback;
		response = getpoilistresponse;
	}

	@Override
	public void onResult(String as[]) {
		if (parent.editBoxV6.postMsg == null) {
			// do nothing
		}
		else {
			String regionId = WBlogUtils.joinWithPipe(as);
			parent.editBoxV6.postMsg.regionId = regionId;
			// Indexes 0 and 1 of the split result are read, so it must hold at least two entries.
			String as1[] = WBlogUtils.splitAddressParts(as);
			if (parent.editBoxV6.postMsg.gpsInf == null) {
				// do nothing
			}
			else {
				parent.editBoxV6.postMsg.gpsInf.MchtName = as1[0];
				parent.editBoxV6.postMsg.gpsInf.Address = as1[1];
				GetPOIListResponse getpoilistresponse = new GetPOIListResponse();
				// The new response shares the original gpsinf object, so writing the name and
				// address changes the original response too.
				getpoilistresponse.gpsinf = response.gpsinf;
				getpoilistresponse.gpsinf.MchtName = parent.editBoxV6.postMsg.gpsInf.MchtName;
				getpoilistresponse.gpsinf.Address = parent.editBoxV6.postMsg.gpsInf.Address;
				getpoilistresponse.regionId = regionId;
				parent.editBoxV6.delayHandler.obtainMessage(2, getpoilistresponse)
						.sendToTarget();
			}
		}
	}

	final PoiResultCallback parent;
	final GetPOIListResponse response;
}
