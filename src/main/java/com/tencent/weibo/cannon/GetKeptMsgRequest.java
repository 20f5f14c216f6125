/*
 * Holds the paging parameters for fetching kept messages. Setters fill five primitive fields, and
 * writeTo sends them under JCE tags 0 to 4. readFrom restores them with tags 0 and 1 required and
 * the three reference fields optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKeptMsgRequest extends JceStruct implements Cloneable {

	/**
	 * 翻页标记 
	 * 1 向前翻页 2 向后翻页
	 * */
	public int pNav = 0;
	/**
	 * Page size; like pNav, it must be present when the request is decoded.
	 */
	public int pSize = 0;
	/**
	 * refMId, refTime and refAmount default to zero and are optional on read. When their tag is
	 * missing, the current value passed as the fallback is kept.
	 */
	public long refMId = 0l;
	public int refTime = 0;
	public int refAmount = 0;
	public GetKeptMsgRequest() {
	}
	public void setPNav(int p){
		this.pNav = p;
	}
	public void setPSize(int s){
		this.pSize = s;
	}
	public void setRefMId(long m){
		this.refMId = m;
	}
	public void setRefTime(int t){
		this.refTime = t;
	}
	public void setRefAmount(int a){
		this.refAmount = a;
	}
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetKeptMsgRequest pojo = (GetKeptMsgRequest) o;
		return (JceUtil.equals(this.pNav, pojo.pNav))
				&& (JceUtil.equals(this.pSize, pojo.pSize))
				&& (JceUtil.equals(this.refMId, pojo.refMId))
				&& (JceUtil.equals(this.refTime, pojo.refTime))
				&& (JceUtil.equals(this.refAmount, pojo.refAmount));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Every field is primitive, so this field-by-field copy gives a fully independent
			// request.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // this shouldn't happen, since we are Cloneable
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Every field is a primitive, so all five tags are always written and no null checks are
		// needed.
		_os.write(pNav, 0);
		_os.write(pSize, 1);
		_os.write(refMId, 2);
		_os.write(refTime, 3);
		_os.write(refAmount, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are required, so a stream lacking either fails to decode instead of
		// yielding a zeroed request.
		this.pNav = _is.read(pNav, 0, true);
		this.pSize = _is.read(pSize, 1, true);
		this.refMId = _is.read(refMId, 2, false);
		this.refTime = _is.read(refTime, 3, false);
		this.refAmount = _is.read(refAmount, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pNav, "pNav");
		_ds.display(pSize, "pSize");
		_ds.display(refMId, "refMId");
		_ds.display(refTime, "refTime");
		_ds.display(refAmount, "refAmount");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pNav, true);
		_ds.displaySimple(pSize, true);
		_ds.displaySimple(refMId, true);
		_ds.displaySimple(refTime, true);
		_ds.displaySimple(refAmount, false);
	}

}
