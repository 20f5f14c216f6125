/*
 * Request with one int field, reserved, encoded at tag 0. writeTo always writes it, but readFrom
 * treats it as optional. A peer that sends nothing still decodes, with reserved left at its
 * current value, which is 0 for a fresh object.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	请求数据包
*/
public final class GetOpNewSmpInfoListRequest extends JceStruct implements Cloneable
{
	/**
		保留
	*/
	public int reserved = 0;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOpNewSmpInfoListRequest t = (GetOpNewSmpInfoListRequest) o;
		return (com.qq.taf.jce.JceUtil.equals(this.reserved, t.reserved));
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
		_os.write(reserved, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The required flag is false here, unlike the reads in the other requests: an absent tag 0
		// keeps the existing value instead of failing.
		reserved = _is.read(reserved, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reserved, "reserved");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(reserved, false);
	}
}
