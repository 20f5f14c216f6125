/*
 * Carries one log entry with an elapsed time and an error code in JCE form: info under tag 0 is
 * required on read, while elapseTime (tag 1) and errCode (tag 2) are optional, and the other
 * methods compare, copy and print these three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WebActiveLogRequest extends JceStruct implements Cloneable {
	public String info = "";
	public int elapseTime = 0;
	public String errCode = "";

	/**
	 * Null gives false; an argument of another class fails at the cast with ClassCastException.
	 */
	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        WebActiveLogRequest other = (WebActiveLogRequest) myClass;
		return (JceUtil.equals(this.info, other.info))
			&& (JceUtil.equals(this.elapseTime, other.elapseTime))
			&& (JceUtil.equals(this.errCode, other.errCode));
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
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	/**
	 * info and elapseTime are always written, so the required tag 0 is present for readFrom;
	 * errCode is the one field skipped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.info, 0);
		_os.write(this.elapseTime, 1);
		if (null != this.errCode) {
			_os.write(this.errCode, 2);
		}
	}

	/**
	 * An absent elapseTime tag keeps the current value, 0 on a fresh object.
	 */
	public void readFrom(JceInputStream _is) {
		this.info = _is.readString(0, true);
		this.elapseTime = _is.read(this.elapseTime, 1, false);
		this.errCode = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.info, "info");
		_ds.display(this.elapseTime, "elapseTime");
		_ds.display(this.errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.info, true);
		_ds.displaySimple(this.elapseTime, true);
		_ds.displaySimple(this.errCode, false);
	}
}
