/*
 * Describes a hot-word request as four int fields at tags 0 to 3: ver, cnt, withMsg and msgCnt.
 * writeTo emits them in tag order, and readFrom requires every one. Both ends must therefore agree
 * on all four tags, and dropping any field from the stream makes decoding fail.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * JCE
 */
public final class GetHotWordWithMsgRequest extends JceStruct implements Cloneable
{
	public int ver = 0;
	public int cnt = 0;
	public int withMsg = 0;
	public int msgCnt = 0;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotWordWithMsgRequest tmp = (GetHotWordWithMsgRequest) o;
		return (JceUtil.equals(this.ver, tmp.ver)) && (JceUtil.equals(this.cnt, tmp.cnt)) && (JceUtil.equals(this.withMsg, tmp.withMsg)) && (JceUtil.equals(this.msgCnt, tmp.msgCnt));
	}
	@Override
	public int hashCode()
	{
		try { throw new Exception("Need define key first!"); }catch (Exception ex) { ex.printStackTrace(); }
		return 0;
	}
	@Override
	public Object clone()
	{
		Object o = null;
		try { o = super.clone(); } catch (CloneNotSupportedException ex) { assert(false); }
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ver, 0);
		_os.write(cnt, 1);
		_os.write(withMsg, 2);
		_os.write(msgCnt, 3);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Every tag is required, so the current field value passed to each read would only matter
		// for an optional read and is not used here.
		this.ver = _is.read(ver,0, true);
		this.cnt = _is.read(cnt,1, true);
		this.withMsg = _is.read(withMsg,2, true);
		this.msgCnt = _is.read(msgCnt,3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ver, "ver");
		_ds.display(cnt, "cnt");
		_ds.display(withMsg, "withMsg");
		_ds.display(msgCnt, "msgCnt");
	}
	/**
	 * Values are emitted in tag order. The flag is false only for msgCnt, the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ver, true);
		_ds.displaySimple(cnt, true);
		_ds.displaySimple(withMsg, true);
		_ds.displaySimple(msgCnt, false);
	}

}
