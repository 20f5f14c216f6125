/*
 * Carries a page size and a lastPos position for a paged request. It converts them as JCE tags 0
 * and 1, and readFrom reads both as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotMsgRequest extends JceStruct implements Cloneable {
	public int pageSize = 0;
	/**
	 * Sent as tag 1. GetHotMsgResponse in this package also has a lastPos field, which it carries
	 * under tag 2.
	 */
	public int lastPos = 0;

	public GetHotMsgRequest() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotMsgRequest t = (GetHotMsgRequest) o;
		return (JceUtil.equals(this.pageSize, t.pageSize))
				&& (JceUtil.equals(this.lastPos, t.lastPos));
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

	/**
	 * Both values are written even when they are zero, so readFrom's required tags are always
	 * present in this output.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.pageSize, 0);
		_os.write(this.lastPos, 1);
	}

	/**
	 * Both tags are read with true, so a missing pageSize or lastPos does not fall back to the
	 * field's current value.
	 */
	public void readFrom(JceInputStream _is) {
		this.pageSize = _is.read(this.pageSize, 0, true);

		this.lastPos = _is.read(this.lastPos, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.lastPos, "lastPos");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.lastPos, false);
	}
}
