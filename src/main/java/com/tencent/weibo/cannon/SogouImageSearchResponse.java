/*
 * Holds the result of an image search as a JCE struct with tags 0 to 5: dwRet, sErrInfo, dwTotal,
 * the SogouImageItem list, cHasMore and sQueryWord. All six tags are written on every call and are
 * required when reading, the list included. The static cache_vtImageItem gives readFrom a
 * one-element template for decoding the list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SogouImageSearchResponse extends JceStruct implements
		Cloneable {
	public int dwRet = 0;

	public String sErrInfo = "";

	public int dwTotal = 0;

	/**
	 * Tag 3; starts as null and is filled from the stream by readFrom.
	 */
	public ArrayList<SogouImageItem> vtImageItem = null;

	/**
	 * Stored as a single byte on the wire at tag 4.
	 */
	public byte cHasMore = 0;

	public String sQueryWord = "";

	public SogouImageSearchResponse() {

	}

	public boolean equals(Object o) {
		if (null == o) return false;

		SogouImageSearchResponse t = (SogouImageSearchResponse) o;
		return (JceUtil.equals(this.dwRet, t.dwRet))
				&& (JceUtil.equals(this.sErrInfo, t.sErrInfo))
				&& (JceUtil.equals(this.dwTotal, t.dwTotal))
				&& (JceUtil.equals(this.vtImageItem, t.vtImageItem))
				&& (JceUtil.equals(this.cHasMore, t.cHasMore))
				&& (JceUtil.equals(this.sQueryWord, t.sQueryWord));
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
		_os.write(this.dwRet, 0);

		_os.write(this.sErrInfo, 1);

		_os.write(this.dwTotal, 2);

		_os.write(this.vtImageItem, 3);

		_os.write(this.cHasMore, 4);

		_os.write(this.sQueryWord, 5);
	}

	/**
	 * Shared by every instance and built once; its one default SogouImageItem names the element
	 * type for tag 3.
	 */
	static ArrayList<SogouImageItem> cache_vtImageItem;

	public void readFrom(JceInputStream _is) {
		this.dwRet = _is.read(this.dwRet, 0, true);

		this.sErrInfo = _is.readString(1, true);

		this.dwTotal = _is.read(this.dwTotal, 2, true);
		if (null == cache_vtImageItem) {
			cache_vtImageItem = new ArrayList<SogouImageItem>();
			SogouImageItem tmp = new SogouImageItem();
			cache_vtImageItem.add(tmp);
		}
		// Required, unlike the list fields of SmpMsg and SmpTopic, so a response without tag 3
		// fails to decode.
		this.vtImageItem = _is.read(
				cache_vtImageItem, 3, true);

		this.cHasMore = _is.read(this.cHasMore, 4, true);

		this.sQueryWord = _is.readString(5, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwRet, "dwRet");
		_ds.display(this.sErrInfo, "sErrInfo");
		_ds.display(this.dwTotal, "dwTotal");
		_ds.display(this.vtImageItem, "vtImageItem");
		_ds.display(this.cHasMore, "cHasMore");
		_ds.display(this.sQueryWord, "sQueryWord");
	}

	/**
	 * Only sQueryWord, the last field, is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwRet, true);
		_ds.displaySimple(this.sErrInfo, true);
		_ds.displaySimple(this.dwTotal, true);
		_ds.displaySimple(this.vtImageItem, true);
		_ds.displaySimple(this.cHasMore, true);
		_ds.displaySimple(this.sQueryWord, false);
	}
}
