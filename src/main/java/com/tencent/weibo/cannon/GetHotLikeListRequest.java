/*
 * Carries a single page size and converts it to and from JCE tag 0, which readFrom reads as
 * required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotLikeListRequest extends JceStruct implements Cloneable {
	public int pageSize = 0;

	public GetHotLikeListRequest() {
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotLikeListRequest t = (GetHotLikeListRequest) o;
		return JceUtil.equals(this.pageSize, t.pageSize);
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
	 * pageSize is always written, even when it is 0, so the output meets the required tag 0 that
	 * readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.pageSize, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.pageSize = _is.read(this.pageSize, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageSize, "pageSize");
	}

	/**
	 * With only one field, the separator flag is false, the same flag that the last field passes
	 * in the multi-field structs.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageSize, false);
	}
}
