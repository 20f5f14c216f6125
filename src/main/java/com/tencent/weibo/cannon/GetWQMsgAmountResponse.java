/*
 * Holds a return code and a list of integer amounts and moves them to and from the JCE tagged
 * binary format. writeTo puts ret under tag 0 and the list under tag 1, and readFrom reads both
 * back as required fields under the same tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQMsgAmountResponse extends JceStruct implements Cloneable {

	public int ret = 0;
	public ArrayList<Integer> wqAmtList = null;

	public GetWQMsgAmountResponse() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWQMsgAmountResponse o = (GetWQMsgAmountResponse) otherObj;
		return (JceUtil.equals(this.ret, o.ret)
				&& JceUtil.equals(this.wqAmtList, o.wqAmtList));
	}

	/**
	 * Returns 0 for every object, which stays consistent with equals because equal objects then
	 * always share a hash.
	 */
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
		_os.write(this.ret, 0);
		_os.write(this.wqAmtList, 1);
	}

	/**
	 * Shared by all instances and built once on the first readFrom; its single zero element only
	 * serves as the template telling the reader to decode integers for tag 1.
	 */
	static ArrayList<Integer> cache_wqAmtList;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		if (cache_wqAmtList == null) {
			cache_wqAmtList = new ArrayList<Integer>();
			int _tmp0 = 0;
			cache_wqAmtList.add(_tmp0);
		}
		this.wqAmtList = _is
				.read(cache_wqAmtList, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(wqAmtList, "wqAmtList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(wqAmtList, false);
	}
}
