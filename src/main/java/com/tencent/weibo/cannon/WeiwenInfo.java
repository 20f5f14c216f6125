/*
 * Pairs a message id with a title as a JCE struct: msgId goes under tag 0 and title under tag 1,
 * and the class compares, copies, encodes, decodes and prints these two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeiwenInfo extends JceStruct implements Cloneable {

	public long msgId = 0L;
	public String title = "";

	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        // Non-WeiwenInfo arguments throw ClassCastException here.
        WeiwenInfo other = (WeiwenInfo) myClass;
		return (JceUtil.equals(this.msgId, other.msgId))
			&& (JceUtil.equals(this.title, other.title));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgId, 0);
		_os.write(this.title, 1);
	}

	/**
	 * msgId is optional on read though writeTo always sends it, so a payload with only tag 1
	 * decodes with msgId left at its current value; title is required.
	 */
	public void readFrom(JceInputStream _is) {
		this.msgId = _is.read(this.msgId, 0, false);
		this.title = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.msgId, "msgId");
		_ds.display(this.title, "title");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.msgId, true);
		_ds.displaySimple(this.title, false);
	}
}
