/*
 * Response holding a return code ret at tag 0 and an optional OpNewInfo at tag 1. writeTo omits
 * tag 1 when newInfo is null, and readFrom reads tag 1 as optional. A response without details
 * therefore round-trips with only ret on the wire.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	新信息回应包
*/
public final class GetOpNewInfoResponse extends JceStruct implements Cloneable
{
	/**
		返回码
	*/
	public int ret = 0;
	/**
		返回的详细信息
	*/
	public OpNewInfo newInfo = null;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOpNewInfoResponse t = (GetOpNewInfoResponse) o;
		return (com.qq.taf.jce.JceUtil.equals(this.ret, t.ret) && com.qq.taf.jce.JceUtil.equals(this.newInfo, t.newInfo));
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
		_os.write(ret, 0);
		if(newInfo != null)
		{
			_os.write(newInfo, 1);
		}
	}

	/**
	 * Prototype created on the first readFrom and shared by all instances. It is passed to the
	 * stream as the template that tells it which struct type to decode at tag 1.
	 */
	static OpNewInfo cache_newInfo;
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		if(cache_newInfo == null)
		{
			cache_newInfo = new OpNewInfo();
		}
		newInfo = (OpNewInfo) _is.read(cache_newInfo, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(newInfo, "newInfo");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true to displaySimple; newInfo, the final one, passes
		// false.
		_ds.displaySimple(ret, true);
		_ds.displaySimple(newInfo, false);
	}
}
