package com.tencent.WBlog.component;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfoStreetView;

/**
 * Pairs a GPS position with a type byte and a street-view record; neither constructor sets
 * streetView, so it starts null.
 */
public class MapShareInfo
{
	GpsInf gps;
	byte type;
	ShareInfoStreetView streetView;

	
	public MapShareInfo()
	{

	}


	public MapShareInfo(GpsInf rootGps, byte rootshareToPYQ)
	{
		this.gps = rootGps;
		this.type = rootshareToPYQ;
	}
}
