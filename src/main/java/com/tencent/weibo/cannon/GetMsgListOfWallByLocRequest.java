/*
 * Carries seven numeric query fields for reading a wall's messages by location: wall id, latitude
 * and longitude as longs, the last message id, a page size, the last message's creation timestamp
 * and a query condition. writeTo puts the seven fields under tags 0 to 6 in declaration order.
 * readFrom reads tags 0 to 4 as required and tags 5 and 6 as optional. equals compares all seven
 * fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgListOfWallByLocRequest extends JceStruct implements
		Cloneable {
	public long wallId;
	public long latitude;
	public long longitude;
	public long lastMsgId;
	public int pageSize;
	public long lastMsgCreatedTimestamp;
	public int queryCond;

	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetMsgListOfWallByLocRequest other = (GetMsgListOfWallByLocRequest) o;
		return JceUtil.equals(this.wallId, other.wallId)
				&& JceUtil.equals(this.latitude, other.latitude)
				&& JceUtil.equals(this.longitude, other.longitude)
				&& JceUtil.equals(this.lastMsgId, other.lastMsgId)
				&& JceUtil.equals(this.pageSize, other.pageSize)
				&& JceUtil.equals(this.lastMsgCreatedTimestamp, other.lastMsgCreatedTimestamp)
				&& JceUtil.equals(this.queryCond, other.queryCond);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * All fields start at zero, so a default request writes seven zero values; every field is a
	 * primitive, so writeTo never meets a null.
	 */
	public GetMsgListOfWallByLocRequest() {
		wallId = 0L;
		latitude = 0L;
		longitude = 0L;
		lastMsgId = 0L;
		pageSize = 0;
		lastMsgCreatedTimestamp = 0L;
		queryCond = 0;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.wallId, 0);
		_os.write(this.latitude, 1);
		_os.write(this.longitude, 2);
		_os.write(this.lastMsgId, 3);
		_os.write(this.pageSize, 4);
		_os.write(this.lastMsgCreatedTimestamp, 5);
		_os.write(this.queryCond, 6);
	}

	public void readFrom(JceInputStream _is) {
		// Each read passes the field's current value along with its tag, and the tag numbers must
		// match those in writeTo exactly.
		this.wallId = _is.read(this.wallId, 0, true);
		this.latitude = _is.read(this.latitude, 1, true);
		this.longitude = _is.read(this.longitude, 2, true);
		this.lastMsgId = _is.read(this.lastMsgId, 3, true);
		this.pageSize = _is.read(this.pageSize, 4, true);
		// Tags 5 and 6 are optional, so a stream that lacks them leaves these two fields at their
		// current values, which is zero for a new instance.
		this.lastMsgCreatedTimestamp = _is.read(this.lastMsgCreatedTimestamp, 5, false);
		this.queryCond = _is.read(this.queryCond, 6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.wallId, "wallId");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.lastMsgId, "lastMsgId");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.lastMsgCreatedTimestamp, "lastMsgCreatedTimestamp");
		_ds.display(this.queryCond, "queryCond");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.wallId, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.lastMsgId, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.lastMsgCreatedTimestamp, true);
		_ds.displaySimple(this.queryCond, false);
	}

}
