/*
 * Carries a single long msgId as a JCE struct. writeTo puts it at tag 0, readFrom reads tag 0
 * back, and display and displaySimple render it into a StringBuilder. Both ends of the wire must
 * use the same tag number for the value to land in msgId.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	请求新信息
*/
public final class GetOpNewInfoRequest extends JceStruct implements Cloneable
{
	/**
		id
	*/
	public long msgId = 0L;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOpNewInfoRequest t = (GetOpNewInfoRequest) o;
		return (com.qq.taf.jce.JceUtil.equals(this.msgId, t.msgId));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(msgId, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// Required read: the stream must contain tag 0, or decoding fails instead of leaving msgId
		// at 0.
		msgId = _is.read(msgId, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgId, "msgId");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgId, false);
	}
}
