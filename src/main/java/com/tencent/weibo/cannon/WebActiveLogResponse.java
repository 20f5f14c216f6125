/*
 * Wraps a single int result code ret as a JCE struct under tag 0, which readFrom requires;
 * equality, copying and printing all work on that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WebActiveLogResponse extends JceStruct implements Cloneable {

	public int ret = 0;

	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        WebActiveLogResponse other = (WebActiveLogResponse) myClass;
		return (JceUtil.equals(this.ret, other.ret));
	}

	/**
	 * Always returns 0 after printing a stack trace from an exception it throws and catches
	 * itself.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because ret is the only, and so last, field.
		_ds.displaySimple(this.ret, false);
	}
}
