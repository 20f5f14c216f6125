/*
 * Holds one response as a nested header struct plus a raw byte body, and converts it to and from
 * the Jce tag-based binary format. writeTo and readFrom must agree on the tags, 0 for the header
 * and 1 for the body, while display and displaySimple print the same two fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCannon extends JceStruct implements Cloneable {
	/**
	 * Starts null and is filled by readFrom, which reads tag 0 as required.
	 */
	public RspCannonHeader header = null;

	public byte[] body = null;

	public RspCannon() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RspCannon t = (RspCannon) o;
		return (JceUtil.equals(this.header, t.header)) && (JceUtil.equals(this.body, t.body));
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
		_os.write(this.header, 0);
		_os.write(this.body, 1);
	}

	/**
	 * Templates that only select the struct and byte-array read overloads; each is created on the
	 * first readFrom and then shared by every instance.
	 */
	static RspCannonHeader cache_header = null;
	static byte[] cache_body = null;

	public void readFrom(JceInputStream _is) {
		if (cache_header == null) {
			cache_header = new RspCannonHeader();
		}
		// The true flag marks tag 0 as required, and the header is decoded as a nested struct of
		// the template's type.
		this.header = ((RspCannonHeader) _is.read(cache_header, 0, true));

		if (cache_body == null) {
			cache_body = new byte[1];
			cache_body[0] = 0;
		}
		this.body = _is.read(cache_body, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.header, "header");
		_ds.display(this.body, "body");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// True after the header and false after the body, so only the header value is followed by
		// a separator.
		_ds.displaySimple(this.header, true);
		_ds.displaySimple(this.body, false);
	}
}
