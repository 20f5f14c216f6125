/*
 * Wraps a single long marker id as a JCE struct at tag 0, always written and required on read.
 * equals compares that id alone, and display and displaySimple print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PostMapMarkerMsgRequest extends JceStruct implements
		Cloneable {

	public long markerId = 0;

	public PostMapMarkerMsgRequest() {
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PostMapMarkerMsgRequest other = (PostMapMarkerMsgRequest) obj;
		return (true && JceUtil.equals(this.markerId, other.markerId));
	}

	/**
	 * Prints a stack trace and returns 0, so requests with different marker ids hash alike.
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
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.markerId, 0);
	}

	/**
	 * Passing markerId selects the long overload of read. Because the tag is required, the decoded
	 * value replaces whatever was there.
	 */
	public void readFrom(JceInputStream _is) {
		this.markerId = _is.read(this.markerId, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.markerId, "markerId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.markerId, false);
	}

}
