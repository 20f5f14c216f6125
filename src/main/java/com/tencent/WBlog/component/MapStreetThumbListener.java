package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.street.StreetThumbListener;

/**
 * Posts results to mainHandler: what 0 on failure, which triggers a retry, and what 1 with the
 * bitmap.
 */
class MapStreetThumbListener implements StreetThumbListener
{
	final MapView owner;

	
	MapStreetThumbListener(MapView mapView)
	{
		owner = mapView;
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
		owner.mainHandler.sendMessage(msg);
		// The bitmap is cached under the street-view svid after the message is sent.
		owner.imageCache.add2Cache(bitmap, owner.mapItem.gps.svid);
	}
}
