/*
 * Describes one image entry as a JCE struct of six strings and three ints, using tags 0 to 8 in
 * field order. Every field is written unconditionally and read as required, so a decoded instance
 * takes all nine values from its input. It is the element type of the result list in
 * SogouImageSearchResponse.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SogouImageItem extends JceStruct implements Cloneable {
	public String sName = "";

	public String sType = "";

	public int dwHeight = 0;

	public int dwWidth = 0;

	public String sSize = "";

	public int dwIndex = 0;

	public String sTitle = "";

	public String sLocImageLink = "";

	public String sImageLink = "";

	public SogouImageItem() {

	}

	/**
	 * Field-by-field comparison through JceUtil.equals; an item equals another only when all nine
	 * values match, including both image links.
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		SogouImageItem t = (SogouImageItem) o;
		return (JceUtil.equals(this.sName, t.sName))
				&& (JceUtil.equals(this.sType, t.sType))
				&& (JceUtil.equals(this.dwHeight, t.dwHeight))
				&& (JceUtil.equals(this.dwWidth, t.dwWidth))
				&& (JceUtil.equals(this.sSize, t.sSize))
				&& (JceUtil.equals(this.dwIndex, t.dwIndex))
				&& (JceUtil.equals(this.sTitle, t.sTitle))
				&& (JceUtil.equals(this.sLocImageLink, t.sLocImageLink))
				&& (JceUtil.equals(this.sImageLink, t.sImageLink));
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

	public void writeTo(JceOutputStream _os) {
		// The wire order follows the tags, not the field types: tag 2 is dwHeight and tag 3 is
		// dwWidth, so swapping these two lines would swap height and width for any reader.
		_os.write(this.sName, 0);

		_os.write(this.sType, 1);

		_os.write(this.dwHeight, 2);

		_os.write(this.dwWidth, 3);

		_os.write(this.sSize, 4);

		_os.write(this.dwIndex, 5);

		_os.write(this.sTitle, 6);

		_os.write(this.sLocImageLink, 7);

		_os.write(this.sImageLink, 8);
	}

	/**
	 * Every tag is required; the stream treats a missing tag from 0 to 8 as an error instead of
	 * keeping the default.
	 */
	public void readFrom(JceInputStream _is) {
		// String fields use readString, which takes no default value, unlike the int reads that
		// pass the current value.
		this.sName = _is.readString(0, true);

		this.sType = _is.readString(1, true);

		this.dwHeight = _is.read(this.dwHeight, 2, true);

		this.dwWidth = _is.read(this.dwWidth, 3, true);

		this.sSize = _is.readString(4, true);

		this.dwIndex = _is.read(this.dwIndex, 5, true);

		this.sTitle = _is.readString(6, true);

		this.sLocImageLink = _is.readString(7, true);

		this.sImageLink = _is.readString(8, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sName, "sName");
		_ds.display(this.sType, "sType");
		_ds.display(this.dwHeight, "dwHeight");
		_ds.display(this.dwWidth, "dwWidth");
		_ds.display(this.sSize, "sSize");
		_ds.display(this.dwIndex, "dwIndex");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sLocImageLink, "sLocImageLink");
		_ds.display(this.sImageLink, "sImageLink");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sName, true);
		_ds.displaySimple(this.sType, true);
		_ds.displaySimple(this.dwHeight, true);
		_ds.displaySimple(this.dwWidth, true);
		_ds.displaySimple(this.sSize, true);
		_ds.displaySimple(this.dwIndex, true);
		_ds.displaySimple(this.sTitle, true);
		_ds.displaySimple(this.sLocImageLink, true);
		_ds.displaySimple(this.sImageLink, false);
	}
}
