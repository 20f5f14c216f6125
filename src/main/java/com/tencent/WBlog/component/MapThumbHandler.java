package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.street.StreetViewShow;

/**
 * Handles street thumbnail results on the given looper. what 0 marks a failed request for the
 * current svid and retries it; what 1 carries a bitmap, which is kept, shown and clears that
 * svid's count.
 */
class MapThumbHandler extends Handler
{
	final MapView	owner;

	
	MapThumbHandler(MapView mapView, Looper mainLooper)
	{
		super(mainLooper);
		owner = mapView;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			Integer stored = owner.requestCounts.get(owner.mapItem.gps.svid);
			int count = stored == null ? 0 : stored;
			// Trace: stored counts 0, 1 and 2 each send a new request (count becomes 1, 2, 3); a
			// failure at count 3 resets it to 0 and shows the default picture, so a later failure
			// starts over.
			if (count < 3)
			{
				owner.requestCounts.put(owner.mapItem.gps.svid, ++count);
				StreetViewShow.getInstance().requestStreetThumb(owner.mapItem.gps.svid, new MapStreetThumbListener(owner, owner.mapItem.gps.svid));
			}
			else
			{
				owner.requestCounts.put(owner.mapItem.gps.svid, 0);
				owner.streetMapImage.setBitmap(owner.loadBitmapResource(R.drawable.pic_tl_streetwall_default_picture));
			}
			break;
		case 1:
			Bitmap bitmap = ((Bitmap) msg.obj);
			owner.cachedStreetBitmap = bitmap;
			owner.streetMapImage.setBitmap(bitmap);
			owner.streetMapImage.requestLayout();
			owner.streetMapImage.invalidate();
			owner.requestCounts.put(owner.mapItem.gps.svid, 0);
			break;
		}
	}
}
