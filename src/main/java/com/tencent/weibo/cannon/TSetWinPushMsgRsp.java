/*
 * Wraps a reply code and its error text as a JCE struct. writeTo emits ret under tag 0 and
 * errorString under tag 1, readFrom reads both back as required fields, and the display methods
 * print them for logs.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TSetWinPushMsgRsp extends JceStruct implements Cloneable{

	public int ret = 0;

	public String errorString = "";

	public TSetWinPushMsgRsp() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TSetWinPushMsgRsp other = (TSetWinPushMsgRsp)o;
		// Precondition: o must be a TSetWinPushMsgRsp, because it is cast before any field is
		// compared. Two replies are equal only when both ret and errorString match.
		return JceUtil.equals(ret, other.ret)&&JceUtil.equals(errorString, other.errorString);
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
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorString = _is.readString(1, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorString, "errorString");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		// The last field passes false and the one before it passes true, the same pattern the
		// other structs follow.
		_ds.displaySimple(this.errorString, false);
	}
	
}
