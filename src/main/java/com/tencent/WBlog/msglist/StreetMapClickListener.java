/*
 * Click handler that opens street view for the area's message. It builds a GpsInf from the
 * message's street-view latitude and longitude and its travelling address and name, then passes
 * that with the street-view info.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GpsInf;

class StreetMapClickListener extends ClickHandlerBase
{

	final StreetMapMediaArea area;

	StreetMapClickListener(StreetMapMediaArea area, Context context)
	{
		super(context);
		this.area = area;
	}

	@Override
	public void handleClick(View view)
	{
		// Does nothing unless the message has at least one picture entry, so a null or empty list
		// makes the click a no-op.
		if ((this.area.msgItem.picInfos != null) && (this.area.msgItem.picInfos.size() > 0))
		{
			GpsInf gpsInf = new GpsInf();
			gpsInf.svLatitude = this.area.msgItem.streetViewInfo.latitude;
			gpsInf.svLongitude = this.area.msgItem.streetViewInfo.longitude;
			gpsInf.Address = this.area.msgItem.travellingAddress;
			gpsInf.MchtName = this.area.msgItem.travellingName;
			IntentUtils.openStreetView(this.area.getContext(), gpsInf, this.area.msgItem.streetViewInfo);
		}
	}
}
