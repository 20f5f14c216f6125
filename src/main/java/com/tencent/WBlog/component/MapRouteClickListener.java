package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.MapUtils;

/**
 * On click, lets MapUtils.detectMapPackage choose between openGoogleMap and openSosoMap, and
 * passes the owner map item's GPS latitude and longitude either way.
 */
class MapRouteClickListener extends ClickHandlerBase
{

	final MapView		owner;

	
	MapRouteClickListener(MapView mapView, Context context)
	{
		super(context);
		owner = mapView;
	}

	@Override
	public void handleClick(View view)
	{
		if (MapUtils.detectMapPackage())
		{
			MapUtils.openGoogleMap(owner.getContext(), owner.mapItem.gps.Latitude, owner.mapItem.gps.Longitude);
		}
		else
		{
			MapUtils.openSosoMap(owner.getContext(), owner.mapItem.gps.Latitude, owner.mapItem.gps.Longitude);
		}
	}
}
