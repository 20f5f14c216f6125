/*
 * Holds the answer to a location-based wall query as JCE tags 0 to 5: a return code, an error
 * string, a wall total, a hasMore byte, a list of Wall structs and a GpsInf struct. Only tags 0
 * and 1 are required on read. writeTo skips tags 4 and 5 when wallList or gpsInfo is null, so both
 * may be left unset. The reader decodes the nested structs through the static templates declared
 * before readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWallListByLocResponse extends JceStruct implements
		Cloneable {

	public int ret = 0;
	/**
	 * Starts as an empty string rather than null, and readFrom reads it as a required tag.
	 */
	public String errorstring = "";
	public int totalWallCount = 0;
	public byte hasMore = 0;
	public ArrayList<Wall> wallList = null;
	public GpsInf gpsInfo = null;

	public GetWallListByLocResponse() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWallListByLocResponse o = (GetWallListByLocResponse) otherObj;
		return (JceUtil.equals(this.ret, o.ret)
				&& JceUtil.equals(this.errorstring, o.errorstring)
				&& JceUtil.equals(this.totalWallCount, o.totalWallCount)
				&& JceUtil.equals(this.hasMore, o.hasMore)
				&& JceUtil.equals(this.wallList, o.wallList) && JceUtil
					.equals(this.gpsInfo, o.gpsInfo));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		_os.write(this.totalWallCount, 2);
		_os.write(this.hasMore, 3);
		// The two null checks keep unset optional fields out of the stream, matching the
		// non-required reads of tags 4 and 5.
		if (null != this.wallList) {
			_os.write(this.wallList, 4);
		}
		if (null != this.gpsInfo) {
			_os.write(this.gpsInfo, 5);
		}
	}

	/**
	 * Templates shared by all instances and built on the first readFrom. The one-element Wall list
	 * fixes the element type for tag 4, and the blank GpsInf fixes the struct type for tag 5.
	 */
	static ArrayList<Wall> cache_wallList;
	static GpsInf cache_gpsInfo;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		this.totalWallCount = _is.read(this.totalWallCount, 2, false);
		this.hasMore = _is.read(this.hasMore, 3, false);
		if (cache_wallList == null) {
			cache_wallList = new ArrayList<Wall>();
			Wall _tmp0 = new Wall();
			cache_wallList.add(_tmp0);
		}
		this.wallList = _is.read(cache_wallList, 4, false);
		if (cache_gpsInfo == null) {
			cache_gpsInfo = new GpsInf();
		}
		// The reader's result is cast back to GpsInf, since this overload returns the general
		// struct type it was given.
		this.gpsInfo = (GpsInf) _is.read(cache_gpsInfo, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(totalWallCount, "totalWallCount");
		_ds.display(hasMore, "hasMore");
		_ds.display(wallList, "wallList");
		_ds.display(gpsInfo, "gpsInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(totalWallCount, true);
		_ds.displaySimple(hasMore, true);
		_ds.displaySimple(wallList, true);
		_ds.displaySimple(gpsInfo, false);
	}
}
