/*
 * Holds a reply made of an int ret, a string errorstring and a list of strings, and converts it to
 * and from the tagged JCE binary form. writeTo puts the fields under tags 0, 1 and 2, and readFrom
 * reads the same tags back, so both sides must keep that numbering. display and displaySimple
 * render the same three fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHistoryHeadUrlResponse extends JceStruct implements
		Cloneable {
	/**
	 * Shared by all instances and built on the first readFrom call; its single empty-string
	 * element tells the stream that tag 2 holds a list of strings.
	 */
	static ArrayList<String> cache_headUrlList;
	public int ret = 0;
	public String errorstring = "";
	public ArrayList<String> headUrlList = null;

	public GetHistoryHeadUrlResponse() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHistoryHeadUrlResponse t = (GetHistoryHeadUrlResponse) o;
		return (JceUtil.equals(this.ret, t.ret))
				&& (JceUtil.equals(this.errorstring, t.errorstring))
				&& (JceUtil.equals(this.headUrlList, t.headUrlList));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// A null errorstring or headUrlList is left out of the stream, which readFrom accepts
		// because it reads tags 1 and 2 as optional.
		if (this.errorstring != null) {
			_os.write(this.errorstring, 1);
		}
		if (this.headUrlList != null) {
			_os.write(this.headUrlList, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Only tag 0 is read as required; the current ret is passed as the value to fall back on.
		this.ret = _is.read(this.ret, 0, true);

		this.errorstring = _is.readString(1, false);

		if (cache_headUrlList == null) {
			cache_headUrlList = new ArrayList();

			String _tmp_headUrlList_elem = "";

			cache_headUrlList.add(_tmp_headUrlList_elem);
		}

		this.headUrlList = ((ArrayList) _is.read(cache_headUrlList, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.headUrlList, "headUrlList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.headUrlList, false);
	}
}
