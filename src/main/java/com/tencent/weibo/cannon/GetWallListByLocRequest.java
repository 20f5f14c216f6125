/*
 * Carries a location-based wall query as JCE tags 0 to 3: latitude, longitude, the last wall id
 * and a page size. writeTo always writes all four fields. readFrom requires every tag except tag
 * 2, so a stream without lastWallId still decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWallListByLocRequest extends JceStruct implements
		Cloneable {

	public long latitude = 0;
	public long longitude = 0;
	public long lastWallId = 0;
	public int pageSize = 0;

	public GetWallListByLocRequest() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWallListByLocRequest o = (GetWallListByLocRequest) otherObj;
		return (JceUtil.equals(this.latitude, o.latitude)
				&& JceUtil.equals(this.longitude, o.longitude)
				&& JceUtil.equals(this.lastWallId, o.lastWallId) && JceUtil
					.equals(this.pageSize, o.pageSize));
	}

	/**
	 * Constant 0 for every instance, which keeps it consistent with equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy; with only primitive fields, the clone shares no state with the original.
	 */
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
		_os.write(this.latitude, 0);
		_os.write(this.longitude, 1);
		_os.write(this.lastWallId, 2);
		_os.write(this.pageSize, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.latitude = _is.read(this.latitude, 0, true);
		this.longitude = _is.read(this.longitude, 1, true);
		// Tag 2 is the only optional field here. A missing lastWallId keeps the field's current
		// value, which is 0 on a newly built request.
		this.lastWallId = _is.read(this.lastWallId, 2, false);
		this.pageSize = _is.read(this.pageSize, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(latitude, "latitude");
		_ds.display(longitude, "longitude");
		_ds.display(lastWallId, "lastWallId");
		_ds.display(pageSize, "pageSize");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(lastWallId, true);
		_ds.displaySimple(pageSize, false);
	}
}
