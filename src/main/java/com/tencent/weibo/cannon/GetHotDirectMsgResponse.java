/*
 * Holds a paged reply and converts it to and from the tagged JCE binary form. The reply has a
 * status int ret, two byte flags hasNext and hasPrev, a list of Msg, a list of SimpleAccount and
 * an errorstring, under tags 0 to 5. Only ret is required when reading; every other tag may be
 * absent. The two static lists are created on the first readFrom and reused by every later decode.
 * They serve only as element-type templates for tags 3 and 4.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHotDirectMsgResponse extends JceStruct implements
		Cloneable {
	/**
	 * Each cache holds one default element, a new Msg or a new SimpleAccount, so the stream knows
	 * which struct type to build for that list's items.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	public int ret = 0;
	public byte hasNext = 0;
	public byte hasPrev = 0;
	public ArrayList<Msg> msgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public String errorstring = "";

	public GetHotDirectMsgResponse() {
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetHotDirectMsgResponse t = (GetHotDirectMsgResponse) o;
		// Compares field by field with JceUtil.equals, including both lists and errorstring.
		return (JceUtil.equals(this.ret, t.ret))
				&& (JceUtil.equals(this.hasNext, t.hasNext))
				&& (JceUtil.equals(this.hasPrev, t.hasPrev))
				&& (JceUtil.equals(this.msgList, t.msgList))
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.hasNext, 1);
		_os.write(this.hasPrev, 2);
		// Null lists and a null errorstring are skipped, so their tags are absent. readFrom
		// accepts this because tags 3 to 5 are read as optional.
		if (this.msgList != null) {
			_os.write(this.msgList, 3);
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

		// The current field value is passed as the fallback. On a new object, a stream without tag
		// 1 or tag 2 leaves hasNext and hasPrev at 0.
		this.hasNext = _is.read(this.hasNext, 1, false);

		this.hasPrev = _is.read(this.hasPrev, 2, false);

		if (cache_msgList == null) {
			cache_msgList = new ArrayList();

			Msg _tmp_msgList_elem = new Msg();

			cache_msgList.add(_tmp_msgList_elem);
		}

		// The static list is passed only as a type template; the decoded list is assigned to
		// msgList.
		this.msgList = ((ArrayList) _is.read(cache_msgList, 3, false));

		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList();

			SimpleAccount _tmp_refAccountList_elem = new SimpleAccount();

			cache_refAccountList.add(_tmp_refAccountList_elem);
		}

		this.refAccountList = ((ArrayList) _is.read(cache_refAccountList, 4,
				false));

		this.errorstring = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.hasPrev, "hasPrev");
		_ds.display(this.msgList, "msgList");
		_ds.display(this.refAccountList, "refAccountList");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.hasPrev, true);
		_ds.displaySimple(this.msgList, true);
		_ds.displaySimple(this.refAccountList, true);
		_ds.displaySimple(this.errorstring, false);
	}
}
