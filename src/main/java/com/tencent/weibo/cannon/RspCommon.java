/*
 * Carries a return code and an error message as a two-field Jce struct, with writeTo and readFrom
 * using tag 0 for the code and tag 1 for the message. Both tags are required when reading, and
 * display and displaySimple print the same pair as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCommon extends JceStruct implements Cloneable {

	/**
	 * 返回码
	 */
	public int ret = 0;

	/**
	 * 错误信息
	 */
	public String errorstring = "";

	/**
	 * 构造
	 */
	public RspCommon() {
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		RspCommon t = (RspCommon) o;
		return (JceUtil.equals(this.ret, t.ret)) &&
			   (JceUtil.equals(this.errorstring, t.errorstring));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * 序列化
	 *
	 * @param _os
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
	}

	/**
	 * 反序列化
	 *
	 * @param _is
	 */
	public void readFrom(JceInputStream _is) {
		// Reads must follow the tags written by writeTo; changing a tag on one side alone stops
		// the other side from decoding it.
		this.ret = _is.read(this.ret, 0, true);
		// readString takes no current value, so the empty string set at construction is not passed
		// as a fallback here.
		this.errorstring = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		// False on the last field keeps displaySimple from adding a separator after the message.
		_ds.displaySimple(this.errorstring, false);
	}

}
