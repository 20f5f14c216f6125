/*
 * Holds the single integer result of a like-message call as a JCE struct, written and read at tag
 * 0, which readFrom marks as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeMsgResponse extends JceStruct implements Cloneable
{
	public int iResult;

	public LikeMsgResponse()
	{
		this.iResult = 0;
	}

	public boolean equals(Object myObj)
	{
		if (myObj == null) {
			return false;
		}
		LikeMsgResponse other = (LikeMsgResponse)myObj;
		return JceUtil.equals(this.iResult, other.iResult);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone gives a field-by-field copy, which is complete here because the only field is a
	 * primitive int. The assert records that implementing Cloneable makes the catch unreachable.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.iResult, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The existing iResult, 0 after construction, is handed over as the default value. The
		// true flag makes tag 0 required rather than falling back to that default.
		this.iResult = _is.read(this.iResult, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iResult, "iResult");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iResult, false);
	}
}
