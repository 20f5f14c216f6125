package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.MapUtils;

/**
 * On click, calls MapUtils.openSosoMap with the owner map item's GPS latitude and longitude; it
 * behaves exactly like MapNavigateClickListener.
 */
class MapNavigateLaunchListener extends ClickHandlerBase
{

	final MapView owner;

	
	MapNavigateLaunchListener(MapView mapView, Context context)
	{
		super(context);
		owner = mapView;
	}

	@Override
	public void handleClick(View v)
	{
		MapUtils.openSosoMap(owner.getContext(), owner.mapItem.gps.Latitude, owner.mapItem.gps.Longitude);
	}
}
