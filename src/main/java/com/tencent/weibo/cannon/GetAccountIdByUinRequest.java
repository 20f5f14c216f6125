/*
 * Wraps a single numeric uin as JCE tag 0, which is always written and is required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAccountIdByUinRequest extends JceStruct implements
		Cloneable {

	public long uin = 0L;

	/**
	 * Equality depends only on uin, the one field, compared through JceUtil.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetAccountIdByUinRequest other = (GetAccountIdByUinRequest) o;

		return (JceUtil.equals(this.uin, other.uin));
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
		_os.write(this.uin, 0);
	}

	/**
	 * The current uin is passed as the default value, and the required flag means the stream must
	 * supply tag 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.uin = _is.read(this.uin, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With only one field there is nothing to separate, so false is passed.
		_ds.displaySimple(this.uin, false);
	}
}
