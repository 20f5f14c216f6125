/*
 * Describes one guide entry with a numeric id, a description and a URL, encoded as JCE tags 0, 1
 * and 2. Every field is written without conditions and read as required, and the display methods
 * emit the fields in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FuncGuideInf extends JceStruct implements Cloneable {

	public long id = 0L;

	public String desc = "";

	public String url = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;
		FuncGuideInf other = (FuncGuideInf) o;
		return (JceUtil.equals(this.id, other.id))
				&& (JceUtil.equals(this.desc, other.desc))
				&& (JceUtil.equals(this.url, other.url));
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
	 * Object.clone gives a shallow copy, and because the String fields are immutable the copy and
	 * the original can share them.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		_os.write(this.desc, 1);
		_os.write(this.url, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.id = _is.read(this.id, 0, true);
		this.desc = _is.readString(1, true);
		this.url = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.desc, "desc");
		_ds.display(this.url, "url");
	}

	/**
	 * Only the last field passes false, so no separator trails the url.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.url, false);
	}
}
