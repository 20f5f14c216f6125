/*
 * Holds five reply fields and moves them to and from a JCE stream. writeTo emits ret, errorString,
 * pushMsgFlag, beginHour and endHour under tags 0 through 4, in that order. readFrom reads the
 * same tags back, each one as a required field. display and displaySimple render the same five
 * fields for logs.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TGetWinPushMsgRsp extends JceStruct implements Cloneable{

	public int ret = 0;

	public String errorString = "";

	public byte pushMsgFlag = 0;

	/**
	 * beginHour and endHour are bytes, so any value kept in them must lie between -128 and 127. An
	 * hour such as 23 fits.
	 */
	public byte beginHour = 0;

	public byte endHour = 0;

	public TGetWinPushMsgRsp() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TGetWinPushMsgRsp other = (TGetWinPushMsgRsp)o;
		return JceUtil.equals(ret, other.ret)&&JceUtil.equals(errorString, other.errorString)&&JceUtil.equals(pushMsgFlag, other.pushMsgFlag)&&JceUtil.equals(beginHour, other.beginHour)&&JceUtil.equals(endHour, other.endHour);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		_os.write(errorString, 1);
		_os.write(pushMsgFlag, 2);
		_os.write(beginHour, 3);
		_os.write(endHour, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		// errorString is taken from tag 1 as a required field. If tag 1 is missing, the read fails
		// rather than leaving the empty default in place.
		this.errorString = _is.readString(1, true);
		this.pushMsgFlag = _is.read(this.pushMsgFlag, 2, true);
		this.beginHour = _is.read(this.beginHour, 3, true);
		this.endHour = _is.read(this.endHour, 4, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorString, "errorString");
		_ds.display(this.pushMsgFlag, "pushMsgFlag");
		_ds.display(this.beginHour, "beginHour");
		_ds.display(this.endHour, "endHour");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except the last passes true. endHour gets false, so a field appended later
		// must take the false, and endHour must then pass true.
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorString, true);
		_ds.displaySimple(this.pushMsgFlag, true);
		_ds.displaySimple(this.beginHour, true);
		_ds.displaySimple(this.endHour, false);
	}
	
}
