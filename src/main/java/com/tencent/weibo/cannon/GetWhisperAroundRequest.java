/*
 * Paging request that sends a latitude, a longitude, a page size and the last id already seen, at
 * tags 0 to 3. All four are required on read. writeTo and readFrom share the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperAroundRequest extends JceStruct {
	public long latitude = 0;
	public long longitude = 0;
	public int pageSize = 0;
	public long lastWid = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.latitude, 0);
		_os.write(this.longitude, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.lastWid, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.latitude = _is.read(this.latitude, 0, true);
		this.longitude = _is.read(this.longitude, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.lastWid = _is.read(this.lastWid, 3, true);
	}

	/**
	 * The labels printed here differ from the Java field names, so searching logs by field name
	 * will not match.
	 */
	public String toString() {
		return "GetWhisperAroundRequest{ddwLatitude=" + this.latitude + ", ddwLongitude=" + this.longitude + ", dwPageSize=" + this.pageSize + ", ddwLastWid=" + this.lastWid + "}";
	}
}
