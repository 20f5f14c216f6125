/*
 * Carries a query word and two int values, dwStart and dwSize, as a JCE struct with tags 0, 1 and
 * 2. writeTo and readFrom use the same order, and every tag is required when reading.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SogouImageSearchRequest extends JceStruct implements
		Cloneable {
	public String sQueryWord = "";

	public int dwStart = 0;

	public int dwSize = 0;

	public SogouImageSearchRequest() {

	}

	/**
	 * Equal only when all three fields match.
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		SogouImageSearchRequest t = (SogouImageSearchRequest) o;
		return (JceUtil.equals(this.sQueryWord, t.sQueryWord))
				&& (JceUtil.equals(this.dwStart, t.dwStart))
				&& (JceUtil.equals(this.dwSize, t.dwSize));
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
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Example: sQueryWord "cat", dwStart 20 and dwSize 10 are written as tag 0 "cat", tag 1 20 and
	 * tag 2 10; readFrom restores the same three values.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.sQueryWord, 0);

		_os.write(this.dwStart, 1);

		_os.write(this.dwSize, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.sQueryWord = _is.readString(0, true);

		this.dwStart = _is.read(this.dwStart, 1, true);

		this.dwSize = _is.read(this.dwSize, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sQueryWord, "sQueryWord");
		_ds.display(this.dwStart, "dwStart");
		_ds.display(this.dwSize, "dwSize");
	}

	/**
	 * dwSize, the final field, is the only one passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sQueryWord, true);
		_ds.displaySimple(this.dwStart, true);
		_ds.displaySimple(this.dwSize, false);
	}
}
