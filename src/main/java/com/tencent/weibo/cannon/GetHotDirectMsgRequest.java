/*
 * Carries a page number and a page size for a paged request and converts them as JCE tags 0 and 1.
 * writeTo and readFrom must keep the same tag numbers. readFrom reads both tags as required, so a
 * stream that lacks either one is not quietly filled with defaults.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotDirectMsgRequest extends JceStruct implements
		Cloneable {
	public int pageNo = 0;
	public int pageSize = 0;

	public GetHotDirectMsgRequest() {
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotDirectMsgRequest t = (GetHotDirectMsgRequest) o;
		return (JceUtil.equals(this.pageNo, t.pageNo))
				&& (JceUtil.equals(this.pageSize, t.pageSize));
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
	 * Both ints are written even when they are zero, so output from this method always has the two
	 * tags that readFrom requires.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.pageNo, 0);
		_os.write(this.pageSize, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.pageNo = _is.read(this.pageNo, 0, true);

		this.pageSize = _is.read(this.pageSize, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageNo, "pageNo");
		_ds.display(this.pageSize, "pageSize");
	}

	/**
	 * Every field but the last passes true as the separator flag. With pageNo 2 and pageSize 20,
	 * the flag is true for the 2 and false for the 20.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageNo, true);
		_ds.displaySimple(this.pageSize, false);
	}
}
