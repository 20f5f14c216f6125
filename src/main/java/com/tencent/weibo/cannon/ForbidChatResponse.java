/*
 * Holds a result code and error text as JCE tags 0 and 1. Both are written every time and both are
 * required when read back, and the two display methods print them in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ForbidChatResponse extends JceStruct implements Cloneable {

	public int ret = 0;

	public String errorstring = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;
		ForbidChatResponse other = (ForbidChatResponse) o;
		return (JceUtil.equals(this.ret, other.ret))
				&& (JceUtil.equals(this.errorstring, other.errorstring));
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
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		// Because tag 1 is read as required, a stream that omits errorstring does not decode as a
		// complete response.
		this.errorstring = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
	}

	/**
	 * The last value passes false so the simple form ends without a trailing separator.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, false);
	}
}
