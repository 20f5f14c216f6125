/*
 * Wraps a single uin at tag 0 as a JCE struct for a homepage tab request, with the usual encode,
 * decode, compare and display methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 首页tab请求
 */
public final class HomepageTabSwitchRequest extends JceStruct implements Cloneable {

	/**
	 * uin
	 */
	public long uin = 0;

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HomepageTabSwitchRequest homepageTabSwitchRequest = (HomepageTabSwitchRequest) o;
		return JceUtil.equals(this.uin, homepageTabSwitchRequest.uin);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy of a struct that holds only a long, so the copy is fully separate from the
	 * original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uin, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The uin is optional on read; passing the current value means it stays as it was, 0 by
		// default, when tag 0 is missing.
		this.uin = _is.read(uin, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uin, "uin");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(uin, false);
	}

}
