/*
 * Carries a single long, uin, as a JCE struct. writeTo puts it on the stream under tag 0, and
 * readFrom takes it back from that same tag, so the two methods must keep the same number. display
 * and displaySimple print the value for debugging through JceDisplayer.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TGetWinPushMsgReq extends JceStruct implements Cloneable{

	public long uin = 0;

	public TGetWinPushMsgReq() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TGetWinPushMsgReq other = (TGetWinPushMsgReq)o;
		return JceUtil.equals(uin, other.uin);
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
		_os.write(uin, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// This is a required read, so the stream must hold tag 0. The current uin is passed in
		// only as the default argument.
		this.uin = _is.read(this.uin, 0, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.uin, false);
	}
	
}
