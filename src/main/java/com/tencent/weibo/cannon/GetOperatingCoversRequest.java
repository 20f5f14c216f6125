/*
 * Request carrying an int version at tag 0. writeTo writes it unconditionally and readFrom reads
 * it back as required. The display methods print the same single field, either named or as a bare
 * value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	获取运营封面数据
*/
public final class GetOperatingCoversRequest extends JceStruct implements Cloneable
{
	/**
		版本号
	*/
	public int version = 0;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOperatingCoversRequest t = (GetOperatingCoversRequest) o;
		return (com.qq.taf.jce.JceUtil.equals(this.version, t.version));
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
		_os.write(version, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// Required read: a stream without tag 0 fails to decode instead of leaving version at 0.
		// writeTo always emits tag 0, so a request this class encodes always satisfies the check.
		version = _is.read(version, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(version, "version");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(version, false);
	}
}
