/*
 * On click, calls MapUtils.openSosoMap with the owner map item's GPS latitude and longitude;
 * mapItem and its gps must be set before any click.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.MapUtils;

class MapNavigateClickListener extends ClickHandlerBase
{
	final MapView		owner;

	
	MapNavigateClickListener(MapView mapView, Context context)
	{
		super(context);
		owner = mapView;
	}
	@Override
	public void handleClick(View view)
	{
		MapUtils.openSosoMap(owner.getContext(), owner.mapItem.gps.Latitude, owner.mapItem.gps.Longitude);
	}
}
