/*
 * Feeds the overlay the bubble's size, its rendered bitmap and its update stamp as the marker UID.
 * It recycles and drops the cached bitmap once the overlay reports the marker reusable.
 */
package com.tencent.WBlog.component.streetview;

import android.graphics.Bitmap;

import com.tencent.street.overlay.model.ItemModel;

class BubbleMarkerAdapter implements ItemModel.IItemMarkerAdapter {
	
	final StreetViewBubble bubble;

	BubbleMarkerAdapter(StreetViewBubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public int getMarkerWidth() {
		return bubble.width;
	}

	@Override
	public int getMarkerHeight() {
		return bubble.height;
	}

	@Override
	public Bitmap getMarker(int requestType) {
		return bubble.render();
	}

	@Override
	public void onGetMarker(boolean reuseable) {
		if (reuseable && bubble.bitmap != null) {
			bubble.bitmap.recycle();
			bubble.bitmap = null;
		}
	}

	@Override
	public String getMarkerUID() {
		// A refreshed stamp, which BubbleCallbackAdapter sets on selection, gives the marker a new
		// UID.
		return bubble.updateStamp;
	}

}
