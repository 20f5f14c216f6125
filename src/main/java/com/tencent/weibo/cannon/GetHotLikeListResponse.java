/*
 * Holds a reply with ret, errorstring, a list of Msg, a list of SimpleAccount and a list of Long
 * ids, under JCE tags 0 to 4. Unlike the other replies here, readFrom reads all three lists as
 * required, so decoding needs tags 2, 3 and 4 to be present. Three static template lists, created
 * on the first readFrom and shared by all instances, give the stream each list's element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHotLikeListResponse extends JceStruct implements
		Cloneable {
	static ArrayList<Msg> cache_msgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	/**
	 * Holds one boxed 0L, so the reader decodes tag 4 as a list of longs.
	 */
	static ArrayList<Long> cache_iLikeList;
	public int ret = 0;
	public String errorstring = "";
	public ArrayList<Msg> msgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public ArrayList<Long> iLikeList = null;

	public GetHotLikeListResponse() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotLikeListResponse t = (GetHotLikeListResponse) o;
		// Compares all five fields with JceUtil.equals; lists are compared as whole values.
		return (JceUtil.equals(this.ret, t.ret))
				&& (JceUtil.equals(this.errorstring, t.errorstring))
				&& (JceUtil.equals(this.msgList, t.msgList))
				&& (JceUtil.equals(this.refAccountList, t.refAccountList))
				&& (JceUtil.equals(this.iLikeList, t.iLikeList));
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
		// errorstring is the only field checked for null before writing, and tag 1 is also the
		// only optional tag apart from none of the lists.
		if (this.errorstring != null) {
			_os.write(this.errorstring, 1);
		}
		_os.write(this.msgList, 2);

		_os.write(this.refAccountList, 3);

		_os.write(this.iLikeList, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);

		this.errorstring = _is.readString(1, false);

		if (cache_msgList == null) {
			cache_msgList = new ArrayList();

			Msg _tmp_msgList_elem = new Msg();

			cache_msgList.add(_tmp_msgList_elem);
		}

		// The true flag makes tag 2 required, matching writeTo, which writes msgList without a
		// null check.
		this.msgList = ((ArrayList) _is.read(cache_msgList, 2, true));

		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList();

			SimpleAccount _tmp_refAccountList_elem = new SimpleAccount();

			cache_refAccountList.add(_tmp_refAccountList_elem);
		}

		this.refAccountList = ((ArrayList) _is.read(cache_refAccountList, 3,
				true));

		if (cache_iLikeList == null) {
			cache_iLikeList = new ArrayList();

			long _tmp_iLikeList_elem = 0L;

			cache_iLikeList.add(Long.valueOf(_tmp_iLikeList_elem));
		}

		// Tag 4 is decoded with the Long template, so iLikeList holds boxed Long values.
		this.iLikeList = ((ArrayList) _is.read(cache_iLikeList, 4, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.msgList, "msgList");

		_ds.display(this.refAccountList, "refAccountList");

		_ds.display(this.iLikeList, "iLikeList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.msgList, true);

		_ds.displaySimple(this.refAccountList, true);

		_ds.displaySimple(this.iLikeList, false);
	}
}
