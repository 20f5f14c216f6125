/*
 * Pairs an int type with a byte array on JCE tags 0 and 1. writeTo leaves out a null array, and
 * readFrom treats both tags as optional.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoreNotice extends JceStruct implements Cloneable
{

	public CoreNotice()
	{
		type = 0;
		data = null;
		setType(type);
		setData(data);
	}

	/**
	 * The array is stored by reference through setData, not copied.
	 */
	public CoreNotice(int i, byte abyte0[])
	{
		type = 0;
		data = null;
		setType(i);
		setData(abyte0);
	}

	public void setType(int i)
	{
		type = i;
	}

	public void setData(byte abyte0[])
	{
		data = abyte0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null)
		{
			CoreNotice corenotice = (CoreNotice) obj;
			return JceUtil.equals(type, corenotice.type)
					&& JceUtil.equals(data, corenotice.data);
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		int i = 0;
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return i;
		}
	}

	@Override
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return obj;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(type, 0);
		if (data != null)
		{
			jceoutputstream.write(data, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		setType(jceinputstream.read(type, 0, false));
		// cache_data is a static one-byte template that tells read to decode a byte array. It is
		// created on the first readFrom and shared by all instances.
		if (cache_data == null)
		{
			cache_data = (new byte[1]);
			cache_data[0] = 0;
		}
		setData(jceinputstream.read(cache_data, 1, false));
	}

	/**
	 * Appends type and data to stringbuilder, each labeled by its name, at nesting level i.
	 */
	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(type, "type");
		jcedisplayer.display(data, "data");
	}

	public int type;
	public byte data[];
	static byte cache_data[];
}
