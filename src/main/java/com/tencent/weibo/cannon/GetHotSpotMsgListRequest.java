/*
 * Carries a request for a page of messages under one hotspot. It holds hotspotId, the id and
 * timestamp of the last message seen, and a page size, converted as JCE tags 0 to 3. readFrom
 * reads every tag as required, and writeTo always writes all four, so any stream produced by
 * writeTo decodes completely.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotSpotMsgListRequest extends JceStruct implements
		Cloneable {
	public int hotspotId = 0;
	/**
	 * The only 64-bit field, written and read through the stream's long overloads, while the other
	 * three fields use the int versions.
	 */
	public long lastMsgId = 0L;
	public int lastMsgTimestamp = 0;
	public int pageSize = 0;

	public GetHotSpotMsgListRequest() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotSpotMsgListRequest t = (GetHotSpotMsgListRequest) o;
		// All four fields must match for two requests to be equal.
		return (JceUtil.equals(this.hotspotId, t.hotspotId))
				&& (JceUtil.equals(this.lastMsgId, t.lastMsgId))
				&& (JceUtil.equals(this.lastMsgTimestamp, t.lastMsgTimestamp))
				&& (JceUtil.equals(this.pageSize, t.pageSize));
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
		} catch (CloneNotSupportedException e) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.hotspotId, 0);
		_os.write(this.lastMsgId, 1);
		_os.write(this.lastMsgTimestamp, 2);
		_os.write(this.pageSize, 3);
	}

	/**
	 * Tags are read in the order 0 to 3, the same order that writeTo uses, and each is required.
	 */
	public void readFrom(JceInputStream _is) {
		this.hotspotId = _is.read(this.hotspotId, 0, true);

		this.lastMsgId = _is.read(this.lastMsgId, 1, true);

		this.lastMsgTimestamp = _is.read(this.lastMsgTimestamp, 2, true);

		this.pageSize = _is.read(this.pageSize, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.hotspotId, "hotspotId");
		_ds.display(this.lastMsgId, "lastMsgId");
		_ds.display(this.lastMsgTimestamp, "lastMsgTimestamp");
		_ds.display(this.pageSize, "pageSize");
	}

	/**
	 * Only pageSize, the last field, passes false as the separator flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.hotspotId, true);
		_ds.displaySimple(this.lastMsgId, true);
		_ds.displaySimple(this.lastMsgTimestamp, true);
		_ds.displaySimple(this.pageSize, false);
	}
}
