/*
 * Encodes and decodes a request with near and far latitude and longitude pairs as longs, a page
 * size, a lastView byte and a contextData byte array, as JCE tags 0 to 6. Every field is written
 * without conditions and required on read, so decoding needs all seven tags. The byte array is
 * decoded with the help of a static one-byte template built on first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAroundMsgForStreetViewRequest extends JceStruct
		implements Cloneable {

	/**
	 * The coordinates are stored as longs with no conversion in this class, so they are written
	 * and read exactly as set.
	 */
	public long nearLatitude = 0L;

	public long nearLongitude = 0L;

	public long farLatitude = 0L;

	public long farLongitude = 0L;

	public long pageSize = 0L;

	public byte lastView = 0;

	public byte[] contextData = null;

	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetAroundMsgForStreetViewRequest other = (GetAroundMsgForStreetViewRequest) o;
		// contextData is compared through JceUtil in the same way as the six numeric fields.
		return (JceUtil.equals(this.nearLatitude, other.nearLatitude))
				&& (JceUtil.equals(this.nearLongitude, other.nearLongitude))
				&& (JceUtil.equals(this.farLatitude, other.farLatitude))
				&& (JceUtil.equals(this.farLongitude, other.farLongitude))
				&& (JceUtil.equals(this.pageSize, other.pageSize))
				&& (JceUtil.equals(this.lastView, other.lastView))
				&& (JceUtil.equals(this.contextData, other.contextData));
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
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.nearLatitude, 0);
		_os.write(this.nearLongitude, 1);
		_os.write(this.farLatitude, 2);
		_os.write(this.farLongitude, 3);
		_os.write(this.pageSize, 4);
		_os.write(this.lastView, 5);
		_os.write(this.contextData, 6);
	}

	public void readFrom(JceInputStream _is) {
		this.nearLatitude = _is.read(this.nearLatitude, 0, true);
		this.nearLongitude = _is.read(this.nearLongitude, 1, true);
		this.farLatitude = _is.read(this.farLatitude, 2, true);
		this.farLongitude = _is.read(this.farLongitude, 3, true);
		this.pageSize = _is.read(this.pageSize, 4, true);
		this.lastView = _is.read(this.lastView, 5, true);
		// The one-byte zero array is created once and kept in a static field. It is passed only so
		// the stream knows to read a byte array at tag 6.
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			cache_contextData[0] = 0;
		}
		this.contextData = _is.read(cache_contextData, 6, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.nearLatitude, "nearLatitude");
		_ds.display(this.nearLongitude, "nearLongitude");
		_ds.display(this.farLatitude, "farLatitude");
		_ds.display(this.farLongitude, "farLongitude");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.lastView, "lastView");
		_ds.display(this.contextData, "contextData");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.nearLatitude, true);
		_ds.displaySimple(this.nearLongitude, true);
		_ds.displaySimple(this.farLatitude, true);
		_ds.displaySimple(this.farLongitude, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.lastView, true);
		// contextData, the final field, passes false so the simple form ends with no trailing
		// separator.
		_ds.displaySimple(this.contextData, false);
	}

	/**
	 * This array is shared by all instances, and readFrom fills it lazily, so the first decode is
	 * the one that allocates it.
	 */
	static byte[] cache_contextData;
}
