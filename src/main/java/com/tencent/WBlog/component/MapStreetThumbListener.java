package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.street.StreetThumbListener;

/**
 * Posts results to mainHandler: what 0 on failure, which triggers a retry, and what 1 with the
 * bitmap while svid is still the item's. Each request gets its own listener with its svid.
 */
class MapStreetThumbListener implements StreetThumbListener
{
	final MapView owner;
	final String svid;

	
	MapStreetThumbListener(MapView mapView, String svid)
	{
		owner = mapView;
		this.svid = svid;
	}

	@Override
	public void onGetThumbFail()
	{
		owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(0));
	}

	@Override
	public void onGetThumb(Bitmap bitmap)
	{
		Message msg = owner.mainHandler.obtainMessage();
		msg.what = 1;
		msg.obj = bitmap;
		if (owner.mapItem.gps != null && svid.equals(owner.mapItem.gps.svid))
			owner.mainHandler.sendMessage(msg);
		// The bitmap is cached under the svid it was requested for.
		owner.imageCache.add2Cache(bitmap, svid);
	}
}
