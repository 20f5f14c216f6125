package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.ShareInfoStreetView;

/**
 * On click, opens street view for the map item's GPS position, using the item's own streetView
 * record when it has one.
 */
class MapShareClickListener extends ClickHandlerBase
{

	final MapView owner;

	
	MapShareClickListener(MapView mapView, Context context)
	{
		super(context);
		owner = mapView;
	}

	@Override
	public void handleClick(View view)
	{
		if (owner.mapItem.streetView != null)
		{
			IntentUtils.openStreetView(owner.getContext(), owner.mapItem.gps, owner.mapItem.streetView);
		}
		else
		{
			// Without a stored record, one is built from gps.svLatitude and gps.svLongitude, with
			// zeros for the first two constructor arguments.
			IntentUtils.openStreetView(owner.getContext(), owner.mapItem.gps, new ShareInfoStreetView(0, 0,
					owner.mapItem.gps.svLatitude, owner.mapItem.gps.svLongitude));
		}
	}
}
