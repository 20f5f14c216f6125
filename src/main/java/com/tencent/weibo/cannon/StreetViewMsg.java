/*
 * Holds a list of Msg entries together with a total count, a more-results flag and a byte array
 * contextData, as a JCE struct with tags 0 to 3. All four tags are written on each call and
 * required on read. The static caches supply the list and byte-array templates that readFrom
 * passes to the stream.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StreetViewMsg extends JceStruct implements Cloneable {
	public long total = 0L;

	/**
	 * Defaults to true, unlike the other defaults of 0 or null, so a fresh instance reports true
	 * until readFrom or a caller changes it.
	 */
	public boolean hasMore = true;

	public ArrayList<Msg> msgList = null;

	public byte[] contextData = null;

	public StreetViewMsg() {

	}

	public boolean equals(Object o) {
		if (null == o) return false;

		StreetViewMsg t = (StreetViewMsg) o;
		return (JceUtil.equals(this.total, t.total))
				&& (JceUtil.equals(this.hasMore, t.hasMore))
				&& (JceUtil.equals(this.msgList, t.msgList))
				&& (JceUtil.equals(this.contextData, t.contextData));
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
		_os.write(this.total, 0);

		_os.write(this.hasMore, 1);

		_os.write(this.msgList, 2);

		_os.write(this.contextData, 3);
	}

	static ArrayList<Msg> cache_msgList;

	/**
	 * A one-byte array created once; it only tells the stream to decode tag 3 as bytes, and
	 * readFrom stores the read result in contextData, not the template.
	 */
	static byte[] cache_contextData;

	public void readFrom(JceInputStream _is) {
		this.total = _is.read(this.total, 0, true);

		this.hasMore = _is.read(this.hasMore, 1, true);
		if (null == cache_msgList) {
			cache_msgList = new ArrayList<Msg>();
			Msg tmp = new Msg();
			cache_msgList.add(tmp);
		}
		// Both the list and the byte array are required here, so input missing tag 2 or tag 3
		// fails to decode.
		this.msgList = _is.read(cache_msgList, 2, true);
		if (null == cache_contextData) {
			cache_contextData = new byte[1];
			cache_contextData[0] = 0;
		}
		this.contextData = _is.read(cache_contextData, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.total, "total");
		_ds.display(this.hasMore, "hasMore");
		_ds.display(this.msgList, "msgList");
		_ds.display(this.contextData, "contextData");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.hasMore, true);
		_ds.displaySimple(this.msgList, true);
		_ds.displaySimple(this.contextData, false);
	}
}
