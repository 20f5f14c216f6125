/*
 * Holds a paged reply and converts it to and from the tagged JCE binary form. The reply has ret,
 * total, lastPos, a list of Msg, a list of SimpleAccount and errorstring, under tags 0 to 5. Only
 * ret is required when reading; total and lastPos keep their current values when their tags are
 * absent. Two static template lists, created on the first readFrom and shared by all instances,
 * tell the stream the element types of tags 3 and 4.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHotMsgResponse extends JceStruct implements Cloneable {
	/**
	 * Holds one new Msg, used only as the element-type template when decoding hotMsgList.
	 */
	static ArrayList<Msg> cache_hotMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	public int ret = 0;
	public int total = 0;
	/**
	 * Sent under tag 2, one tag higher than lastPos in GetHotMsgRequest, where it is tag 1.
	 */
	public int lastPos = 0;
	public ArrayList<Msg> hotMsgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public String errorstring = "";

	public GetHotMsgResponse() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotMsgResponse t = (GetHotMsgResponse) o;
		return (JceUtil.equals(this.ret, t.ret))
				&& (JceUtil.equals(this.total, t.total))
				&& (JceUtil.equals(this.lastPos, t.lastPos))
				&& (JceUtil.equals(this.hotMsgList, t.hotMsgList))
				&& (JceUtil.equals(this.refAccountList, t.refAccountList))
				&& (JceUtil.equals(this.errorstring, t.errorstring));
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
	 * The three ints are always written. The lists and errorstring are written only when they are
	 * non-null, so their tags may be absent.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.total, 1);
		_os.write(this.lastPos, 2);
		if (this.hotMsgList != null) {
			_os.write(this.hotMsgList, 3);
		}
		if (this.refAccountList != null) {
			_os.write(this.refAccountList, 4);
		}
		if (this.errorstring != null) {
			_os.write(this.errorstring, 5);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);

		// Reading with false and the current value as the fallback means a missing tag 1 or tag 2
		// leaves total or lastPos at 0 on a new object.
		this.total = _is.read(this.total, 1, false);

		this.lastPos = _is.read(this.lastPos, 2, false);

		if (cache_hotMsgList == null) {
			cache_hotMsgList = new ArrayList();

			Msg _tmp_hotMsgList_elem = new Msg();

			cache_hotMsgList.add(_tmp_hotMsgList_elem);
		}

		this.hotMsgList = ((ArrayList) _is.read(cache_hotMsgList, 3, false));

		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList();

			SimpleAccount _tmp_refAccountList_elem = new SimpleAccount();

			cache_refAccountList.add(_tmp_refAccountList_elem);
		}

		// Built the same way as the Msg template, with one default SimpleAccount as the element
		// type for tag 4.
		this.refAccountList = ((ArrayList) _is.read(cache_refAccountList, 4,
				false));

		this.errorstring = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.total, "total");
		_ds.display(this.lastPos, "lastPos");
		_ds.display(this.hotMsgList, "hotMsgList");
		_ds.display(this.refAccountList, "refAccountList");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.lastPos, true);
		_ds.displaySimple(this.hotMsgList, true);
		_ds.displaySimple(this.refAccountList, true);
		_ds.displaySimple(this.errorstring, false);
	}
}
