/*
 * POI batch listener that refreshes the controller with the data of its own request only.
 */
package com.tencent.WBlog.activity;

import java.util.List;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

class ArroundTheWorldRefreshCallback extends PoiCallbackAdapter {

	final ArroundTheWorldActivityGroupController controller;
	
	ArroundTheWorldRefreshCallback(ArroundTheWorldActivityGroupController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onPoiBatchLoaded(boolean success, List<Integer> seqList, byte[] data, boolean fromCache,
			boolean hasMore) {
		// Other batches are dropped; success, fromCache and hasMore are not checked.
		if (seqList.contains(controller.mStartLocationSeq)) {
			controller.doRealRefresh(data);
		}
	}
	
}
